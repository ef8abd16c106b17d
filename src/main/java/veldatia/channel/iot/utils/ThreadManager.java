package veldatia.channel.iot.utils;

import com.selsarix.tvpi.thread.ThreadUtils;

/**
 * Background and main-thread work of the log screens, through ThreadUtils.
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();

    public static ThreadManager getInstance() {
        return instance;
    }

    public void ioThread(Runnable runnable) {
        ThreadUtils.runInBackground(runnable);
    }

    public void uiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }
}
