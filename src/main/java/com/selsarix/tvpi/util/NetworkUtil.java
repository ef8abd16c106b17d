/*
 * Adds a connectivity check to the inherited network helpers, reading the active network from the
 * system connectivity service.
 */
package com.selsarix.tvpi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selsarix.smartscreen.utils.NetworkUtils;

/**
 * smartscreen's NetworkUtils (isWifiConnected) with the connected check of the newer screens.
 */
public class NetworkUtil extends NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Package-private so NetUtils2 can reuse it; null when the service or an active network is
     * absent.
     */
    static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
