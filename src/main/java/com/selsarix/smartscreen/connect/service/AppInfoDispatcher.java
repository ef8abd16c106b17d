/*
 * Forwards a loaded app info list to a single static listener. Setting a listener replaces the
 * previous one. Notifications sent while no listener is set are dropped.
 */
package com.selsarix.smartscreen.connect.service;

import com.selsarix.smartscreen.data.channel.AppInfo;

import java.util.List;

public class AppInfoDispatcher {
    public interface AppInfoListener {
        void onAppInfoLoaded(List<AppInfo> list);
    }

    private static AppInfoListener listener;

    public static void setListener(AppInfoListener l) {
        listener = l;
    }

    public static void notifyAppInfoLoaded(List<AppInfo> list) {
        if (listener != null) {
            listener.onAppInfoLoaded(list);
        }
    }
}
