/*
 * Written in the form AIDL generates. The Stub is the receiving side: a Binder that decodes
 * incoming transactions and calls the two methods on the implementing object. The Proxy is the
 * sending side: it packs the arguments into a Parcel and calls transact on a remote IBinder.
 * asInterface chooses between them, returning the local object when the binder belongs to this
 * process and a Proxy otherwise. Both sides must agree on DESCRIPTOR, the transaction codes and
 * the order in which arguments are written.
 */
package com.selsarix.veldatia.virtualinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.veldatia.virtualinput.object.IVirtualInput;

/**
 * Binder interface, in AIDL form, through which the virtual input manager service tells a client
 * that the device's virtual input or its state changed.
 */
public interface IVirtualInputManagerListener extends IInterface {

    /**
     * This is the interface token the proxy writes and enforceInterface checks, so both processes
     * must use the same string.
     */
    String DESCRIPTOR = "com.selsarix.veldatia.virtualinput.IVirtualInputManagerListener";

    void onVirtualInputChanged(IVirtualInput virtualInput) throws RemoteException;

    void onStateChanged(String stateJson) throws RemoteException;

    abstract class Stub extends Binder implements IVirtualInputManagerListener {
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; renumbering them breaks
         * peers built against the old values.
         */
        static final int TRANSACTION_onVirtualInputChanged = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IVirtualInputManagerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process yields the object itself, so calls skip parceling
            // entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVirtualInputManagerListener) {
                return (IVirtualInputManagerListener) local;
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
                case TRANSACTION_onVirtualInputChanged:
                    // Throws SecurityException if the token at the head of the parcel is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // An int flag of 0 means null; otherwise the object follows and is read by
                    // IVirtualInput.CREATOR, mirroring the proxy's writes.
                    onVirtualInputChanged(data.readInt() != 0 ? IVirtualInput.CREATOR.createFromParcel(data) : null);
                    // This tells the proxy's readException that the call succeeded.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStateChanged:
                    data.enforceInterface(DESCRIPTOR);
                    onStateChanged(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVirtualInputManagerListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onVirtualInputChanged(IVirtualInput virtualInput) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (virtualInput != null) {
                        data.writeInt(1);
                        virtualInput.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call that waits for the reply, and
                    // readException rethrows an exception that the stub wrote into the reply.
                    remote.transact(TRANSACTION_onVirtualInputChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels from obtain are returned in finally, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStateChanged(String stateJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and the stub reads the value back with readString.
                    data.writeString(stateJson);
                    remote.transact(TRANSACTION_onStateChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
