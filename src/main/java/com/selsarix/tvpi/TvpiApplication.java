/*
 * Runs the app's start-up in every process it launches. attachBaseContext sets the context holder
 * first, and onCreate then initialises the shared services in order. The main process also starts
 * recents, the subscription service and an EventBus subscription for sign-in. Activity lifecycle
 * events are forwarded to the runtime's tracker, and launch timing is traced around both phases.
 */
package com.selsarix.tvpi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.selsarix.lifecycle.SmartLifeCycle;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.runtime.RuntimeManager;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.utils.DeviceIdUtil;
import com.selsarix.smartscreen.utils.DeviceSorter;
import com.selsarix.smartscreen.utils.LogUtils;
import com.selsarix.tvpi.apptrace.AppLaunchTracer;
import com.selsarix.tvpi.event.UserLoginEvent;
import com.selsarix.tvpi.module.contentsub.SubscribeServiceManager;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.module.videocall.observer.GlobalObserver;
import com.selsarix.veldatia.virtualinput.utils.VibrateUtils;

import app.cloud.CloudService;
import app.context.AppContext;
import app.storage.RecentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The application: sets the context holder and makes the start-up calls that no screen makes.
 */
public class TvpiApplication extends Application {

    private GlobalObserver globalObserver;

    @Override
    protected void attachBaseContext(Context base) {
        AppLaunchTracer.traceAttachBaseContextBegin(this);
        super.attachBaseContext(base);
        // Set in attachBaseContext, so AppContext is available before onCreate and before any
        // content provider starts.
        AppContext.init(this);
        AppLaunchTracer.traceAttachBaseContextEnd(this);
    }

    @Override
    public void onCreate() {
        AppLaunchTracer.traceOnCreateBegin(this);
        super.onCreate();
        // onCreate runs once in each of the app's processes; only the main process gets the block
        // below.
        boolean mainProcess = isMainProcess();
        CrashGuard.install(this, mainProcess);
        ApiEnvProvider.getInstance().reset(this);
        ToastUtil.getInstance().init(this);
        LogUtils.initContext(this);
        DeviceIdUtil.init(this);
        DeviceSorter.getInstance().init(this);
        VibrateUtils.init(this);
        LogDispatcher.init(this);
        RuntimeManager.init(this, mainProcess);
        CloudService.init(this);
        new SmartLifeCycle(this, mainProcess);
        registerActivityLifecycleCallbacks(new TrackerForwarder());
        if (mainProcess) {
            RecentManager.initRecent(true);
            SubscribeServiceManager.getInstance().init(this);
            // Registers for sign-in events, then calls the handler directly with the current
            // state, so an already signed-in user's observers start without waiting for an event.
            EventBus.getDefault().register(this);
            onUserLogin(new UserLoginEvent(UserInfoCenter.getInstance().isLogin()));
        }
        AppLaunchTracer.traceOnCreateEnd(this);
    }

    /**
     * The video call's observers start once a user is signed in.
     */
    @Subscribe
    public void onUserLogin(UserLoginEvent event) {
        // At most one GlobalObserver is made per process; a sign-out event leaves the existing one
        // in place.
        if (event.isLogin && globalObserver == null) {
            globalObserver = new GlobalObserver(this);
        }
    }

    /**
     * Hands every activity's lifecycle to the process's activity tracker.
     */
    private static class TrackerForwarder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            RuntimeManager.getTracker().onActivityCreate(activity);
        }

        /**
         * Start and save-state events are not forwarded.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            RuntimeManager.getTracker().onActivityResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            RuntimeManager.getTracker().onActivityPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            RuntimeManager.getTracker().onActivityStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            RuntimeManager.getTracker().onActivityDestroyed(activity);
        }
    }

    private boolean isMainProcess() {
        // Application.getProcessName exists only from API 28; on older systems the name is null
        // and the process counts as the main one.
        String process = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        // The default process is named after the package.
        return process == null || process.equals(getPackageName());
    }
}
