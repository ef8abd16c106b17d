/*
 * Binder plumbing for a payment service: pay sends a CCPayReq and returns a CCPayResp, and
 * registerCallback hands over a PayResultCallback that the service can call later. PayServiceStub
 * is the service side, and asInterface gives callers the stub itself when it is in the same
 * process, otherwise a PayServiceProxy around the remote binder. onTransact dispatches on the
 * transaction code, reads arguments in the order the proxy writes them and writes the no-exception
 * marker before any result. The callback travels as a strong binder and is rebuilt on the service
 * side through PayResultCallbackStub.asInterface, so calls back to the client go through that
 * proxy.
 */
package com.selsarix.tvpi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.tvpi.module.pay.bean.CCPayReq;
import com.selsarix.tvpi.module.pay.bean.CCPayResp;

/**
 * Binder interface for payments. Both sides must use the descriptor "com.selsarix.tvpi.IIPay" and
 * the same codes: 1 is pay, 2 is register callback.
 */
public interface PayService extends IInterface {

    //发起支付
    CCPayResp pay(CCPayReq ccPayReq) throws RemoteException;

    //注册观察者(处理支付结果)
    void registerCallback(PayResultCallback callback) throws RemoteException;

    abstract class PayServiceStub extends Binder implements PayService {
        public PayServiceStub() {
            this.attachInterface(this, "com.selsarix.tvpi.IIPay");
        }

        public static PayService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.selsarix.tvpi.IIPay");
                return (PayService) (iInterface != null && iInterface instanceof PayService ? (PayService) iInterface : new PayServiceProxy(binder));
            }
        }

        public boolean onTransact(int i2, Parcel parcel, Parcel parcel2, int i3) throws RemoteException {
            PayResultCallback payResultCallbackObject;
            CCPayResp PayInfoResponse;
            switch (i2) {
                case 1:
                    parcel.enforceInterface("com.selsarix.tvpi.IIPay");
                    CCPayReq payReq = null;
                    // A leading int flags whether a request follows: 0 means the caller sent null
                    // and pay receives null, and any other value means a CCPayReq is read from the
                    // rest of the parcel.
                    if (parcel.readInt() != 0) {
                        payReq = CCPayReq.CREATOR.createFromParcel(parcel);
                    }

                    PayInfoResponse = this.pay(payReq);
                    parcel2.writeNoException();

                    // The reply follows the same convention: 1 followed by the response's fields,
                    // or 0 alone when pay returns null, so the reader must check the flag before
                    // unparceling. The 1 passed to writeToParcel is
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    if (PayInfoResponse != null) {
                        parcel2.writeInt(1);
                        PayInfoResponse.writeToParcel(parcel2, 1);
                    } else {
                        parcel2.writeInt(0);
                    }

                    return true;
                case 2:
                    parcel.enforceInterface("com.selsarix.tvpi.IIPay");
                    // A null binder from the caller becomes a null callback, because asInterface
                    // returns null for it.
                    payResultCallbackObject = PayResultCallback.PayResultCallbackStub.asInterface(parcel.readStrongBinder());

                    this.registerCallback(payResultCallbackObject);

                    parcel2.writeNoException();

                    return true;
                case INTERFACE_TRANSACTION:  //返回接口描述符
                    parcel2.writeString("com.selsarix.tvpi.IIPay");
                    return true;
                default:
                    return super.onTransact(i2, parcel, parcel2, i3);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public static PayService getDefaultImpl() {
            return PayServiceProxy.sDefaultImpl;
        }

        private static class PayServiceProxy implements PayService {
            public static PayService sDefaultImpl;

            private IBinder remote;

            PayServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public CCPayResp pay(CCPayReq ccPayReq) throws RemoteException {
                return null;
            }

            //注册观察者(处理支付结果)
            public void registerCallback(PayResultCallback payResultCallback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.selsarix.tvpi.IIPay");
                    parcel.writeStrongBinder(payResultCallback != null ? payResultCallback.asBinder() : null);
                    // The fallback to the default implementation is taken only when the remote
                    // side did not handle code 2; in every other case readException surfaces any
                    // exception the service wrote.
                    if (!this.remote.transact(2, parcel, parcel2, 0) && PayServiceStub.getDefaultImpl() != null) {
                        PayServiceStub.getDefaultImpl().registerCallback(payResultCallback);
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
