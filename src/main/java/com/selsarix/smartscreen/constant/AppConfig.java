/*
 * Gathers the app's version and debug facts from the package manager and the device's Build fields
 * into one lazily made instance, which every static getter except getCurrentServer reaches through
 * getInstance. The instance is built on the first call, using the application context from
 * AppContext, so that context must be ready before any of these getters runs. getCurrentServer
 * skips the instance and reads the stored server choice from preferences on each call, so it
 * follows a switch made after start.
 */
package com.selsarix.smartscreen.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selsarix.smartscreen.utils.SuperPrefsUtil;

import app.context.AppContext;

/**
 * The app's build and device facts, read once from the package and the system: version, debug
 * flag, channel, the WeChat app id, and the server choice of the lab screen.
 */
public class AppConfig {

    /**
     * Set once by getInstance and then kept for the life of the process.
     */
    private static AppConfig instance;

    public final boolean debug;
    public final boolean publishMode;
    public final int versionCode;
    public final String versionName;
    public final String buildChannel = "default";
    public final String weChatAppId = "";

    private final PackageInfo packageInfo;
    private final SystemInfo systemInfo = new SystemInfo();

    private AppConfig(Context context) {
        PackageInfo info;
        try {
            // If the package cannot be found, an empty PackageInfo is used instead, so versionCode
            // becomes 0 and versionName null rather than the constructor failing.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
        }
        packageInfo = info;
        versionCode = info.versionCode;
        versionName = info.versionName;
        // Debuggable comes from the installed app's manifest flag, not from a build constant, and
        // publishMode is always its opposite.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        publishMode = !debug;
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(AppContext.getContext());
        }
        return instance;
    }

    public static PackageInfo getPackageInfo() {
        return getInstance().packageInfo;
    }

    public static SystemInfo getSystemInfo() {
        return getInstance().systemInfo;
    }

    public static SystemInfo getDeviceInfo() {
        return getInstance().systemInfo;
    }

    public static AppConfig getAppInfo() {
        return getInstance();
    }

    /**
     * "test", "dev", or empty for the production server, as the lab screen stores it.
     */
    public static String getCurrentServer() {
        return SuperPrefsUtil.getString(AppContext.getContext(), "ss_http_server_channel");
    }

    /**
     * Its fields copy the Build constants once, when AppConfig creates its SystemInfo during
     * getInstance's first call.
     */
    public static class SystemInfo {
        public final String brand = Build.BRAND;
        public final String model = Build.MODEL;
        public final String device = Build.DEVICE;
        public final String osVersion = Build.VERSION.RELEASE;
        public final String androidVersion = Build.VERSION.RELEASE;
    }
}
