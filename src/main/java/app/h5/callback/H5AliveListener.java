/*
 * Carries five one-way calls about files between processes: Stub receives them and forwards each
 * to the abstract methods, and Proxy sends them from the other side. asInterface returns the
 * object itself when the binder lives in this process, so calls then go direct, and wraps it in a
 * Proxy otherwise. Each Proxy method writes the interface token and then its argument, and
 * transacts with FLAG_ONEWAY and no reply parcel, so the sender does not wait and learns nothing
 * of failures on the receiving side. onTransact checks the token and reads the argument back in
 * the same order.
 */
package app.h5.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

/**
 * Tells another process of the files the browser opens, closes, removes and updates, and that
 * its records changed. Written the
 * way the aidl tool writes a oneway interface.
 */
public interface H5AliveListener extends IInterface {

    void onFilesUpdated(List<FileData> list) throws RemoteException;

    void onFileOpened(FileData record) throws RemoteException;

    void onFileClosed(FileData record) throws RemoteException;

    void onFileRemoved(FileData record) throws RemoteException;

    void onAlive() throws RemoteException;

    abstract class Stub extends Binder implements H5AliveListener {
        private static final String DESCRIPTOR = "app.h5.callback.H5AliveListener";
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION; both processes must use the same
         * numbering, or a call lands in the wrong method.
         */
        static final int TRANSACTION_onFilesUpdated = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFileOpened = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFileClosed = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFileRemoved = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onAlive = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface find
            // it when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static H5AliveListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof H5AliveListener) {
                return (H5AliveListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query without checking a token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onFilesUpdated:
                    // enforceInterface throws SecurityException when the token written by the
                    // sender is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // A null list sent through writeTypedList comes back as null here, so
                    // onFilesUpdated may receive null.
                    onFilesUpdated(data.createTypedArrayList(FileData.CREATOR));
                    return true;
                case TRANSACTION_onFileOpened:
                    data.enforceInterface(DESCRIPTOR);
                    onFileOpened(readFile(data));
                    return true;
                case TRANSACTION_onFileClosed:
                    data.enforceInterface(DESCRIPTOR);
                    onFileClosed(readFile(data));
                    return true;
                case TRANSACTION_onFileRemoved:
                    data.enforceInterface(DESCRIPTOR);
                    onFileRemoved(readFile(data));
                    return true;
                case TRANSACTION_onAlive:
                    data.enforceInterface(DESCRIPTOR);
                    onAlive();
                    return true;
                // Unknown codes go to Binder, which returns false for codes it does not handle
                // itself.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Reads the presence flag that callWithFile writes: 0 gives null, anything else is
         * followed by the FileData fields. For example onFileClosed(null) sends the token and 0,
         * and the receiver's onFileClosed gets null.
         */
        private static FileData readFile(Parcel data) {
            return data.readInt() != 0 ? FileData.CREATOR.createFromParcel(data) : null;
        }

        private static class Proxy implements H5AliveListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFilesUpdated(List<FileData> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(list);
                    // FLAG_ONEWAY with a null reply: transact returns without waiting for the
                    // receiver to run onFilesUpdated.
                    remote.transact(TRANSACTION_onFilesUpdated, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Shared by the three single-file calls, which differ only in the code.
             */
            private void callWithFile(int code, FileData record) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The flag lets a null record travel; without it readFile would try to read
                    // fields that were never written.
                    if (record != null) {
                        data.writeInt(1);
                        record.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFileOpened(FileData record) throws RemoteException {
                callWithFile(TRANSACTION_onFileOpened, record);
            }

            @Override
            public void onFileClosed(FileData record) throws RemoteException {
                callWithFile(TRANSACTION_onFileClosed, record);
            }

            @Override
            public void onFileRemoved(FileData record) throws RemoteException {
                callWithFile(TRANSACTION_onFileRemoved, record);
            }

            @Override
            public void onAlive() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onAlive, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
