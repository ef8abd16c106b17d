/*
 * Reports the start and end of the Application's attachBaseContext and onCreate phases to
 * LaunchManager, with one static method for each start and each end. Every call catches any
 * Throwable and only prints it, so a tracing failure never interrupts app startup.
 */
package com.selsarix.tvpi.apptrace;

import android.app.Application;

import com.efs.sdk.launch.LaunchManager;

public class AppLaunchTracer {

    public static void traceAttachBaseContextBegin(Application application) {
        try {
            // true marks the start of the phase; the matching End method sends the same label with
            // false.
            LaunchManager.onTraceApp(application, "app_attachBaseContext", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void traceOnCreateBegin(Application application) {
        try {
            LaunchManager.onTraceApp(application, "app_onCreate", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void traceAttachBaseContextEnd(Application application) {
        try {
            LaunchManager.onTraceApp(application, "app_attachBaseContext", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void traceOnCreateEnd(Application application) {
        try {
            LaunchManager.onTraceApp(application, "app_onCreate", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
