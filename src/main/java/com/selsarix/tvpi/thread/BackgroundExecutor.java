package com.selsarix.tvpi.thread;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The process-wide pool for background work, and the main looper that ThreadUtils posts to.
 */
public class BackgroundExecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }
}
