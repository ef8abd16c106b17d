/*
 * Carries log calls across processes over Binder. A caller holding the proxy writes the event, an
 * optional name and a key-value map into a Parcel and transacts. The stub in the serving process
 * reads them back in the same order and calls its own log or logTagged. asInterface decides which
 * side a caller gets: the stub object itself within one process, or a proxy around the remote
 * binder. Each call waits for the reply, and readException rethrows any exception the stub
 * reported.
 */
package remote.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The log binder of SmartApiService: other processes hand their events to the app's loggers.
 * Written the way the aidl tool writes an interface.
 */
public interface LogService extends IInterface {

    void log(String event, Map kv) throws RemoteException;

    void logTagged(String event, String name, Map kv) throws RemoteException;

    abstract class LogServiceStub extends Binder implements LogService {
        private static final String DESCRIPTOR = "remote.api.LogService";
        /**
         * Codes number the methods from FIRST_CALL_TRANSACTION, and proxy and stub must agree on
         * them, so logTagged is FIRST_CALL_TRANSACTION + 1 on both sides.
         */
        static final int TRANSACTION_log = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_logTagged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public LogServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static LogService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LogService) {
                return (LogService) local;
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
                // Answers a caller asking which interface this binder serves with the descriptor
                // string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_log: {
                    // Throws SecurityException when the parcel's interface token is not this
                    // DESCRIPTOR, so a parcel meant for another interface is rejected before any
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    String event = data.readString();
                    // Reads in the order the proxy wrote, string then map; the class loader lets
                    // values of this app's classes in the map be rebuilt.
                    Map kv = data.readHashMap(getClass().getClassLoader());
                    log(event, kv);
                    // Marks success, which readException in the proxy checks for.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logTagged: {
                    data.enforceInterface(DESCRIPTOR);
                    String event = data.readString();
                    String name = data.readString();
                    Map kv = data.readHashMap(getClass().getClassLoader());
                    logTagged(event, name, kv);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements LogService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void log(String event, Map kv) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(event);
                    data.writeMap(kv);
                    remote.transact(TRANSACTION_log, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are recycled even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void logTagged(String event, String name, Map kv) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(event);
                    data.writeString(name);
                    data.writeMap(kv);
                    remote.transact(TRANSACTION_logTagged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
