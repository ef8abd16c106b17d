/*
 * Forwards delayed main-thread posts to ThreadUtils, swapping the arguments so the delay comes
 * first, and removes posted runnables through ThreadUtils.
 */
package veldatia.runtime.base;

import com.selsarix.tvpi.thread.ThreadUtils;

/**
 * Delayed main-thread work of the runtime, through ThreadUtils.
 */
public class HandlerUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.runOnMainThreadDelayed(delayMillis, runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        ThreadUtils.removeFromMainThread(runnable);
    }
}
