/*
 * Binder interface for a pay-result notification whose single method carries no arguments.
 * PayResultCallbackStub is the receiving side: attachInterface registers it under the descriptor,
 * so asInterface in the same process returns the object itself, while a binder from another
 * process is wrapped in PayResultCallbackProxy. The proxy writes only the interface token and
 * sends transaction code 1, and the stub's onTransact checks that token, calls onPayResult and
 * writes an empty reply. Both sides must use the same descriptor string and code.
 */
package com.selsarix.tvpi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

//支付结果回调
public interface PayResultCallback extends IInterface {
    void onPayResult() throws RemoteException;

    abstract class PayResultCallbackStub extends Binder implements PayResultCallback {

        public PayResultCallbackStub() {
            attachInterface(this, "com.selsarix.tvpi.IIPayResultCallback");
        }

        public static PayResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.selsarix.tvpi.IIPayResultCallback");
                // queryLocalInterface returns non-null only when the binder lives in this process,
                // so a local caller gets the stub directly and no parceling happens.
                return (PayResultCallback) (iInterface != null && iInterface instanceof PayResultCallback ? (PayResultCallback) iInterface : new PayResultCallbackProxy(binder));
            }
        }

        public boolean onTransact(int i2, Parcel parcel, Parcel parcel2, int i3) throws RemoteException {
            switch (i2) {
                case INTERFACE_TRANSACTION:   //返回接口描述符
                    parcel2.writeString("com.selsarix.tvpi.IIPayResultCallback");
                    return true;
                case 1:
                    parcel.enforceInterface("com.selsarix.tvpi.IIPayResultCallback");
                    this.onPayResult();
                    parcel2.writeNoException();
                    return true;
                default:
                    return super.onTransact(i2, parcel, parcel2, i3);
            }
        }

        public static PayResultCallback getDefaultImpl() {
            return PayResultCallbackProxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class PayResultCallbackProxy implements PayResultCallback {
            public static PayResultCallback sDefaultImpl;
            private IBinder remote;

            PayResultCallbackProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onPayResult() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.selsarix.tvpi.IIPayResultCallback");

                    // When transact returns false, meaning the code was not handled on the other
                    // side, and a default implementation has been set, the call goes to that
                    // implementation locally; otherwise readException rethrows any exception the
                    // remote side wrote into the reply.
                    if (!this.remote.transact(1, parcel, parcel2, 0) && PayResultCallbackStub.getDefaultImpl() != null) {
                        PayResultCallbackStub.getDefaultImpl().onPayResult();
                    } else {
                        parcel2.readException();
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
