package com.selsarix.tvpi;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.repository.http.ApiEnvProvider;
import com.selsarix.smartscreen.utils.DeviceIdUtil;
import com.selsarix.smartscreen.utils.DeviceSorter;
import com.selsarix.smartscreen.utils.LogUtils;
import com.selsarix.tvpi.apptrace.AppLaunchTracer;

import app.context.AppContext;

/**
 * The application: sets the context holder and makes the start-up calls that no screen makes.
 */
public class TvpiApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        AppLaunchTracer.traceAttachBaseContextBegin(this);
        super.attachBaseContext(base);
        AppContext.init(this);
        AppLaunchTracer.traceAttachBaseContextEnd(this);
    }

    @Override
    public void onCreate() {
        AppLaunchTracer.traceOnCreateBegin(this);
        super.onCreate();
        CrashGuard.install(this, isMainProcess());
        ApiEnvProvider.getInstance().reset(this);
        ToastUtil.getInstance().init(this);
        LogUtils.initContext(this);
        DeviceIdUtil.init(this);
        DeviceSorter.getInstance().init(this);
        AppLaunchTracer.traceOnCreateEnd(this);
    }

    private boolean isMainProcess() {
        String process = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return process == null || process.equals(getPackageName());
    }
}
