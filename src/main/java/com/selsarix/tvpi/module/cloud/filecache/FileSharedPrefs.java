/*
 * Static wrapper around one private SharedPreferences file, "FileSpUtil", used here to keep
 * per-account sync timestamps. Each write opens an editor, applies one change and commits it
 * synchronously, while reads go straight to the cached preferences.
 */
package com.selsarix.tvpi.module.cloud.filecache;

import android.content.Context;
import android.content.SharedPreferences;

public class FileSharedPrefs {

    /**
     * Filled on the first getPrefs call and reused afterwards, so only the Context of that first
     * call matters.
     */
    private static SharedPreferences prefs = null;

    public static void clearPrefs(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Drops every key in the file, whatever category, account or environment it belongs to.
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("FileSpUtil", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void removePref(Context context, String key) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key yields an empty string rather than null.
        return getPrefs(context).getString(key, "");
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }
}
