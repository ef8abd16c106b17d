/*
 * Installs a process-wide uncaught-exception handler that logs each crash through LogUtils,
 * records it with CrashLogManager and then hands the exception on to the handler that was the
 * default before install. install first loads existing crash logs, then puts the new CrashHandler
 * in front of the previous default. When called for the boot activity it also builds a
 * LaunchRecovery, whose constructor schedules a main-thread task that resets the stored
 * launch-failure count to zero ten seconds later.
 */
package com.selsarix.tvpi;

import android.content.Context;
import android.util.Log;

import com.selsarix.smartscreen.utils.LogUtils;
import com.selsarix.smartscreen.utils.PrefsUtil;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.logcat.crash.CrashLogManager;

/**
 * 安装全局未捕获异常处理器，记录崩溃日志
 */
public class CrashGuard {

    // 存储启动失败次数的key
    static final String KEY_LAUNCH_FAILED_TIMES = "launch_failed_times";

    /**
     * Makes a second install call return early; without it each call would wrap the previous
     * CrashHandler in another one, and one crash would be logged and recorded several times.
     */
    private static boolean installed;

    /**
     * @param bootActivity 启动界面
     */
    public static void install(Context context, boolean bootActivity) {
        if (installed) {
            return;
        }
        installed = true;
        CrashLogManager.loadExistingLogs(context);

        CrashHandler crashHandler = new CrashHandler(
                Thread.getDefaultUncaughtExceptionHandler()
        );
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        if (bootActivity) {
            crashHandler.setRecoveryCallback(new LaunchRecovery(context));
        }
    }

    /**
     * 启动10秒后视为正常启动，清除启动失败次数
     */
    static class LaunchRecovery implements LaunchCallback {

        public LaunchRecovery(final Context context) {
            ThreadUtils.runOnMainThreadDelayed(10000L, new Runnable() {
                @Override
                public void run() {
                    //清除启动失败次数
                    PrefsUtil.putInt(context, KEY_LAUNCH_FAILED_TIMES, 0);
                    Log.d("SmartCrash", "start normally.");
                }
            });
        }
    }

    // 用于LaunchRecovery类
    interface LaunchCallback {}

    // 崩溃处理
    static class CrashHandler implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler defaultHandler;

        public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
            this.defaultHandler = defaultHandler;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            LogUtils.logException("SmartCrash", "uncaughtException", e);
            // 记录crash
            CrashLogManager.recordCrash(e);
            // Handing the exception to the handler captured at install keeps the platform's normal
            // crash behaviour once the log has been written.
            defaultHandler.uncaughtException(t, e);
        }

        public void setRecoveryCallback(LaunchCallback callback) {
        }
    }
}
