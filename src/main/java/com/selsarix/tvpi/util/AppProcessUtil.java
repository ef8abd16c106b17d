/*
 * Decides background state by finding this package's process among the running processes and
 * checking whether its importance is foreground.
 */
package com.selsarix.tvpi.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppProcessUtil {

    /**
     * True unless this app's process is the one in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no activity service the app counts as in the foreground, while a null process list
        // or no matching process counts as background.
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
