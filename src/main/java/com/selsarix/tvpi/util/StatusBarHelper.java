package com.selsarix.tvpi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of the app's screens: see-through with the content drawn under it, and dark
 * ("light mode") or light text. The screens call it under several names; each name below says
 * which of the few jobs it does.
 */
public class StatusBarHelper {

    /**
     * Makes the status bar transparent and lays the content out under it.
     */
    public static void translucent(Window window) {
        translucent(window, Color.TRANSPARENT);
    }

    public static void translucent(Activity activity) {
        translucent(activity.getWindow(), Color.TRANSPARENT);
    }

    /**
     * As translucent, with the status bar painted in the given color.
     */
    public static void translucent(Activity activity, int color) {
        translucent(activity.getWindow(), color);
    }

    private static void translucent(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar text and icons, for light backgrounds (API 23 on).
     */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBar(activity.getWindow(), true);
    }

    /**
     * Light status bar text and icons, for dark backgrounds.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity.getWindow(), false);
    }

    private static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Back to the default text color (light), keeping the transparent layout.
     */
    public static void resetStatusBar(Activity activity) {
        setStatusBarDarkMode(activity);
    }

    // The same jobs under the other names the screens use.

    /** translucent. */
    public static void setTranslucent(Activity activity) {
        translucent(activity);
    }

    /** translucent. */
    public static void setTranslucent(Window window) {
        translucent(window);
    }

    /** translucent. */
    public static void translucentStatusBar(Activity activity) {
        translucent(activity);
    }

    /** translucent. */
    public static void makeTransparent(Activity activity) {
        translucent(activity);
    }

    /** translucent. */
    public static void setTransparent(Activity activity) {
        translucent(activity);
    }

    /** translucent. */
    public static void initStatusBar(Window window) {
        translucent(window);
    }

    /** translucent, for a screen that sets no text color. */
    public static void apply(Activity activity) {
        translucent(activity);
    }

    /** translucent, for a screen that sets no text color. */
    public static void setup(Activity activity) {
        translucent(activity);
    }

    /** setStatusBarLightMode. */
    public static void setLightMode(Activity activity) {
        setStatusBarLightMode(activity);
    }

    /** setStatusBarLightMode. */
    public static void setDarkStatusBarText(Activity activity) {
        setStatusBarLightMode(activity);
    }

    /** setStatusBarDarkMode. */
    public static void setLightStatusBarText(Activity activity) {
        setStatusBarDarkMode(activity);
    }

    /** translucent with dark text, the style of most screens. */
    public static void applyStatusBarStyle(Activity activity) {
        translucent(activity);
        setStatusBarLightMode(activity);
    }

    /** translucent with dark text, the style of most screens. */
    public static void setStatusBarStyle(Activity activity) {
        translucent(activity);
        setStatusBarLightMode(activity);
    }
}
