/*
 * Reads and writes string and int values, and removes keys, in preferences named "SuperSp"
 * obtained from SuperSpProvider. It follows the same pattern as SpUtil but fetches the preferences
 * again on every call instead of caching them. It also exposes a content URI constant.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.selsarix.veldatia.virtualinput.utils.supersp.SuperSpProvider;

public class SuperSpUtils {

    public static final Uri uri = Uri.parse("content://com.selsarix.smartscreen.superpreference");

    static {
        Uri.withAppendedPath(uri, "create");
        Uri.withAppendedPath(uri, "changed");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit blocks until written, so a following read sees the new value.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        // A missing key reads as "", never null.
        return prefs.getString(key, "");
    }

    public static int getInt(Context context, String key, int defaultVal) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(key, defaultVal);
    }

    public static void remove(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        // Checking first avoids an editor and a disk write when the key is absent.
        if (prefs.contains(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    private static SharedPreferences getPrefs(@NonNull Context context) {
        return SuperSpProvider.getSharedPreferences(context, "SuperSp");
    }
}
