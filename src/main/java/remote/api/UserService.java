/*
 * Exposes a user account across processes: adding and removing login listeners, passing in an
 * access token, asking for the login screen and reading the current user. Stub.asInterface gives
 * callers either the local object or a Proxy. Each Proxy method starts a Parcel with the interface
 * token, writes its arguments and sends it through call, which waits for the reply and rethrows
 * any exception the far side wrote. On the far side onTransact reads the same arguments in the
 * same order, calls the implementation and writes a no-exception marker before any result.
 */
package remote.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.smartsdk.object.IUserInfo;

/**
 * The user binder of SmartApiService: the signed-in user, its token, the login screen and the
 * listeners of login changes. Written the way the aidl tool writes an interface.
 */
public interface UserService extends IInterface {

    void addCallback(UserListener callback) throws RemoteException;

    void removeCallback(UserListener callback) throws RemoteException;

    void updateAccessToken(String accessToken) throws RemoteException;

    void showLoginUser() throws RemoteException;

    IUserInfo getUserInfo() throws RemoteException;

    abstract class Stub extends Binder implements UserService {
        private static final String DESCRIPTOR = "remote.api.UserService";
        /**
         * Codes run on from FIRST_CALL_TRANSACTION in a fixed order that both sides share, so
         * reordering them changes which method a call reaches.
         */
        static final int TRANSACTION_addCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_removeCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateAccessToken = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_showLoginUser = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getUserInfo = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UserService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof UserService) {
                return (UserService) local;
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
                case TRANSACTION_addCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder gives a null listener. A binder from another process comes
                    // back as a new Proxy on each call, so a later remove gets a different object
                    // than the one added; only asBinder stays the same.
                    addCallback(UserListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeCallback:
                    data.enforceInterface(DESCRIPTOR);
                    removeCallback(UserListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateAccessToken:
                    data.enforceInterface(DESCRIPTOR);
                    updateAccessToken(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_showLoginUser:
                    data.enforceInterface(DESCRIPTOR);
                    showLoginUser();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getUserInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    IUserInfo result = getUserInfo();
                    // The no-exception marker comes first, then a 1 followed by the user or a 0
                    // for null; the Proxy's getUserInfo reads them in that order.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements UserService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends data and waits for the reply. data is always recycled here. On success the
             * reply is handed back and the caller must recycle it; on failure it is recycled
             * before the exception goes on.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the far side wrote into the reply in place of the
                    // no-exception marker.
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request begins with the interface token, which onTransact on the far side
             * checks with enforceInterface.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void addCallback(UserListener callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // The reply carries nothing for these void calls, so it is recycled at once.
                call(TRANSACTION_addCallback, data).recycle();
            }

            @Override
            public void removeCallback(UserListener callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_removeCallback, data).recycle();
            }

            @Override
            public void updateAccessToken(String accessToken) throws RemoteException {
                Parcel data = start();
                data.writeString(accessToken);
                call(TRANSACTION_updateAccessToken, data).recycle();
            }

            @Override
            public void showLoginUser() throws RemoteException {
                call(TRANSACTION_showLoginUser, start()).recycle();
            }

            @Override
            public IUserInfo getUserInfo() throws RemoteException {
                Parcel reply = call(TRANSACTION_getUserInfo, start());
                try {
                    // Reading inside try lets the reply be recycled even when building the user
                    // fails.
                    return reply.readInt() != 0 ? IUserInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
