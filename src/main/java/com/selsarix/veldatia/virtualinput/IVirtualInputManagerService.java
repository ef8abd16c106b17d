/*
 * Follows the same pattern as the listener interface. The Stub receives transactions and calls
 * getVirtualInput and addListener on the implementation, the Proxy turns those calls into
 * transactions on a remote binder, and asInterface chooses between them. getVirtualInput sends its
 * result back through the reply parcel. addListener carries the listener's binder, through which
 * the service can later call into the client by way of IVirtualInputManagerListener.
 */
package com.selsarix.veldatia.virtualinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.veldatia.virtualinput.object.IVirtualInput;

/**
 * Binder interface, in AIDL form, of the virtual input manager service: the device's current
 * virtual input, and listeners told of its changes.
 */
public interface IVirtualInputManagerService extends IInterface {

    /**
     * This token differs from the listener's, so a transaction meant for one interface fails
     * enforceInterface on the other.
     */
    String DESCRIPTOR = "com.selsarix.veldatia.virtualinput.IVirtualInputManagerService";

    IVirtualInput getVirtualInput() throws RemoteException;

    void addListener(IVirtualInputManagerListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IVirtualInputManagerService {
        /**
         * Each code must match the constant the proxy sends; both are numbered from
         * FIRST_CALL_TRANSACTION in declaration order.
         */
        static final int TRANSACTION_getVirtualInput = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addListener = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVirtualInputManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVirtualInputManagerService) {
                return (IVirtualInputManagerService) local;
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
                case TRANSACTION_getVirtualInput: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written only after writeNoException, matching the proxy, which
                    // calls readException before readInt.
                    IVirtualInput result = getVirtualInput();
                    reply.writeNoException();
                    // A leading int marks a null result (0) or an IVirtualInput that follows (1).
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_addListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a bare binder, and the listener's asInterface wraps
                    // it: within the process it returns the original object, and otherwise a Proxy
                    // that calls back across processes. A null binder gives a null listener.
                    addListener(IVirtualInputManagerListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVirtualInputManagerService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IVirtualInput getVirtualInput() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getVirtualInput, data, reply, 0);
                    reply.readException();
                    // Reads in the order the stub wrote: the exception header, the null flag, then
                    // the object.
                    return reply.readInt() != 0 ? IVirtualInput.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // The finally block runs after the return expression has read the result out
                    // of reply.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addListener(IVirtualInputManagerListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is sent, not a copy of the listener; a null listener is sent
                    // as a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_addListener, data, reply, 0);
                    // Blocks until the service has handled the call, and rethrows any exception it
                    // reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
