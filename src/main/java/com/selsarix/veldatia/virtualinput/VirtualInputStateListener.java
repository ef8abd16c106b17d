/*
 * Gives the listener type its Binder plumbing: the stub binds itself under DESCRIPTOR, and
 * asInterface turns any IBinder into a VirtualInputStateListener. It returns the local object when
 * the binder lives in this process and a proxy around the remote binder otherwise.
 */
package com.selsarix.veldatia.virtualinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface, in AIDL form, of a listener that VirtualInputState registers.
 */
public interface VirtualInputStateListener extends IInterface {

    String DESCRIPTOR = "com.selsarix.veldatia.virtualinput.VirtualInputStateListener";

    abstract class StateListenerStub extends Binder implements VirtualInputStateListener {

        public StateListenerStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it again in
            // asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static VirtualInputStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder belongs to this process, so no proxy is needed.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof VirtualInputStateListener) {
                return (VirtualInputStateListener) local;
            }
            return new StateListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class StateListenerProxy implements VirtualInputStateListener {
            private final IBinder remote;

            StateListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
