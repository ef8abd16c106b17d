/*
 * Reads screen size, density and bar heights from a Context and returns them in pixels. Width and
 * height are read together on the first call to either getter and kept in static fields, where -1
 * means not yet read. After that, both getters ignore the Context they are given and return the
 * first values.
 */
package com.selsarix.publib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtil {

    // ## 工具内部缓存信息 ##
    // 屏幕宽度
    private static int screenWidth = -1;
    // 屏幕高度
    private static int screenHeight = -1;

    /**
     * 获取当前设备的屏幕宽度
     * 
     * @param context
     *            Context
     * @return int 设备的屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Both fields are filled in this one pass, so a later getScreenHeight call finds its value
        // already set and skips the lookup.
        if (screenWidth == -1) {
            // 屏幕信息管理器
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // 屏幕信息
            DisplayMetrics dm = new DisplayMetrics();
            // 将当前窗口的信息设置到屏幕信息中
            wm.getDefaultDisplay().getMetrics(dm);
            // 获得屏幕宽高值
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        // 返回结果
        return screenWidth;
    }

    /**
     * 获取当前设备的屏幕高度
     * 
     * @param context
     *            Context
     * @return int 设备的屏幕高度
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == -1) {
            // 屏幕信息管理器
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // 屏幕信息
            DisplayMetrics dm = new DisplayMetrics();
            // 将当前窗口的信息设置到屏幕信息中
            wm.getDefaultDisplay().getMetrics(dm);
            // 获得屏幕宽高值
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        // 返回结果
        return screenHeight;
    }

    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dipValue) {
        // A null Context gives -1 instead of a size, so callers must check for it before using the
        // result as pixels.
        if (context == null) {
            return -1;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 10 dip at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 获取状态栏的高度
     * 
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // 系统状态栏高度的尺寸资源
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and in that case 0 is
        // returned as the height.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 获取actionbar的高度
     * 
     * @param context
     * @return
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // If the theme does not resolve actionBarSize, the method falls through to return 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // The attribute holds a complex dimension, and this converts it to whole pixels using
            // the current display metrics.
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            return actionBarHeight;
        }

        return 0;
    }
}
