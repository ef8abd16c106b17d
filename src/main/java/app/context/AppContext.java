package app.context;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. The Application sets it
 * first thing in attachBaseContext.
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }
}
