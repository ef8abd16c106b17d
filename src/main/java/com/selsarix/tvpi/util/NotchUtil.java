package com.selsarix.tvpi.util;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * The display cutout ("notch") at the top of the screen, as the window's insets report it from
 * Android P on. Before P, or before the window is attached, there is none.
 */
public class NotchUtil {

    public static boolean isNotchScreen(Window window) {
        return getNotchHeight(window) > 0;
    }

    public static int getNotchHeight(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        View decor = window.getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
