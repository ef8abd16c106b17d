package com.selsarix.tvpi.module.io;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread of the home screens for network and disk work. Tasks run in order, may be
 * delayed, and a pending task can be removed.
 */
public class HomeIOThread {

    private static Handler handler;

    private static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("HomeIOThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void execute(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void execute(long delayMillis, Runnable runnable) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeTask(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }
}
