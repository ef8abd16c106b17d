package com.selsarix.veldatia.virtualinput.utils;

import android.content.Context;

/**
 * Scales sizes of the 375-wide design to the screen, through ScreenScaleUtils.
 */
public class UiUtil {

    public static void instance(Context context) {
        ScreenScaleUtils.getInstance(context);
    }

    public static int Div(int size) {
        return ScreenScaleUtils.scaleSize(size);
    }
}
