/*
 * Reports whether the device can supply a location fix by asking the system location service about
 * its GPS and network providers. Either provider being enabled is enough to return true, so
 * network location alone still counts as open.
 */
package com.selsarix.tvpi.module.connection.manager;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

public class GpsUtil {

    private static final String TAG = "GpsUtil";

    public static boolean isOpen(Context context) {
        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsOpen = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER); // 判断GPS是否正常启动
        boolean networkOpen = mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 判断网络定位是否开启
        Log.d(TAG, "isOpen  gps:" + gpsOpen + " network:" + networkOpen);
        if (gpsOpen || networkOpen) {
            return true;
        }

        return false;

    }

}
