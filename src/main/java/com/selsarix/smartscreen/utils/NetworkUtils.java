/*
 * Reports whether an active network exists and is available, and whether the active network is
 * Wi-Fi.
 */
package com.selsarix.smartscreen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Null info, meaning no active network, gives false.
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isAvailable();
    }

    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        // A missing ConnectivityManager or no active network gives false, and so does any other
        // active type such as mobile.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        return connManager.getActiveNetworkInfo() != null && ((connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI));
    }
}
