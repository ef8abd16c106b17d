package com.selsarix.tvpi.util;

import android.content.res.Resources;

/**
 * app.util.DensityUtils without a context: the system display density is used.
 */
public class DensityUtils extends app.util.DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }
}
