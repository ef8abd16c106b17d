/*
 * Keeps the whitelisted app info reported by the connected device and lets callers look it up by
 * package name. init registers a connection listener and an EventBus subscriber. Connection events
 * re-request the info, clearing the cache when the device id changes, and replies arrive as
 * AppInfoEvent on the main thread. setAppInfoList merges each reply, indexes it by package, saves
 * a copy of the index under the device id and posts AppInfoRefreshEvent.
 */
package com.selsarix.smartscreen.utils;

import android.text.TextUtils;
import android.util.Log;

import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.smartscreen.connect.callback.ConnectEventListener;
import com.selsarix.smartscreen.connect.callback.ConnectListenerAdapter;
import com.selsarix.smartscreen.data.app.AppInfoRefreshEvent;
import com.selsarix.smartscreen.data.channel.AppInfo;
import com.selsarix.smartscreen.data.channel.events.AppInfoEvent;
import com.selsarix.smartscreen.data.channel.events.ConnectEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.session.Session;

public class AppInfoCache {

    public static final AppInfoCache instance = new AppInfoCache();

    /**
     * setAppInfoList puts these same objects into appInfoByPkg, so in-place updates made by
     * mergeAppInfos show through the index too.
     */
    private List<AppInfo> installedApps = new CopyOnWriteArrayList<>();//本地安装app
    private Map<String, AppInfo> appInfoByPkg = new ConcurrentHashMap<>();
    private String currentDeviceId = null;// 当前连接设备ID
    /**
     * Per-device copies of appInfoByPkg keyed by device id; the map is copied but its AppInfo
     * values are shared, and entries are never removed in this class.
     */
    private Map<String, Map<String, AppInfo>> cacheByDevice = new ConcurrentHashMap<>();

    private volatile boolean initialized = false;

    private String logTag = "SmartAppInfo";

    // 白名单
    private List<String> allowedPackages = Arrays.asList(
            "veldatia.channel.iot",
            "veldatia.runtime.h5.app",
            "com.selsarix.whiteboard.tv",
            "veldatia.sensor.laserpaint",
            "com.yozo.office.education",
            "com.swaiot.webrtc",
            "com.selsarix.dongle.launcher"

    );

    private AppInfoCache() {
    }

    private String getCurrentLsid() {
        Device currentDevice = ConnectManager.getInstance().getCurrentDevice();
        return currentDevice == null ? null : currentDevice.getLsid();
    }

    /**
     * Decides whether to clear: going from "A" to "B" clears, "A" to "A" keeps the cache, and a
     * null previous id always counts as a change. The new id is stored first, so getAppInfo falls
     * back to that device's saved copy.
     */
    private void onDeviceChanged() {
        String lsid = getCurrentLsid();
        boolean changed;
        if (currentDeviceId != null) {
            changed = !TextUtils.equals(currentDeviceId, lsid);
        } else {
            changed = true;
        }
        currentDeviceId = lsid;

        requestAppInfoList(changed);
    }

    private void clearCache() {
        installedApps.clear();
        appInfoByPkg.clear();
    }
    // region ---------------------------- init refresh ----------------------------

    private ConnectEventListener connectListener = new ConnectListenerAdapter() {
        // Both connection callbacks funnel into onDeviceChanged; a disconnect only logs and keeps
        // the cache.
        @Override
        public void onConnectingSse(ConnectEvent event) {
            onDeviceChanged();
        }

        @Override
        public void onConnectingDiff(ConnectEvent event) {
            onDeviceChanged();
        }

        @Override
        public void onSessionDisconnect(Session session) {
            Log.d(logTag, "---- onSessionDisconnect : ");
        }

    };

    /**
     * After the first call, later calls return at once. When already connected, it requests app
     * info without clearing, then registers for connection events and AppInfoEvent.
     */
    public void init() {
        if (initialized) return;
        initialized = true;
        boolean connected = ConnectManager.getInstance().isConnected();
        Log.d(logTag, "init AppInfoUtils, current isConnected=" + connected);
        if (connected) {
            requestAppInfoList(false);
        }

        ConnectManager.getInstance().addConnectListener(connectListener);
        EventBus.getDefault().register(this);
    }

    public void refreshIfNeeded() {
        // Requests again whenever fewer packages are indexed than are whitelisted, e.g. 5 of the
        // 7; the cache is not cleared.
        if (appInfoByPkg.isEmpty() || appInfoByPkg.size() < allowedPackages.size()) {
            Log.d(logTag, "refreshIfNeeded");
            requestAppInfoList(false);
        }
    }

    /**
     * Delivered on the main thread once init has registered this object; the reply is stored under
     * the lsid of the device connected now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppInfoEvent event) {
        Log.d(logTag, "---- receiveAppInfo : " + event);
        if (event != null) {
            if (event.appInfos != null) {
                setAppInfoList(getCurrentLsid(), event.appInfos);
            }
        }
    }

    /**
     * When clear is true, the list and index are emptied before asking, so entries of the previous
     * device do not remain; this method stores nothing itself.
     */
    private void requestAppInfoList(boolean clear) {
        Log.d(logTag, ".... requestAppInfo : " + allowedPackages + ", changed=" + clear);
        if (clear) {
            clearCache();
        }
        ConnectManager.getInstance().requestAppInfo(allowedPackages);
    }

    public List<String> getAllowedPackages() {
        return allowedPackages;
    }

    /**
     * Sets the id used by getAppInfo's fallback without sending a request, so lookups can read a
     * copy saved earlier for that device.
     */
    public void setCurrentDeviceId(String id){
        Log.d(logTag,"h5 process setCurDeviceId : "+id);
        currentDeviceId = id;
    }
    // endregion ---------------------------- init refresh ----------------------------

    // region ---------------------------- filter ----------------------------
    private boolean isAllowed(AppInfo appInfo) {
        return allowedPackages.contains(appInfo.pkgName);
    }
    // endregion ---------------------------- filter ----------------------------

    // region ---------------------------- app info ----------------------------
    // 获取指定包名APP信息
    public AppInfo getAppInfo(String pkgName) {
        // Empty names give null. The live index wins; only a miss with a known device id consults
        // the saved copy, which can still hold entries a clear removed from the index.
        if (TextUtils.isEmpty(pkgName)) return null;
        AppInfo info = appInfoByPkg.get(pkgName);
        if (info == null && !TextUtils.isEmpty(currentDeviceId)) {
            Map<String, AppInfo> appInfoMap = cacheByDevice.get(currentDeviceId);
            Log.d(logTag, "get cached info map, lsid=" + currentDeviceId + ", info=" + appInfoMap);
            if (appInfoMap != null) {
                info = appInfoMap.get(pkgName);
            }
        }
        return info;
    }

    // 获取本地安装app
    public List<AppInfo> getInstalledApps() {
        // The live list is returned, not a copy.
        return installedApps;
    }

    // 设置已安装的APP列表
    public void setAppInfoList(String currentDeviceId, List<AppInfo> appInfoList) {
        // The currentDeviceId parameter hides the field, and the copy is saved under the
        // parameter. Index entries are only added or replaced, so packages missing from this reply
        // stay indexed. The refresh event is posted even for a null list.
        Log.d(logTag, "setAppInfoList : lsid=" + currentDeviceId + ", list=" + appInfoList);
        if (appInfoList != null) {
            mergeAppInfos(appInfoList);

            for (AppInfo installedApp : installedApps) {
                if (!TextUtils.isEmpty(installedApp.pkgName)) {
                    appInfoByPkg.put(installedApp.pkgName, installedApp);
                }
            }
        }
        if (!TextUtils.isEmpty(currentDeviceId)) {
            // A new map, so later changes to the live index do not alter this snapshot's keys.
            cacheByDevice.put(currentDeviceId, new ConcurrentHashMap<>(appInfoByPkg));
        }

        //通知APP信息刷新
        EventBus.getDefault().post(new AppInfoRefreshEvent());
    }

    /**
     * Non-whitelisted entries are dropped. A known package is updated in place on the same object,
     * and a new one is appended; fields not copied here keep their old values.
     */
    private void mergeAppInfos(List<AppInfo> appInfos) {
        if (appInfos == null) return;
        for (AppInfo appInfo : appInfos) {
            if (isAllowed(appInfo)) {
                AppInfo installedApp = findInstalledApp(appInfo);
                if (installedApp != null) {
                    installedApp.versionCode = appInfo.versionCode;
                    installedApp.versionName = appInfo.versionName;

                    installedApp.appName = appInfo.appName;

                    installedApp.className = appInfo.className;
                    installedApp.firstInstallTime = appInfo.firstInstallTime;
                    installedApp.flag = appInfo.flag;
                } else {
                    installedApps.add(appInfo);
                }
            }
        }
    }

    /**
     * Linear search by package name; returns the first match or null.
     */
    private AppInfo findInstalledApp(AppInfo appInfo) {
        for (AppInfo installedApp : installedApps) {
            if (TextUtils.equals(appInfo.pkgName, installedApp.pkgName)) {
                return installedApp;
            }
        }
        return null;
    }

    // endregion ---------------------------- app info ----------------------------

}
