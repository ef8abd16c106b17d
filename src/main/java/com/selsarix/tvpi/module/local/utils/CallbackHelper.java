package com.selsarix.tvpi.module.local.utils;

import android.util.Log;

/**
 * Logs the steps of a media scan's callbacks.
 */
public class CallbackHelper {

    public static void dispatchResult(Object callback) {
        Log.d("CallbackHelper", "dispatch: " + callback);
    }
}
