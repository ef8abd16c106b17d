/*
 * Holds one app-wide theme colour as a hex string plus the int parsed from it; setColor and
 * resetColor update both fields together so they stay in step.
 */
package com.selsarix.define;

import android.graphics.Color;

public class ThemeColor {

    public static String colorHex = "";
    public static int colorValue = Color.parseColor(colorHex);

    public static void resetColor() {
        colorHex = "";
        colorValue = Color.parseColor(colorHex);
    }

    public static void setColor(String color) {
        ThemeColor.colorHex = color;
        colorValue = Color.parseColor(colorHex);
    }
}
