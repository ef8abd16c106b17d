/*
 * Sends four one-way lifecycle events, each with the same name and id pair, from one process to
 * another. Proxy routes every event through one call method that writes the token, the name and
 * the id and transacts with FLAG_ONEWAY, and Stub.onTransact reads the pair once and picks the
 * method by code. asInterface skips this parceling when the binder lives in the calling process.
 * Binder delivers one-way calls to the same binder one at a time in sending order, so a start sent
 * before a stop is handled first.
 */
package app.h5.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Tells the H5 process of the op process's activities (name and id) as they start, resume, pause
 * and stop. Written the way the aidl tool writes a oneway interface.
 */
public interface H5LifecycleListener extends IInterface {

    void onStart(String opName, int opId) throws RemoteException;

    void onResume(String opName, int opId) throws RemoteException;

    void onPause(String opName, int opId) throws RemoteException;

    void onStop(String opName, int opId) throws RemoteException;

    abstract class Stub extends Binder implements H5LifecycleListener {
        private static final String DESCRIPTOR = "app.h5.callback.H5LifecycleListener";
        /**
         * Contiguous codes: onTransact takes the whole span from onStart to onStop as its own.
         */
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onResume = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static H5LifecycleListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof H5LifecycleListener) {
                return (H5LifecycleListener) local;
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
            // Codes outside the four go to Binder before any argument is read.
            if (code < TRANSACTION_onStart || code > TRANSACTION_onStop) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Read in the order call writes them, name then id; a null name sent by the Proxy is
            // read back as null.
            String opName = data.readString();
            int opId = data.readInt();
            switch (code) {
                case TRANSACTION_onStart:
                    onStart(opName, opId);
                    break;
                case TRANSACTION_onResume:
                    onResume(opName, opId);
                    break;
                case TRANSACTION_onPause:
                    onPause(opName, opId);
                    break;
                // Only onStop's code is left once the range check has passed.
                default:
                    onStop(opName, opId);
                    break;
            }
            // No reply is written: the Proxy transacts one-way and reads none.
            return true;
        }

        private static class Proxy implements H5LifecycleListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, String opName, int opId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(opName);
                    data.writeInt(opId);
                    // FLAG_ONEWAY with no reply parcel: the sender goes on at once and any failure
                    // inside the receiver's handler is not reported here.
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onStart(String opName, int opId) throws RemoteException {
                call(TRANSACTION_onStart, opName, opId);
            }

            @Override
            public void onResume(String opName, int opId) throws RemoteException {
                call(TRANSACTION_onResume, opName, opId);
            }

            @Override
            public void onPause(String opName, int opId) throws RemoteException {
                call(TRANSACTION_onPause, opName, opId);
            }

            @Override
            public void onStop(String opName, int opId) throws RemoteException {
                call(TRANSACTION_onStop, opName, opId);
            }
        }
    }
}
