/*
 * Static pass-throughs to Android's SystemProperties for reading strings, booleans, ints and
 * longs, with optional defaults, and for writing a string value.
 */
package com.obbetia.framework.utils;

import android.os.SystemProperties;

public class SystemPropertiesUtil {

    public static String getProperty(String key) {
        String value = SystemProperties.get(key);
        return value;
    }

    public static boolean getPropertyBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    public static int getPropertyInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static long getPropertyLong(String key, long def) {
        return SystemProperties.getLong(key, def);
    }

    /**
     * Only the setter catches exceptions: it logs them and returns normally, so callers cannot
     * tell that a write was rejected.
     */
    public static void setProperty(String key, String value) {
        try {
            SystemProperties.set(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getProperty(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }

}
