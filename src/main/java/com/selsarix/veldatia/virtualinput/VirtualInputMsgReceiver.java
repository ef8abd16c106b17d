/*
 * Defines a one-method binder callback that delivers a topic name and an IMMessage across
 * processes. The receiving side subclasses VirtualInputMsgReceiverStub and implements onMessage.
 * Callers use asInterface, which returns the local implementation when the binder lives in this
 * process. Otherwise it wraps the binder in a proxy that marshals the call into a Parcel. The
 * proxy and stub must write and read the same fields, in the same order, under the same descriptor
 * and transaction code.
 */
package com.selsarix.veldatia.virtualinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import veldatia.channel.iot.ss.channel.im.IMMessage;

public interface VirtualInputMsgReceiver extends IInterface {

    void onMessage(String topicName, IMMessage message) throws RemoteException;

    public abstract static class VirtualInputMsgReceiverStub extends Binder implements VirtualInputMsgReceiver {

        private static class VirtualInputMsgReceiverProxy implements VirtualInputMsgReceiver {

            private IBinder remote;

            VirtualInputMsgReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onMessage(String topicName, IMMessage imMessage) throws RemoteException {
                // Writes the token, then the topic, then a 1 or 0 marker, followed by the message
                // only when one is present. A null message therefore arrives as null on the other
                // side. The call is two-way (flags 0): it blocks until the stub replies, and
                // readException rethrows any exception the remote side reported.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(topicName);
                    if (imMessage != null) {
                        data.writeInt(1);
                        imMessage.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean result = remote.transact(VirtualInputMsgReceiverStub.TRANSACTION_onMessage, data, reply, 0);
                    // A false result from transact means the remote side did not handle the code.
                    // The call then goes to defaultImpl if one is set; otherwise it falls through
                    // to readException.
                    if (!result && VirtualInputMsgReceiver.VirtualInputMsgReceiverStub.getDefaultImpl() != null) {
                        VirtualInputMsgReceiver.VirtualInputMsgReceiverStub.getDefaultImpl().onMessage(topicName, imMessage);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Static fallback shared by all proxies and read through getDefaultImpl. It stays null
             * until something assigns it.
             */
            public static VirtualInputMsgReceiver defaultImpl;
        }

        /**
         * The proxy and stub must use the same value; changing it breaks peers built with the old
         * one.
         */
        static final int TRANSACTION_onMessage = 1;

        public VirtualInputMsgReceiverStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static VirtualInputMsgReceiver asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof VirtualInputMsgReceiver))) {
                return ((VirtualInputMsgReceiver) iin);
            }
            return new VirtualInputMsgReceiver.VirtualInputMsgReceiverStub.VirtualInputMsgReceiverProxy(obj);
        }

        public static VirtualInputMsgReceiver getDefaultImpl() {
            return VirtualInputMsgReceiver.VirtualInputMsgReceiverStub.VirtualInputMsgReceiverProxy.defaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onMessage: {
                    data.enforceInterface(descriptor);
                    java.lang.String topicName;
                    topicName = data.readString();
                    veldatia.channel.iot.ss.channel.im.IMMessage imMessage;
                    // Mirrors the proxy's marker: a nonzero value means a message parcel follows.
                    if ((0 != data.readInt())) {
                        imMessage = veldatia.channel.iot.ss.channel.im.IMMessage.CREATOR.createFromParcel(data);
                    } else {
                        imMessage = null;
                    }
                    this.onMessage(topicName, imMessage);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static final java.lang.String DESCRIPTOR = "com.selsarix.veldatia.virtualinput.IVirtualInputMsgReceiver";
    }

}
