/*
 * Sends runnables either to BackgroundExecutor's executor or to a Handler on its main looper. The
 * immediate main-thread helpers both post, so a runnable runs later even when called from the main
 * thread. removeFromMainThread cancels pending posts of that same runnable.
 */
package com.selsarix.tvpi.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 简化线程操作
 *
 */
public class ThreadUtils {
    public static final Looper mainLooper = BackgroundExecutor.getMainLooper();

    private static final Handler mainHandler = new Handler(mainLooper);

    public static void runInBackground(Runnable runnable) {
        BackgroundExecutor.getExecutor().execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void removeFromMainThread(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * The delay argument comes first, in reverse of Handler.postDelayed.
     */
    public static void runOnMainThreadDelayed(long delayMillis, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
