package com.selsarix.tvpi.module.log;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志接收端基类；LogDispatcher 把事件分发给各子类
 */
abstract class LogSink {
    /**
     * One thread for all sinks, so events are submitted in the order they were logged.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected Context context;

    public LogSink(Context context) {
        this.context = context;
    }

    public abstract void log(String eventName, Map<String, String> params);

    /**
     * Sinks without named events log the event under its own name.
     */
    public void logWithName(String name, String eventName, Map<String, String> params) {
        log(eventName, params);
    }

    /**
     * Last change to the params before a sink submits them; by default they go as they are.
     */
    protected void processParams(Map<String, String> params) {
    }

    protected void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
