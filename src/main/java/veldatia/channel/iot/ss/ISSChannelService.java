/*
 * Serves one Binder through which other processes reach the parts of a channel service: an IM
 * channel, a stream channel, a session manager, a device manager, and any other binder looked up
 * by name. Each transaction checks the interface token and asks the implementation for the part.
 * It then writes back a no-exception marker followed by that part's binder, or a null binder when
 * the implementation returns no part.
 */
package veldatia.channel.iot.ss;

import android.os.IBinder;
import android.os.RemoteException;

import veldatia.channel.iot.ss.channel.im.IIMChannelService;
import veldatia.channel.iot.ss.channel.stream.IStreamChannelService;
import veldatia.channel.iot.ss.device.IDeviceManagerService;
import veldatia.channel.iot.ss.session.ISessionManagerService;

/**
 * The channel service as one Binder: it hands out its parts (IM and stream channels, session and
 * device managers) and any other named binder.
 */
public interface ISSChannelService extends android.os.IInterface {

    IBinder getBinder(String name) throws RemoteException;

    IStreamChannelService getStreamChannel() throws RemoteException;

    IIMChannelService getIMChannel() throws RemoteException;

    ISessionManagerService getSessionManager() throws RemoteException;

    IDeviceManagerService getDeviceManager() throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISSChannelService {
        private static final String DESCRIPTOR = "veldatia.channel.iot.ss.ISSChannelService";

        /**
         * Codes follow FIRST_CALL_TRANSACTION in declaration order; a caller has to send the same
         * numbers to reach the matching method.
         */
        static final int TRANSACTION_getBinder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getStreamChannel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getIMChannel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getSessionManager = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getDeviceManager = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Lets each case send a null binder when the implementation returns no part, instead of
         * calling asBinder on null.
         */
        private static IBinder binderOf(android.os.IInterface part) {
            return part == null ? null : part.asBinder();
        }

        /**
         * Each call answers with the binder of the part asked for, or null.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the standard descriptor query without checking a token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getBinder: {
                    data.enforceInterface(DESCRIPTOR);
                    // The name is read as a string, and whatever binder the implementation
                    // returns, including null, is written back unchanged.
                    IBinder result = this.getBinder(data.readString());
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_getStreamChannel:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder stream = binderOf(this.getStreamChannel());
                    reply.writeNoException();
                    reply.writeStrongBinder(stream);
                    return true;
                case TRANSACTION_getIMChannel:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder im = binderOf(this.getIMChannel());
                    reply.writeNoException();
                    reply.writeStrongBinder(im);
                    return true;
                case TRANSACTION_getSessionManager:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder sessions = binderOf(this.getSessionManager());
                    reply.writeNoException();
                    reply.writeStrongBinder(sessions);
                    return true;
                case TRANSACTION_getDeviceManager:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder devices = binderOf(this.getDeviceManager());
                    reply.writeNoException();
                    reply.writeStrongBinder(devices);
                    return true;
                default:
                    // Other codes go to Binder, which handles the system's own transactions and
                    // otherwise reports the call as not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
