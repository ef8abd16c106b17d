/*
 * Converts dp to pixels and reports the screen size. Width and height are measured together the
 * first time either getter runs and kept in static fields, so later calls return those first
 * values whatever context is passed.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

    /**
     * -1 marks a size not yet measured; both getters fill both fields at once.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 =
     * 5. A null context yields -1.
     */
    public static int dpToPx(Context context, float dpVal) {
        if (context == null) return -1;
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == -1){
            WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == -1){
            WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }
}
