/*
 * Writes an error-level log line only while ApiDomainConfig.enabled is true.
 */
package com.selsarix.publib.utils;

import android.util.Log;

import app.config.ApiDomainConfig;

public class ErrorLogUtil {
    public static void logError(String tag, String msg) {
        if (ApiDomainConfig.enabled) {
            Log.e(tag, msg);
        }
    }
}
