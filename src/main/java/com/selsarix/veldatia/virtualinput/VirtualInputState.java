/*
 * Defines the binder interface through which a client reads and controls virtual input state. A
 * client can read the state string, the enabled flag and the scene configs, reset, disconnect, and
 * register state callbacks and per-topic message receivers. The service side extends
 * VirtualInputStateStub, whose onTransact decodes each numbered transaction and calls the matching
 * method. Across processes, clients get a proxy that encodes the same arguments into a Parcel and
 * waits for the reply. Callbacks travel as binders, so the service can later call back into the
 * client through VirtualInputMsgReceiver or the state listener.
 */
package com.selsarix.veldatia.virtualinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selsarix.smartscreen.data.businessstate.SceneConfigBean;

import java.util.List;

public interface VirtualInputState extends IInterface {

    void registerStateCallback(VirtualInputStateListener listener) throws RemoteException;

    void unregisterStateCallback(VirtualInputStateListener listener) throws RemoteException;

    void registerMsgReceiver(String topic, VirtualInputMsgReceiver virtualInputMsgReceiver) throws RemoteException;

    void unregisterMsgReceiver(String topic, VirtualInputMsgReceiver virtualInputMsgReceiver) throws RemoteException;

    void reset() throws RemoteException;

    String getState() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    List<SceneConfigBean> getSceneConfigs() throws RemoteException;

    void disconnect() throws RemoteException;

    public abstract static class VirtualInputStateStub extends Binder implements VirtualInputState {

        private static class VirtualInputStateProxy implements VirtualInputState {

            private IBinder remote;

            VirtualInputStateProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void registerStateCallback(VirtualInputStateListener stateListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(((stateListener != null) ? stateListener.asBinder() : null));
                    boolean result = remote.transact(VirtualInputStateStub.TRANSACTION_registerStateCallback, data, reply, 0);
                    // A false result from transact means the code was not handled remotely. The
                    // call is then handed to defaultImpl when one is set, and the method returns
                    // without reading the reply.
                    if (!result && VirtualInputStateStub.getDefaultImpl() != null) {
                        VirtualInputStateStub.getDefaultImpl().registerStateCallback(stateListener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterStateCallback(VirtualInputStateListener stateListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(((stateListener != null) ? stateListener.asBinder() : null));
                    boolean result = remote.transact(VirtualInputStateStub.TRANSACTION_unregisterStateCallback, data, reply, 0);
                    if (!result && VirtualInputStateStub.getDefaultImpl() != null) {
                        VirtualInputStateStub.getDefaultImpl().unregisterStateCallback(stateListener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerMsgReceiver(String s, VirtualInputMsgReceiver virtualInputMsgReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(s);
                    data.writeStrongBinder(((virtualInputMsgReceiver != null) ? virtualInputMsgReceiver.asBinder() : null));
                    boolean result = remote.transact(VirtualInputStateStub.TRANSACTION_registerMsgReceiver, data, reply, 0);
                    if (!result && VirtualInputStateStub.getDefaultImpl() != null) {
                        VirtualInputStateStub.getDefaultImpl().registerMsgReceiver(s, virtualInputMsgReceiver);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterMsgReceiver(String s, VirtualInputMsgReceiver virtualInputMsgReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(s);
                    data.writeStrongBinder(((virtualInputMsgReceiver != null) ? virtualInputMsgReceiver.asBinder() : null));
                    boolean result = remote.transact(VirtualInputStateStub.TRANSACTION_unregisterMsgReceiver, data, reply, 0);
                    if (!result && VirtualInputStateStub.getDefaultImpl() != null) {
                        VirtualInputStateStub.getDefaultImpl().unregisterMsgReceiver(s, virtualInputMsgReceiver);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {

            }

            @Override
            public String getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean result = remote.transact(VirtualInputStateStub.TRANSACTION_getState, data, reply, 0);
                    if (!result && VirtualInputStateStub.getDefaultImpl() != null) {
                        return VirtualInputStateStub.getDefaultImpl().getState();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                return false;
            }

            @Override
            public List<SceneConfigBean> getSceneConfigs() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean result = remote.transact(VirtualInputStateStub.TRANSACTION_getSceneConfigs, data, reply, 0);
                    if (!result && VirtualInputStateStub.getDefaultImpl() != null) {
                        return VirtualInputStateStub.getDefaultImpl().getSceneConfigs();
                    }
                    reply.readException();
                    return reply.createTypedArrayList(SceneConfigBean.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void disconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean result = remote.transact(VirtualInputStateStub.TRANSACTION_disconnect, data, reply, 0);
                    if (!result && VirtualInputStateStub.getDefaultImpl() != null) {
                        VirtualInputStateStub.getDefaultImpl().disconnect();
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
             * Fallback implementation shared by all proxies and read through getDefaultImpl. It
             * stays null until some code assigns it.
             */
            public static VirtualInputState defaultImpl;
        }

        /**
         * Transaction codes shared by proxy and stub. The numbering does not follow the order of
         * the interface's methods, so a new method needs its own unused code. Existing numbers
         * must stay unchanged for peers built against them.
         */
        static final int TRANSACTION_getState = 1;
        static final int TRANSACTION_getSceneConfigs = 2;
        static final int TRANSACTION_registerStateCallback = 3;
        static final int TRANSACTION_unregisterStateCallback = 4;
        static final int TRANSACTION_reset = 5;
        static final int TRANSACTION_isEnabled = 6;
        static final int TRANSACTION_disconnect = 7;
        static final int TRANSACTION_registerMsgReceiver = 8;
        static final int TRANSACTION_unregisterMsgReceiver = 9;

        public VirtualInputStateStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object itself when the binder belongs to
         * this process, so same-process calls skip parceling. Otherwise it returns a new proxy.
         */
        public static VirtualInputState asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof VirtualInputState))) {
                return ((VirtualInputState) iin);
            }
            return new VirtualInputStateStub.VirtualInputStateProxy(obj);
        }

        public static VirtualInputState getDefaultImpl() {
            return VirtualInputStateProxy.defaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the descriptor query so a caller can learn which interface this binder
                // implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_getState: {
                    // enforceInterface checks that the caller wrote this interface's token, and
                    // throws SecurityException otherwise, before any argument is read.
                    data.enforceInterface(descriptor);
                    java.lang.String state = this.getState();
                    reply.writeNoException();
                    reply.writeString(state);
                    return true;
                }
                case TRANSACTION_getSceneConfigs: {
                    data.enforceInterface(descriptor);
                    java.util.List<com.selsarix.smartscreen.data.businessstate.SceneConfigBean> sceneConfigs =
                            this.getSceneConfigs();
                    reply.writeNoException();
                    reply.writeTypedList(sceneConfigs);
                    return true;
                }
                case TRANSACTION_registerStateCallback: {
                    data.enforceInterface(descriptor);
                    com.selsarix.veldatia.virtualinput.VirtualInputStateListener stateListener;
                    stateListener = com.selsarix.veldatia.virtualinput.VirtualInputStateListener.StateListenerStub.asInterface(data.readStrongBinder());
                    this.registerStateCallback(stateListener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterStateCallback: {
                    data.enforceInterface(descriptor);
                    com.selsarix.veldatia.virtualinput.VirtualInputStateListener stateListener;
                    stateListener = com.selsarix.veldatia.virtualinput.VirtualInputStateListener.StateListenerStub.asInterface(data.readStrongBinder());
                    this.unregisterStateCallback(stateListener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(descriptor);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(descriptor);
                    boolean enabled = this.isEnabled();
                    reply.writeNoException();
                    // The boolean travels as an int: 1 for true, 0 for false.
                    reply.writeInt(((enabled) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(descriptor);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                // These two cases have no braces, so their locals share the switch's scope. That
                // is why the second case uses different names (removedTopic, removedReceiver) from
                // the first.
                case TRANSACTION_registerMsgReceiver:
                    data.enforceInterface(descriptor);
                    String topic = data.readString();
                    VirtualInputMsgReceiver msgReceiver;
                    // asInterface turns the incoming binder back into a receiver, either local or
                    // proxy, and gives null when the client sent no receiver.
                    msgReceiver = VirtualInputMsgReceiver.VirtualInputMsgReceiverStub.asInterface(data.readStrongBinder());
                    this.registerMsgReceiver(topic, msgReceiver);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterMsgReceiver:
                    data.enforceInterface(descriptor);
                    String removedTopic = data.readString();
                    VirtualInputMsgReceiver removedReceiver = VirtualInputMsgReceiver.VirtualInputMsgReceiverStub.asInterface(data.readStrongBinder());
                    this.unregisterMsgReceiver(removedTopic, removedReceiver);
                    reply.writeNoException();
                    return true;
                // Unknown codes go to Binder's default handling, which returns false for codes it
                // does not know, so the proxy sees transact return false.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Token written by every proxy call and checked by every stub case; both sides must use
         * the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.selsarix.veldatia.virtualinput.IVirtualInputState";
    }

}
