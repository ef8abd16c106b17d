/*
 * Gives a caller in another process a module binder chosen by an int type, through one blocking
 * call. Proxy.getBinder writes the token and the type, waits on transact and then reads the reply
 * in the order onTransact wrote it: the no-exception marker, then the binder. The caller gets a
 * raw IBinder and must wrap it with the asInterface of the interface that type stands for.
 */
package app.openapi.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder SmartApiService hands out: it gives the binder of the module of the asked type.
 * Written the way the aidl tool writes an interface.
 */
public interface SmartBinder extends IInterface {

    IBinder getBinder(int type) throws RemoteException;

    abstract class Stub extends Binder implements SmartBinder {
        private static final String DESCRIPTOR = "app.openapi.ipc.SmartBinder";
        static final int TRANSACTION_getBinder = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SmartBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SmartBinder) {
                return (SmartBinder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getBinder:
                    // enforceInterface throws SecurityException on a foreign token before the type
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder result = getBinder(data.readInt());
                    // The marker must come before the binder, since readException on the sender's
                    // side consumes it first.
                    reply.writeNoException();
                    // A null result is written as a null binder and read back as null.
                    reply.writeStrongBinder(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements SmartBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getBinder(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    // Flags 0 blocks until the service has written its reply.
                    remote.transact(TRANSACTION_getBinder, data, reply, 0);
                    // Rethrows an exception the service reported, before the binder is read.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
