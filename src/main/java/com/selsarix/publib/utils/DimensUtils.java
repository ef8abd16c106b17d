package com.selsarix.publib.utils;

import android.content.Context;

/**
 * Size helpers under the names the newer screens use; the work is DisplayUtil's.
 */
public class DimensUtils {

    public static int dp2Px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    public static int getDeviceWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getDeviceHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtil.getStatusBarHeight(context);
    }
}
