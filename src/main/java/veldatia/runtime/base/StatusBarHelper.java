package veldatia.runtime.base;

import android.app.Activity;

/**
 * The runtime's name for com.selsarix.tvpi.util.StatusBarHelper, with the two calls under the
 * names the runtime screens use.
 */
public class StatusBarHelper extends com.selsarix.tvpi.util.StatusBarHelper {

    /** translucent. */
    public static void applyTranslucent(Activity activity) {
        translucent(activity);
    }

    /** setStatusBarLightMode. */
    public static void applyLightMode(Activity activity) {
        setStatusBarLightMode(activity);
    }
}
