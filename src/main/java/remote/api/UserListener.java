/*
 * Carries one login event across processes as a oneway Binder call. Stub.asInterface gives back
 * the listener object itself when it lives in the same process and a Proxy otherwise. The Proxy
 * writes the login flag and the user into a Parcel, and the receiving Stub reads them back in the
 * same order before calling its own onUserChanged. Because the call is oneway, the sender does not
 * wait and gets no reply or remote exception.
 */
package remote.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.smartsdk.object.IUserInfo;

/**
 * Tells another process that the user signed in (with the user) or out. Written the way the aidl
 * tool writes a oneway interface.
 */
public interface UserListener extends IInterface {

    void onUserChanged(boolean isLogin, IUserInfo userInfo) throws RemoteException;

    abstract class Stub extends Binder implements UserListener {
        /**
         * Written first into every call and checked there by enforceInterface, so both sides must
         * use the same text.
         */
        private static final String DESCRIPTOR = "remote.api.UserListener";
        static final int TRANSACTION_onUserChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UserListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof UserListener) {
                return (UserListener) local;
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
            if (code != TRANSACTION_onUserChanged) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            boolean isLogin = data.readInt() != 0;
            // A leading 1 means a user follows and 0 means null; this presence flag mirrors what
            // the Proxy writes.
            IUserInfo userInfo = data.readInt() != 0 ? IUserInfo.CREATOR.createFromParcel(data) : null;
            onUserChanged(isLogin, userInfo);
            return true;
        }

        private static class Proxy implements UserListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onUserChanged(boolean isLogin, IUserInfo userInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isLogin ? 1 : 0);
                    if (userInfo != null) {
                        data.writeInt(1);
                        userInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null reply with FLAG_ONEWAY queues the transaction and returns at once.
                    remote.transact(TRANSACTION_onUserChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel is recycled even when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
