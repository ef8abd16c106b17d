package veldatia.channel.iot.utils;

import android.util.Log;

public class BaseSDKLogUtil {

    private static final String TAG = "IOTChannel";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
