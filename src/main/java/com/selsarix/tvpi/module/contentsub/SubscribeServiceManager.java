/*
 * A process-wide singleton that binds through the application context to a service found by action
 * within this app's own package. It registers an AIDL callback with that service and fans incoming
 * subscription state changes out to registered listeners. Only the first init call binds, and
 * nothing is received before it. If the remote binder dies, the death recipient drops the proxy
 * and binds again, and the callback is registered afresh on reconnect. The listener set is guarded
 * by the class lock, which add, remove and both notification paths share.
 */
package com.selsarix.tvpi.module.contentsub;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.h5.callback.H5KeepAlive;
import app.h5.callback.H5SubscribeListener;
import com.selsarix.smartscreen.data.banner.SubscribeData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 订阅号服务，负责在H5进程保活状态
 *
 */

public class SubscribeServiceManager {

    private Context appContext;
    /**
     * A listener added twice is stored and notified once. A listener must not add or remove
     * listeners from inside onSubscribeResult on the same thread, because changing a HashSet while
     * it is iterated throws ConcurrentModificationException.
     */
    private Set<OnSubscribeResultListener> listeners = new HashSet<>();
    /**
     * Non-null only between onServiceConnected and a disconnect or binder death.
     */
    private H5KeepAlive service;
    private static SubscribeServiceManager instance = new SubscribeServiceManager();
    private boolean initialized = false;

    private SubscribeServiceManager() {
    }

    public static SubscribeServiceManager getInstance(){
        return instance;
    }

    public void removeListener(OnSubscribeResultListener listener){
        if(listener != null){
            synchronized (SubscribeServiceManager.class) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * The Application context is kept so that the binding is not tied to an Activity that may be
     * destroyed.
     */
    public void init(Context context){
        if(initialized) return;

        initialized = true;
        if(context instanceof Application){
            appContext = context;
        }else{
            appContext = context.getApplicationContext();
        }
        bindService();
    }

    public void addListener(OnSubscribeResultListener listener){
        if(listener != null){
            synchronized (SubscribeServiceManager.class){
                listeners.add(listener);
            }
        }
    }

    /**
     * Relays a change made in this process to every other listener, skipping sourceListener so the
     * originator is not told of its own change. Passing null as sourceListener notifies all
     * listeners, and subscribeData must not be null because is_sub is read from it.
     */
    public void notifyListeners(SubscribeData subscribeData, OnSubscribeResultListener sourceListener){
        synchronized (SubscribeServiceManager.class) {
            for (OnSubscribeResultListener listener : listeners) {
                if(listener != sourceListener){
                    listener.onSubscribeResult(subscribeData, subscribeData.is_sub);
                }
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d("SmartSubscribe", "++ onServiceConnected : " + name);
            service = H5KeepAlive.Stub.asInterface(binder);
            // Each connection, including one after a rebind, registers the callback again on the
            // new proxy.
            registerService(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("SmartSubscribe", "-- onServiceDisconnected : " + name);
            service = null;
        }
    };

    private void bindService() {
        Log.d("SmartSubscribe", "bindH5Process");
        Intent intent = new Intent();
        intent.setPackage(appContext.getPackageName());
        // setPackage restricts this implicit intent to the app's own package. A bind failure is
        // only printed and leaves service null.
        intent.setAction("selsarix.intent.action.virtualinput.keep_alive");
        try {
            appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives changes pushed by the remote service and ignores null data. Otherwise every
     * listener is notified, since there is no source listener to skip.
     */
    private H5SubscribeListener.Stub subscribeCallback = new H5SubscribeListener.Stub() {

        @Override
        public void onSubscribed(SubscribeData subscribeData) throws RemoteException {
            if (subscribeData == null) {
                return;
            }

            // 接收到订阅状态变更
            Log.d("SmartSubscribe", "receive onSubscribeStateChange, sub_id=" + subscribeData.sub_id + ", is_sub=" + subscribeData.is_sub);
            synchronized (SubscribeServiceManager.class) {
                for (Iterator<OnSubscribeResultListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                    OnSubscribeResultListener listener = iterator.next();
                    listener.onSubscribeResult(subscribeData, subscribeData.is_sub);
                }
            }
        }
    };

    /**
     * Callback registration and the death link are attempted separately, so a RemoteException in
     * one does not skip the other.
     */
    private void registerService(IBinder binder) {
        if (service == null) {
            return;
        }

        try {
            service.addSubscribeListener(subscribeCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // If onServiceDisconnected already cleared service, the unlink step is skipped and
            // only the rebind happens.
            Log.d("SmartSubscribe", "H5AliveService died, try to re bind.");
            if (service != null) {
                service.asBinder().unlinkToDeath(this, 0);
                service = null;
            }

            bindService();
        }
    };


}
