/*
 * Keeps one-time guide flags in preferences through SpUtil, where an unset flag reads as false.
 * needShowGuide therefore stays true until onGuideShowFinish stores true, and playVibrate hands
 * off to VibrateUtils.vibrateShort.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.app.Activity;
import android.content.Context;

import com.selsarix.publib.utils.SpUtil;

/**
 * Remembers whether the virtual-input guides have been shown, and gives the key feedback.
 */
public class VirtualInputUtils {

    private static final String KEY_GUIDE_SHOWN = "virtual_input_guide_shown";
    private static final String KEY_DOT_GUIDE_SHOWN = "virtual_input_dot_guide_shown";

    public static boolean needShowGuide(Context context) {
        return !SpUtil.getBoolean(context, KEY_GUIDE_SHOWN, false);
    }

    public static void onGuideShowFinish(Context context) {
        SpUtil.putBoolean(context, KEY_GUIDE_SHOWN, true);
    }

    /**
     * Stores its flag under its own key, apart from the main guide flag that needShowGuide reads.
     */
    public static void onDotGuideShowFinish(Activity activity) {
        SpUtil.putBoolean(activity, KEY_DOT_GUIDE_SHOWN, true);
    }

    public static void playVibrate() {
        VibrateUtils.vibrateShort();
    }
}
