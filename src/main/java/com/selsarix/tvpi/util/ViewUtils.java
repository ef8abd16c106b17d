package com.selsarix.tvpi.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public class ViewUtils {

    /**
     * Sets a color given as text ("#RRGGBB" or "#AARRGGBB"); text that is no color leaves the
     * background as it is.
     */
    public static void setBackgroundColor(View view, String color) {
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setBackgroundColor(Color.parseColor(color.trim()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
