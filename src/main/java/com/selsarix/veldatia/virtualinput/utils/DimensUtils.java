package com.selsarix.veldatia.virtualinput.utils;

import android.content.Context;

/**
 * The virtual-input copy of publib's DimensUtils, with the pixel-to-dp conversion that only this
 * package uses.
 */
public class DimensUtils extends com.selsarix.publib.utils.DimensUtils {

    public static int px2Dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
