/*
 * Reads and writes boolean flags in one private SharedPreferences file, which is cached statically
 * after the first lookup.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        // Only the first caller's context opens the file; contexts passed later are ignored.
        if (prefs == null) {
            prefs = context.getSharedPreferences("WhiteBoardSp", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = getPrefs(context);
        return sp.getBoolean(key, defValue);
    }
}
