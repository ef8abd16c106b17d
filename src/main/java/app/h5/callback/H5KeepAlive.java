/*
 * Registers and unregisters alive, lifecycle and subscribe listeners with a service in another
 * process through blocking calls. Every method sends exactly one listener: Proxy.call writes the
 * token and the listener's binder, waits for the answer and rethrows any exception in the reply,
 * and Stub.onTransact reads the binder back, wraps it with the matching listener's asInterface and
 * calls the implementation. Since a new Proxy wraps the listener on each call, a remove from
 * another process does not get the same Java object as its add, only the same asBinder().
 */
package app.h5.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The keep-alive service's binder: other processes add and remove their file, lifecycle and
 * subscribe listeners. Written the way the aidl tool writes an interface.
 */
public interface H5KeepAlive extends IInterface {

    void addAliveListener(H5AliveListener listener) throws RemoteException;

    void removeAliveListener(H5AliveListener listener) throws RemoteException;

    void addLifecycleListener(H5LifecycleListener listener) throws RemoteException;

    void removeLifecycleListener(H5LifecycleListener listener) throws RemoteException;

    void addSubscribeListener(H5SubscribeListener listener) throws RemoteException;

    void removeSubscribeListener(H5SubscribeListener listener) throws RemoteException;

    abstract class Stub extends Binder implements H5KeepAlive {
        private static final String DESCRIPTOR = "app.h5.callback.H5KeepAlive";
        /**
         * onTransact treats the span from the first to the last of these six codes as its own, so
         * they must stay contiguous.
         */
        static final int TRANSACTION_addAliveListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_removeAliveListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_addLifecycleListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_removeLifecycleListener = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_addSubscribeListener = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_removeSubscribeListener = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static H5KeepAlive asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof H5KeepAlive) {
                return (H5KeepAlive) local;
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
            // Codes outside the six go to Binder before anything is read from data.
            if (code < TRANSACTION_addAliveListener || code > TRANSACTION_removeSubscribeListener) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checked before the listener is read, so a parcel with another token is rejected
            // unread.
            data.enforceInterface(DESCRIPTOR);
            // Read once for all six calls; a null written by the sender comes back null, and
            // asInterface(null) then passes null on to the implementation.
            IBinder listener = data.readStrongBinder();
            switch (code) {
                case TRANSACTION_addAliveListener:
                    addAliveListener(H5AliveListener.Stub.asInterface(listener));
                    break;
                case TRANSACTION_removeAliveListener:
                    removeAliveListener(H5AliveListener.Stub.asInterface(listener));
                    break;
                case TRANSACTION_addLifecycleListener:
                    addLifecycleListener(H5LifecycleListener.Stub.asInterface(listener));
                    break;
                case TRANSACTION_removeLifecycleListener:
                    removeLifecycleListener(H5LifecycleListener.Stub.asInterface(listener));
                    break;
                case TRANSACTION_addSubscribeListener:
                    addSubscribeListener(H5SubscribeListener.Stub.asInterface(listener));
                    break;
                // After the range check only removeSubscribeListener's code can reach default.
                default:
                    removeSubscribeListener(H5SubscribeListener.Stub.asInterface(listener));
                    break;
            }
            // Written only once the implementation returns; readException on the sender's side
            // reads this marker before the call returns there.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements H5KeepAlive {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, IInterface listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder rather than failing here.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 makes this a blocking two-way call, so the reply holds what
                    // onTransact wrote.
                    remote.transact(code, data, reply, 0);
                    // Rethrows, in this process, an exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addAliveListener(H5AliveListener listener) throws RemoteException {
                // Each add and remove differs only in the code, and the service tells them apart
                // solely by it.
                call(TRANSACTION_addAliveListener, listener);
            }

            @Override
            public void removeAliveListener(H5AliveListener listener) throws RemoteException {
                call(TRANSACTION_removeAliveListener, listener);
            }

            @Override
            public void addLifecycleListener(H5LifecycleListener listener) throws RemoteException {
                call(TRANSACTION_addLifecycleListener, listener);
            }

            @Override
            public void removeLifecycleListener(H5LifecycleListener listener) throws RemoteException {
                call(TRANSACTION_removeLifecycleListener, listener);
            }

            @Override
            public void addSubscribeListener(H5SubscribeListener listener) throws RemoteException {
                call(TRANSACTION_addSubscribeListener, listener);
            }

            @Override
            public void removeSubscribeListener(H5SubscribeListener listener) throws RemoteException {
                call(TRANSACTION_removeSubscribeListener, listener);
            }
        }
    }
}
