/*
 * Writes error messages to Android's log under the single tag IOTChannelSDK.
 */
package veldatia.channel.iot.utils;

import android.util.Log;

/**
 * The channel SDK's log.
 */
public class BaseSDKLogUtil {
    private static final String TAG = "IOTChannelSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
