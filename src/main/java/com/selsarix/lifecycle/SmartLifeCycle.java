/*
 * Times how long the app is in use and runs a repeating connect-history recorder, driven by
 * process lifecycle callbacks and OpLifeCycleEvent posts. Foreground or a non-empty event calls
 * recordBackgroundStart and startConnectHistory. Background with no op running, or an empty event
 * while backgrounded, calls scheduleUsageCheck and stopConnectHistory. GlobalFlags.enabled is
 * shared state: ON_STOP sets it, ON_START clears it, and the delayed usageTimeTask reads it
 * together with RuntimeManager.isOpRunning() before submitting a usage time.
 */
package com.selsarix.lifecycle;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.selsarix.runtime.OpLifeCycleEvent;
import com.selsarix.runtime.RuntimeManager;
import com.selsarix.smartscreen.connect.ConnectManager;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.local.utils.LocalMediaHelper;
import com.selsarix.tvpi.module.log.CcLogSubmitter;
import com.selsarix.tvpi.util.GlobalFlags;
import com.selsarix.tvpi.util.permission.PermissionCallback;
import com.selsarix.tvpi.util.permission.PermissionsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartLifeCycle {

    /**
     * Uptime in ms when the current usage span began; -1 means no span is open, and it is reset to
     * -1 only after a usage time passes the length check.
     */
    long backgroundStartTime = -1;

    Context appContext;

    /**
     * The lifecycle observer is added in every process, but EventBus registration happens only in
     * the main process, so onOpLifeCycle fires only there.
     */
    public SmartLifeCycle(Application app, boolean isMainProcess) {
        appContext = app;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());


        if (isMainProcess) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onOpLifeCycle(OpLifeCycleEvent event) {
        Log.d("SmartLifecycle", "onOpLifeCycle : " + event);
        if (event == null) {
            return;
        }

        // An empty event acts only while GlobalFlags.enabled is true; otherwise the app is in
        // front and ON_STOP will schedule the check later.
        if (event.isEmpty) {
            if (GlobalFlags.enabled) {
                Log.d("SmartLifecycle", "*******************  op and main is empty...");

                scheduleUsageCheck();
                stopConnectHistory();
            }
        } else {
            recordBackgroundStart();

            startConnectHistory();
        }
    }

    /**
     * On grant this starts loading local media; a denial is ignored.
     */
    private void requestStoragePermission() {
        PermissionsUtil.getInstance().requestPermission(
                appContext,
                new PermissionCallback() {
                    @Override
                    public void onGranted(String[] permissions) {
                        LocalMediaHelper.getInstance().startLoad(appContext);
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                    }
                },
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
        );
    }


    private class ApplicationObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private void onAppBackground() {
            //App in background
            GlobalFlags.enabled = true;
            Log.w("SmartLifecycle", "[LifecycleChecker]: app moved to background");

            boolean isOpResumed = RuntimeManager.isOpRunning();
            Log.d("SmartLifecycle", "isOpResumed : " + isOpResumed);
            if (!isOpResumed) {
                scheduleUsageCheck();
                stopConnectHistory();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onAppForeground() {
            //App in foreground
            Log.w("SmartLifecycle", "[LifecycleChecker]: app moved to foreground, before is background=" + GlobalFlags.enabled);
            // Permission is requested only when GlobalFlags.enabled is still true, as ON_STOP
            // leaves it, not on a start where the flag is false.
            if (GlobalFlags.enabled) {
                requestStoragePermission();
            }
            GlobalFlags.enabled = false;

            recordBackgroundStart();
            startConnectHistory();
        }

    }

    private void recordBackgroundStart() {
        // Cancelling the pending check means a return within the 1.5 s delay records nothing; a
        // start time that is already set is kept, so the span keeps running.
        ThreadUtils.removeFromMainThread(usageTimeTask);

        if (backgroundStartTime < 0) {
            backgroundStartTime = SystemClock.uptimeMillis();
            Log.d("SmartLifecycle", "***************  record startTimeRecord : " + backgroundStartTime
                    + ", rTimestamp=" + System.currentTimeMillis());
        }
    }

    private void scheduleUsageCheck() {
        // Removing first keeps at most one check pending, so repeated triggers restart the 1.5 s
        // delay.
        ThreadUtils.removeFromMainThread(usageTimeTask);
        // 延迟1.5s判断是否进入后台
        ThreadUtils.runOnMainThreadDelayed(1500, usageTimeTask);
    }

    private Runnable usageTimeTask = new Runnable() {
        @Override
        public void run() {
            boolean isOpResumed = RuntimeManager.isOpRunning();
            boolean isInvisible = !isOpResumed && GlobalFlags.enabled;
            Log.d("SmartLifecycle", "check is background : isOpResumed="
                    + isOpResumed + ", main.isBackground=" + GlobalFlags.enabled);

            // Returns unless no op is running and the flag still marks the app as backgrounded.
            if (!isInvisible) {
                return;
            }

            long endTimeRecord = SystemClock.uptimeMillis();
            // The 1500 ms check delay is subtracted, e.g. start 10000, check at 30000 gives 30000
            // - 10000 - 1500 = 18500 ms.
            long recordTime = (endTimeRecord - backgroundStartTime - 1500);
            Log.d("SmartLifecycle", "*******************  recordUsageTime : " + recordTime);
            // Short spans are dropped without clearing backgroundStartTime, so the next span is
            // measured from the same earlier start.
            if (recordTime < 11000) {
                Log.d("SmartLifecycle", "use time less than 11000ms, not record!");
                return;
            }
            backgroundStartTime = -1;

            Map<String, String> attrs = new HashMap<>();
            if (recordTime <= 0) {
                attrs.put("use_time", "0");
            } else if (recordTime >= 59400000) {
                attrs.put("use_time", "");
            } else if (recordTime >= 60000) {
                // Whole minutes with integer division, e.g. 150000 ms gives "2".
                attrs.put("use_time", String.valueOf(recordTime / (60 * 1000)));
            } else {
                // Under a minute the value is a fraction, e.g. 30000 ms gives 0.5 minutes before
                // formatting.
                float min = (float) recordTime / (60 * 1000);
                attrs.put("use_time", String.format("", min));
            }

            CcLogSubmitter.submit("smartscreen.usage_time", "share_screen_app_launch_time", attrs);
        }
    };

    /**
     * Guards against posting connectHistoryTask twice; it is only read and set from the start and
     * stop methods.
     */
    private AtomicBoolean connectHistoryRunning = new AtomicBoolean(false);
    /**
     * The task re-posts itself every 10 s, so once started it repeats until stopConnectHistory
     * removes it.
     */
    private final Runnable connectHistoryTask = new Runnable() {
        @Override
        public void run() {
            Log.d("SSConnectHistory", "connectHistoryRunnable run");
            ConnectManager.getInstance().recordConnectHistory();

            // 每 10s 执行一次
            ThreadUtils.runOnMainThreadDelayed(10 * 1000, this);
        }
    };

    private void startConnectHistory() {
        if (!connectHistoryRunning.get()) {
            Log.d("SSConnectHistory", "+++++++++++ startConnectHistory +++++++++++");
            ThreadUtils.removeFromMainThread(connectHistoryTask);

            // The first recording runs 1 s after starting, then every 10 s.
            ThreadUtils.runOnMainThreadDelayed(1000, connectHistoryTask);
            connectHistoryRunning.set(true);
        }
    }

    private void stopConnectHistory() {
        if (connectHistoryRunning.get()) {
            Log.d("SSConnectHistory", "---------  stopConnectHistory  -----------");
            // Removing the pending post breaks the self-rescheduling chain.
            ThreadUtils.removeFromMainThread(connectHistoryTask);
            connectHistoryRunning.set(false);
        }
    }
}
