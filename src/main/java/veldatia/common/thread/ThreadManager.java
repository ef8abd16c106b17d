package veldatia.common.thread;

import com.selsarix.tvpi.thread.ThreadUtils;

/**
 * Background and main-thread work of the laser pointer views, through ThreadUtils.
 */
public class ThreadManager {

    public static final ThreadManager instance = new ThreadManager();

    public void execute(Runnable runnable) {
        ThreadUtils.runInBackground(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }
}
