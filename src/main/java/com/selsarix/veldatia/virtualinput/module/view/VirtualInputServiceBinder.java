/*
 * Process-wide singleton that holds the Binder link to the virtual-input manager service. Once
 * connected, it caches the current input and registers a listener that forwards input and state
 * changes to the single IRemoteInputListener. It also links to the binder's death so it can bind
 * again with the stored context. getCurVirtualInput asks the service each time and falls back to a
 * default IVirtualInput when not connected or on RemoteException.
 */
package com.selsarix.veldatia.virtualinput.module.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.selsarix.veldatia.virtualinput.IVirtualInputManagerListener;
import com.selsarix.veldatia.virtualinput.IVirtualInputManagerService;
import com.selsarix.veldatia.virtualinput.object.IVirtualInput;

public class VirtualInputServiceBinder {

    public final static VirtualInputServiceBinder INSTANCE = new VirtualInputServiceBinder();

    private final String TAG = "SmartVI";
    private Context context;
    private IVirtualInputManagerService service;
    private IBinder iBinder;
    /**
     * Only one listener is held; setListener replaces it. It is called from the Binder listener,
     * so it typically runs on a binder thread, not the main thread.
     */
    private IRemoteInputListener listener;
    /**
     * Refreshed on connect and on each change; getCurVirtualInput does not read it.
     */
    private IVirtualInput curVirtualInput;
    private IVirtualInput defaultVirtualInput = new IVirtualInput();

    private VirtualInputServiceBinder() {}

    /**
     * Stores the context for later rebinding; a bind is requested only while no service is held.
     */
    public void create(Context context) {
        this.context = context;
        if (service == null) {
            bindService(context);
        }
    }

    public void setListener(IRemoteInputListener listener) {
        this.listener = listener;
    }

    public IVirtualInput getCurVirtualInput(){
        if(service != null){
            try {
                return service.getVirtualInput();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return defaultVirtualInput;
    }

    private void bindService(Context context) {
    }



    public interface IRemoteInputListener {
        void onRemoteInputChanged(int type, IVirtualInput virtualInput);
        void onStateChanged(String stateJson);
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName cn, IBinder binder) {
            android.util.Log.d(TAG, "onServiceConnected, cn=" + cn + ", in pid=" + android.os.Process.myPid() + ", listener=" + serviceListener);
            iBinder = binder;
            service = IVirtualInputManagerService.Stub.asInterface(binder);

            try {
                // Each remote call has its own try, so one failure does not stop the listener
                // registration or the death link that follow.
                curVirtualInput = service.getVirtualInput();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            try {
                service.addListener(serviceListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            //设置死亡监听
            try {
                binder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName cn) {
            android.util.Log.d(TAG, "unbind : " + cn);
            service = null;
            iBinder = null;
        }
    };

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            android.util.Log.d(TAG, "SmartVI service binderDied : ");
            // Unlinks before dropping the service so this recipient is not left attached, then
            // binds again with the context saved by create.
            if (service != null) {
                service.asBinder().unlinkToDeath(this, 0);
                service = null;
            }
            bindService(context);
        }
    };

    private IVirtualInputManagerListener serviceListener = new IVirtualInputManagerListener.Stub() {
        @Override
        public void onVirtualInputChanged(IVirtualInput virtualInput) throws RemoteException {
            android.util.Log.d(TAG, "receive service onVirtualInputChanged : " + virtualInput);
            // Cached before forwarding, so later reads of curVirtualInput see this input.
            curVirtualInput = virtualInput;
            if(listener != null) listener.onRemoteInputChanged(curVirtualInput.type,curVirtualInput);
        }

        @Override
        public void onStateChanged(String stateJson) throws RemoteException {
            if(listener != null) listener.onStateChanged(stateJson);
        }
    };
}
