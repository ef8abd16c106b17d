/*
 * Keeps the channel's string settings in one private preferences file, through a single lazily
 * made instance that all callers share.
 */
package veldatia.channel.iot.ss.server;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The channel's own settings (such as "ENV", the server environment), kept in shared preferences.
 */
public class ShareUtls {

    private static volatile ShareUtls instance;

    private final SharedPreferences prefs;

    private ShareUtls(Context context) {
        prefs = context.getSharedPreferences("ss_channel_share", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field makes only one instance. It keeps the
     * application context, so the caller's own context is not held.
     */
    public static ShareUtls getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareUtls.class) {
                if (instance == null) {
                    instance = new ShareUtls(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
