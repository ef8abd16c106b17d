package com.selsarix.tvpi.util;

import android.graphics.Color;

public class Utils {

    /**
     * The color with its alpha replaced by fraction (0 to 1) of full opacity.
     */
    public static int changeAlpha(int color, float fraction) {
        int alpha = (int) (Math.max(0f, Math.min(1f, fraction)) * 255);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
