package com.selsarix.movie.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of the movie pages: the screen stays on while a pay QR code is shown.
 */
public class MovieWindowHelper {
    public static void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
