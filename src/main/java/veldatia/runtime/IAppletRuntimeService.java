/*
 * Declares a two-call Binder interface for starting applets and implements its Stub and Proxy by
 * hand. asInterface hands back the local Stub in the same process or wraps a remote IBinder in a
 * Proxy. Proxy.call writes the interface token, the uri and, for the options call, the bundle;
 * Stub.onTransact reads them back in that order, calls the implementation and replies with an int.
 * The descriptor, the codes and the field order must match on both sides.
 */
package veldatia.runtime;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Starts applets in the runtime's process. Written the way the aidl tool writes an interface.
 */
public interface IAppletRuntimeService extends IInterface {

    /**
     * The result code goes back unchanged; AppletRuntime counts 0 as a successful start.
     */
    int startApplet(Uri uri) throws RemoteException;

    int startAppletWithOptions(Uri uri, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IAppletRuntimeService {
        /**
         * Every Proxy call writes this as the interface token, and enforceInterface checks it
         * before the Stub reads any arguments.
         */
        private static final String DESCRIPTOR = "veldatia.runtime.IAppletRuntimeService";
        static final int TRANSACTION_startApplet = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startAppletWithOptions = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppletRuntimeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the service's own process this finds the Stub itself, so calls skip transact and
            // run directly.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAppletRuntimeService) {
                return (IAppletRuntimeService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any other code, including Binder's own system codes, goes to the default handling.
            if (code != TRANSACTION_startApplet && code != TRANSACTION_startAppletWithOptions) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // A leading int flags presence: 0 means null, and anything else means a Uri follows,
            // as writeOptional wrote it.
            Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
            int result;
            if (code == TRANSACTION_startApplet) {
                result = startApplet(uri);
            } else {
                // Read only for the options code, after the uri, which is the order Proxy.call
                // writes them.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                result = startAppletWithOptions(uri, bundle);
            }
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements IAppletRuntimeService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int startApplet(Uri uri) throws RemoteException {
                return call(TRANSACTION_startApplet, uri, null);
            }

            @Override
            public int startAppletWithOptions(Uri uri, Bundle bundle) throws RemoteException {
                return call(TRANSACTION_startAppletWithOptions, uri, bundle);
            }

            /**
             * Both pooled parcels are recycled in finally, even when transact or readException
             * throws.
             */
            private int call(int code, Uri uri, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeOptional(data, uri);
                    if (code == TRANSACTION_startAppletWithOptions) {
                        writeOptional(data, bundle);
                    }
                    // Flag 0 makes a blocking two-way call that waits for the reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the remote side reported, before the int result is
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static void writeOptional(Parcel data, android.os.Parcelable value) {
                if (value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
        }
    }
}
