package com.selsarix.tvpi.thread;

/**
 * Main-thread posting under the names its callers use; each one goes through ThreadUtils, so a
 * runnable is always posted, even when the caller is already on the main thread.
 */
public class MainThreadExecutor {

    public static void execute(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void post(Runnable runnable) {
        ThreadUtils.postToMainThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    public static void runInMain(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }

    /**
     * The delay comes first, as in ThreadUtils.runOnMainThreadDelayed.
     */
    public static void postDelayed(long delayMillis, Runnable runnable) {
        ThreadUtils.runOnMainThreadDelayed(delayMillis, runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        ThreadUtils.removeFromMainThread(runnable);
    }

    public static void remove(Runnable runnable) {
        ThreadUtils.removeFromMainThread(runnable);
    }
}
