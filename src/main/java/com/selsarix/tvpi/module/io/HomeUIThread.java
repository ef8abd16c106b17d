/*
 * Each method hands its Runnable straight to ThreadUtils, so the ordering, delay and removal rules
 * are those of ThreadUtils. The class keeps no state of its own.
 */
package com.selsarix.tvpi.module.io;

import com.selsarix.tvpi.thread.ThreadUtils;

/**
 * Main-thread tasks of the home screens, posted through ThreadUtils.
 */
public class HomeUIThread {

    public static void execute(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void execute(long delayMillis, Runnable runnable) {
        ThreadUtils.runOnMainThreadDelayed(delayMillis, runnable);
    }

    public static void removeTask(Runnable runnable) {
        ThreadUtils.removeFromMainThread(runnable);
    }
}
