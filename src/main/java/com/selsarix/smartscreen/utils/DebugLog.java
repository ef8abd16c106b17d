/*
 * Gates debug-level logging on a flag computed once when the class loads; error and warn always
 * log.
 */
package com.selsarix.smartscreen.utils;

import android.util.Log;

import com.selsarix.smartscreen.constant.AppConfig;
import app.context.AppContext;

public class DebugLog {
    private static boolean debugEnabled = computeDebugEnabled();

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * True when AppConfig is in debug or non-publish mode, or when the ss_log_debug preference is
     * set; the preference is read only at load time.
     */
    private static boolean computeDebugEnabled() {
        boolean result = AppConfig.getInstance().debug || !AppConfig.getInstance().publishMode ||
                PrefsUtil.getBoolean(AppContext.getContext(), "ss_log_debug", false);
        Log.d("SSLog", "log debug : " + result);
        return result;
    }
}
