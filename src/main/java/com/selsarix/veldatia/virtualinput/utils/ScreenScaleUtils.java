/*
 * Keeps a static scale factor equal to screen width over 375 px; scaleSize uses it and it stays 1
 * until getInstance runs. DisplayMetrics are captured on the first call, and the scale is
 * recomputed from them on each call.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenScaleUtils {

    private static float scale = 1f;
    private static DisplayMetrics displayMetrics;

    private static ScreenScaleUtils instance;

    public static ScreenScaleUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenScaleUtils();
        }
        if(displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        scale = displayMetrics.widthPixels / 375f;
        float density = displayMetrics.density;
        return instance;
    }

    public static int scaleSize(int size) {
        // Truncates toward zero: size 10 on a 1080 px wide screen gives scale 2.88, so 28.8
        // becomes 28.
        return (int) (size * scale);
    }

}
