/*
 * Converts dp lengths to pixels using the display density.
 */
package app.util;

import android.content.Context;

/**
 * 密度单位转换工具
 */

public class DensityUtils {

    /**
     * dp转像素
     * @param dp dp值
     * @return 像素值，context为空时返回-1
     */
    public static int dpToPx(Context context,float dp) {
        if(context == null){
            return -1;
        }
        // Adding 0.5 before truncating rounds: 3dp at density 1.5 gives 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


}
