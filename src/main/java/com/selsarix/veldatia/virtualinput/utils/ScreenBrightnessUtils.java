/*
 * Reads and sets the brightness of an activity window, falling back to the system brightness
 * setting. Window brightness runs from 0 to 1 with -1 meaning no override, while the system
 * setting runs from 0 to 255, so readings from it are divided by 255.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightnessUtils {

    /** 设置当前窗口背光条 */
    public static void setWindowBrightness(Context context, float brightness) {
        // The context must be an Activity or the cast throws. Passing -1 removes the override and
        // returns control to the system setting.
        if (context == null) return;
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE; //-1
        } else {
            // Any other value at or below 0 becomes full brightness 1, so 0 does not black out the
            // screen.
            lp.screenBrightness = (brightness <= 0) ? 1 : brightness;
        }
        window.setAttributes(lp);
    }

    /** 获取当前窗口背光条 */
    public static float getWindowBrightness(Context context) {
        if (context == null) return 1;
        float currentBrightness = -1;
        if(context instanceof Activity){
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            currentBrightness = lp.screenBrightness;
        }
        // A non-Activity context or a window without an override falls back to the system value:
        // 128 gives about 0.502.
        if(currentBrightness == -1){
            currentBrightness =  ((float)getSystemBrightness(context))/255;
        }
        // A reading above 1 is divided by 255 again, so 200 becomes about 0.784.
        return currentBrightness > 1 ? currentBrightness/255 : currentBrightness;
    }

    /** 获取当前系统背光条 */
    public static int getSystemBrightness(Context context) {
        if (context == null) return 255;
        // A missing setting reads as 255, which getWindowBrightness turns into 1.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
