/*
 * Reads and writes booleans and strings in the store that SharedPrefsProvider returns for the tag
 * "SuperSp". The store is looked up again on every call, not cached here. Writes commit
 * synchronously, and getString returns "" for a missing key.
 */
package com.selsarix.smartscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.selsarix.smartscreen.utils.preference.SharedPrefsProvider;

public class SuperPrefsUtil {

    public static final Uri SUPER_PREFERENCE_URI = Uri.parse("content://com.selsarix.smartscreen.superpreference");

    static {
        Uri.withAppendedPath(SUPER_PREFERENCE_URI, "create");
        Uri.withAppendedPath(SUPER_PREFERENCE_URI, "changed");
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = getPrefs(context);
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public static void putString(Context context, String key, String val) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = getPrefs(context);
        return sp.getString(key, "");
    }

    private static SharedPreferences getPrefs(@NonNull Context context) {
        String tag = "SuperSp";
        // The context must be non-null. The fixed tag picks which store comes back, so changing it
        // would point every method at a different set of keys.
        return SharedPrefsProvider.getSharedPreferences(context, tag);
    }
}
