package com.selsarix.tvpi.util;

import android.content.res.Resources;

/**
 * app.util.DensityUtils without a context: the system display density is used. A float dp value
 * gives float pixels; an int one gives whole pixels, rounded.
 */
public class DensityUtils extends app.util.DensityUtils {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(int dp) {
        return (int) (dp2px((float) dp) + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }
}
