/*
 * Stores and reads strings in the private preferences file "SpUtil". The SharedPreferences handle
 * from the first context passed is cached statically and reused on every later call.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so a read right after sees the value;
        // its success result is ignored.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        // A missing key reads as "", never null.
        return prefs.getString(key, "");
    }

}
