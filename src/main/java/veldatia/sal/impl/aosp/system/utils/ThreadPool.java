/*
 * Process-wide singleton that lazily creates three executors: a cached pool of named,
 * maximum-priority threads for run, a single-thread executor for runOnSingle that runs tasks one
 * at a time in submission order, and a main-looper handler for runOnUI and delayed posts. Each
 * executor and the instance itself are created on first use under double-checked locking, and none
 * is ever shut down.
 */
package veldatia.sal.impl.aosp.system.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPool {
    private Executor mCachedExecutor;
    private Executor mSingleExecutor;
    private MainThreadExecutor mMainExecutor;
    private static ThreadPool instance;

    private ThreadPool(){}

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    private Executor cache() {
        if (mCachedExecutor == null) {
            synchronized (this) {
                if (mCachedExecutor == null) {
                    // The cached pool reuses idle threads and starts a new one whenever none is
                    // free, so concurrent tasks do not queue.
                    mCachedExecutor = Executors.newCachedThreadPool(new MyThreadFactory("CCOS-Cached"));
                }
            }
        }
        return mCachedExecutor;
    }

    private Executor single() {
        if (mSingleExecutor == null) {
            synchronized (this) {
                if (mSingleExecutor == null) {
                    // Uses the default thread factory, so these threads do not get the names or
                    // priority of MyThreadFactory.
                    mSingleExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return mSingleExecutor;
    }

    private MainThreadExecutor UI() {
        if (mMainExecutor == null) {
            synchronized (this) {
                if (mMainExecutor == null) {
                    mMainExecutor = new MainThreadExecutor();
                }
            }
        }
        return mMainExecutor;
    }

    public void run(Runnable command) {
        cache().execute(command);
    }

    public void runOnSingle(Runnable command) {
        single().execute(command);
    }

    public void runOnUI(Runnable command) {
        UI().execute(command);
    }

    /**
     * The delay is in milliseconds, as postDelayed expects.
     */
    public void runOnUIDelay(Runnable command, int delay) {
        UI().executeDelay(command, delay);
    }


    /**
     * Names threads from the prefix and a running count, for example CCOS-Cached-1-Thread, then
     * CCOS-Cached-2-Thread; newThread is synchronized so concurrent thread creation cannot repeat
     * a number.
     */
    private static class MyThreadFactory implements ThreadFactory {
        private final String name;
        private int count = 0;

        // 传入线程名前缀
        MyThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public synchronized Thread newThread(Runnable r) {
            count += 1;
            Thread thread = new Thread(r, name + "-" + count + "-Thread");
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    }


    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so posted commands run on the main thread whatever thread
         * posted them.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }

        void executeDelay(Runnable command, long delay) {
            mHandler.postDelayed(command, delay);
        }
    }

}
