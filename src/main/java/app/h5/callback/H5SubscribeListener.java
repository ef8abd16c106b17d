/*
 * Sends a single one-way call carrying a subscription record from one process to another: Proxy
 * writes the token, a presence flag and the record's fields and transacts without waiting, and
 * Stub.onTransact checks the token, rebuilds the record through SubscribeData.CREATOR and calls
 * onSubscribed. asInterface returns the object itself when it lives in the calling process, so no
 * parceling happens there.
 */
package app.h5.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.smartscreen.data.banner.SubscribeData;

/**
 * Tells another process that a subscription changed. Written the way the aidl tool writes a
 * oneway interface.
 */
public interface H5SubscribeListener extends IInterface {

    void onSubscribed(SubscribeData subscribeData) throws RemoteException;

    abstract class Stub extends Binder implements H5SubscribeListener {
        private static final String DESCRIPTOR = "app.h5.callback.H5SubscribeListener";
        static final int TRANSACTION_onSubscribed = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static H5SubscribeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof H5SubscribeListener) {
                return (H5SubscribeListener) local;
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
            // Only one code belongs to this interface; every other goes to Binder.
            if (code != TRANSACTION_onSubscribed) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // The flag chooses between null and a record read by SubscribeData.CREATOR, whose
            // fields must be read in the order writeToParcel wrote them. For example
            // onSubscribed(null) arrives as token then 0 and yields null.
            onSubscribed(data.readInt() != 0 ? SubscribeData.CREATOR.createFromParcel(data) : null);
            return true;
        }

        private static class Proxy implements H5SubscribeListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSubscribed(SubscribeData subscribeData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // 1 then the fields, or 0 alone for null.
                    if (subscribeData != null) {
                        data.writeInt(1);
                        subscribeData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY with no reply parcel: returns without waiting for the receiver.
                    remote.transact(TRANSACTION_onSubscribed, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
