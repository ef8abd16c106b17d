package com.selsarix.publib.utils;

import android.util.Log;

public class LogUtil2 {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
