/*
 * Relays in-process events to remote clients over binder and keeps an app info cache filled for
 * the current device. Clients bound through onBind register three kinds of callback on the stub.
 * EventBus events about media pushes, browser records, activity lifecycle and content
 * subscriptions are fanned out to the matching callback list. Each call is caught on its own, so
 * one failing client does not stop the rest. Separately, the SmartFacade listener attached in
 * onCreate loads app info once its bind succeeds, parses it from JSON and stores it under the
 * current device id.
 */
package com.selsarix.veldatia.virtualinput;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import app.h5.callback.H5AliveListener;
import app.h5.callback.H5KeepAlive;
import app.h5.callback.H5LifecycleListener;
import app.h5.callback.H5SubscribeListener;
import remote.api.SmartFacade;
import remote.api.SmartListener2;
import remote.api.SmartListenerAdapter;

import com.alibaba.fastjson.JSON;
import com.selsarix.runtime.RuntimeManager;
import com.selsarix.runtime.SmartLifeCycleEvent;
import com.selsarix.smartscreen.data.channel.AppInfo;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.event.MediaDataPushEvent;
import com.selsarix.smartscreen.utils.AppInfoCache;
import com.selsarix.smartsdk.object.ISmartDeviceInfo;
import com.selsarix.subscribe.ContentSubscribeChangeEvent;
import com.selsarix.veldatia.virtualinput.web.BrowserRecordChangeEvent;
import com.selsarix.tvpi.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5KeepAliveService extends Service {

    /**
     * Copy-on-write lists let binder threads add or remove callbacks while EventBus background
     * threads iterate them. Each loop works on a snapshot, so a callback added during a dispatch
     * only gets the next event.
     */
    private List<H5AliveListener> appListeners = new CopyOnWriteArrayList<>();
    private List<H5LifecycleListener> activityListeners = new CopyOnWriteArrayList<>();
    /**
     * Unlike the other two lists, this one is also guarded by the H5KeepAliveService class lock in
     * add, remove and dispatch. An add or remove therefore waits until a running onSubscribed
     * round has finished.
     */
    private List<H5SubscribeListener> subscribeListeners = new CopyOnWriteArrayList<>();

    /**
     * Its methods run on binder threads and silently ignore null callbacks. Adding the same
     * callback twice stores it twice, and each remove drops only the first matching copy.
     */
    private H5KeepAlive.Stub binder = new H5KeepAlive.Stub() {

        @Override
        public void addAliveListener(H5AliveListener listener) throws RemoteException {
            if (listener != null) {
                appListeners.add(listener);
            }
        }

        @Override
        public void removeAliveListener(H5AliveListener listener) throws RemoteException {
            if (listener != null) {
                appListeners.remove(listener);
            }
        }

        @Override
        public void removeLifecycleListener(H5LifecycleListener listener) throws RemoteException {
            if (listener != null) {
                activityListeners.remove(listener);
            }
        }

        @Override
        public void addLifecycleListener(H5LifecycleListener listener) throws RemoteException {
            if (listener != null) {
                activityListeners.add(listener);
            }
        }

        @Override
        public void removeSubscribeListener(H5SubscribeListener listener) throws RemoteException {
            synchronized (H5KeepAliveService.class) {
                if (listener != null) {
                    subscribeListeners.remove(listener);
                }
            }
        }

        @Override
        public void addSubscribeListener(H5SubscribeListener listener) throws RemoteException {
            synchronized (H5KeepAliveService.class) {
                if (listener != null) {
                    subscribeListeners.add(listener);
                }
            }
        }
    };

    private SmartListener2 smartApiListener = new SmartListenerAdapter() {
        @Override
        public void onAppInfoLoaded(List<String> data) {
            Log.d("SmartH5Alive", "onAppInfoLoaded : " + data);
            saveAppInfo(data);
        }

        @Override
        public void onBindSuccess() {
            Log.d("SmartH5Alive", "onBind SmartApi Success");
            // App info loading starts here, after the facade reports a successful bind, and not in
            // onCreate.
            loadAppInfo();
        }

        @Override
        public void onDeviceConnect(ISmartDeviceInfo data) {
            // A null device clears the cached device id instead of leaving the previous one in
            // place.
            AppInfoCache.instance.setCurrentDeviceId(data == null ? null : data.lsid);
            super.onDeviceConnect(data);
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Every bind, whatever the intent, gets the same stub, so all clients share the three
        // callback lists.
        return binder;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBrowserPushEvent(MediaDataPushEvent event) {
        Log.d("SmartH5Alive", appListeners.size() + " ,onBrowserPushEvent : " + event);
        if (appListeners.isEmpty()) {
            return;
        }
        // Each call is wrapped separately, so a RemoteException from one client, for example one
        // whose process died, is logged and the remaining listeners are still notified.
        for (H5AliveListener listener : appListeners) {
            try {
                listener.onFileRemoved(event.data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBrowserRecordChanged(BrowserRecordChangeEvent event) {
        Log.d("SmartH5Alive", "onBrowserRecordChanged : " + event);
        if (appListeners.isEmpty()) {
            return;
        }
        // Picks at most one callback per listener. If isAdd is set and data is present,
        // onFileOpened is called. If isAdd is clear and data is present, onFileClosed is called.
        // If isAdd is clear, data is null and a list is present, onFilesUpdated is called. Any
        // other combination sends nothing. For example, isAdd=false, data=null and a list of two
        // records calls onFilesUpdated with that list once for each listener.
        for (H5AliveListener listener : appListeners) {
            if (event.isAdd) {
                if (event.data != null) {
                    try {
                        listener.onFileOpened(event.data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (event.data != null) {
                    try {
                        listener.onFileClosed(event.data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else if (event.list != null) {
                    try {
                        listener.onFilesUpdated(event.list);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        Log.d("SmartH5Alive", "onCreate..");
        super.onCreate();
        RuntimeManager.setDebugMode(true);
        SmartFacade.attachListener(smartApiListener);
        // EventBus throws if a subscriber is registered twice, so registration is skipped when
        // this instance is already registered. onDestroy mirrors this by checking before it
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sends the tracker's current activity to any lifecycle listeners registered at this
        // point.
        notifyCurrentActivity();
    }

    @Override
    public void onDestroy() {
        Log.d("SmartH5Alive", "onDestroy..");
        SmartFacade.detachListener(smartApiListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLifeCycleEvent(SmartLifeCycleEvent event) {
        Log.d("SmartH5Alive", "onLifeCycleEvent : " + event);
        if (event == null) {
            return;
        }
        // Only the life values "resume" and "pause" are forwarded, with the event's class name and
        // hash code. Any other value, or a null event, sends nothing.
        if ("resume".equals(event.life)) {
            for (H5LifecycleListener listener : activityListeners) {
                try {
                    listener.onResume(event.clsName, event.hashCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if ("pause".equals(event.life)) {
            for (H5LifecycleListener listener : activityListeners) {
                try {
                    listener.onPause(event.clsName, event.hashCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSubscribeChangeEvent(ContentSubscribeChangeEvent event) {
        Log.d("SmartH5Alive", "onSubscribeChangeEvent : " + event);
        if (event == null || event.data == null) {
            return;
        }
        // The class lock is held for the whole dispatch, so a slow subscribe listener also delays
        // other clients' add and remove calls until every listener has been called.
        synchronized (H5KeepAliveService.class) {
            for (H5SubscribeListener listener : subscribeListeners) {
                try {
                    listener.onSubscribed(event.data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Calls onStart with the class name and hash code of the activity the tracker reports as
     * created. When the tracker also reports a resumed activity, it calls onResume with that same
     * created activity's name and hash code.
     */
    private void notifyCurrentActivity() {
        if (activityListeners.isEmpty()) {
            return;
        }
        Activity currentLifeCycleActivity = RuntimeManager.getTracker().getCreatedActivity();
        if (currentLifeCycleActivity != null) {
            for (H5LifecycleListener listener : activityListeners) {
                try {
                    listener.onStart(currentLifeCycleActivity.getClass().getName(), currentLifeCycleActivity.hashCode());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        if (RuntimeManager.getTracker().getResumedActivity() != null) {
            for (H5LifecycleListener listener : activityListeners) {
                try {
                    listener.onResume(currentLifeCycleActivity.getClass().getName(), currentLifeCycleActivity.hashCode());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs in the background because it makes one getProperty call per allowed package. Packages
     * without a property are skipped, so the list can be shorter than the allowed set, or empty.
     * The result goes through saveAppInfo, the same path used by onAppInfoLoaded.
     */
    private void loadAppInfo() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                for (String packageName : AppInfoCache.instance.getAllowedPackages()) {
                    String info = SmartFacade.getProperty(packageName);
                    if (info != null) {
                        list.add(info);
                    }
                }
                Log.d("SmartH5Alive", "initAppInfo : " + list);
                saveAppInfo(list);
            }
        });
    }

    /**
     * Stores the list under the device id read at save time, or under null when there is no device
     * info. Strings that fail to parse are logged and left out, so three strings with one
     * malformed give a list of two. Null input stores a null list, while an empty input stores an
     * empty one.
     */
    private void saveAppInfo(List<String> data) {
        List<AppInfo> list = null;
        if (data != null) {
            list = new ArrayList<>(data.size());
            for (String appInfo : data) {
                try {
                    AppInfo info = JSON.parseObject(appInfo, AppInfo.class);
                    list.add(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ISmartDeviceInfo deviceInfo = SmartFacade.getDeviceInfo();
        AppInfoCache.instance.setAppInfoList(deviceInfo != null ? deviceInfo.lsid : null, list);
    }
}
