/*
 * Keeps the Vibrator started by Vibrate so that stop can cancel it later; one shared instance
 * serves callers.
 */
package com.selsarix.tvpi.module.videocall.controll;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the phone while a call rings.
 */
public class ShakeController {

    private static final ShakeController instance = new ShakeController();

    private Vibrator vibrator;

    public static ShakeController getInstance() {
        return instance;
    }

    public void Vibrate(Context context, long[] pattern, boolean repeat) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // repeat gives index 0, replaying the pattern from its start until stop; otherwise -1
            // plays it once.
            vibrator.vibrate(pattern, repeat ? 0 : -1);
        }
    }

    public void stop() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
