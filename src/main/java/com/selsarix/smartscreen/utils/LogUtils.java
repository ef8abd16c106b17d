/*
 * Holds an application context for asset reads and formats a throwable's stack into one error log.
 * initContext must run before readAssetLines, which otherwise returns null.
 */
package com.selsarix.smartscreen.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LogUtils {
    private static Context appContext;

    /**
     * Activities and services are swapped for their application context; any other context is
     * stored as given.
     */
    public static void initContext(Context context) {
        if (context instanceof Activity || context instanceof Service) {
            appContext = context.getApplicationContext();
        } else {
            appContext = context;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Lines are joined without separators, so "a\nb" reads as "ab"; on a read error, the text
     * gathered so far is returned, possibly empty.
     */
    public static String readAssetLines(String assetFile) {
        if (LogUtils.getAppContext() == null || TextUtils.isEmpty(assetFile)) {
            return null;
        }
        InputStream inputStream;
        StringBuilder fileContent = new StringBuilder();
        AssetManager assetManager = LogUtils.getAppContext().getAssets();
        try {
            inputStream = assetManager.open(assetFile, AssetManager.ACCESS_BUFFER);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                fileContent.append(str);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileContent.toString();
    }

    /**
     * Nothing is logged when error or tag is null. The message part uses msg, or else the
     * throwable's own message. Each frame becomes a tab-indented "at" line, and only the direct
     * cause's frames follow, without its message.
     */
    public static void logException(String tag, String msg, Throwable error) {
        if (error == null || tag == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Exception. msg: ");
        if (msg != null) {
            sb.append(msg);
        } else if (!TextUtils.isEmpty(error.getMessage())) {
            sb.append(error.getMessage());
        }
        sb.append(":\n");
        StackTraceElement[] elements = error.getStackTrace();
        try {
            for (StackTraceElement element : elements) {
                sb.append("\tat ").append(element).append("\n");
            }
        } catch (Exception e) {
            error.printStackTrace();
        }
        if (error.getCause() != null) {
            StackTraceElement[] causeElements = error.getCause().getStackTrace();
            if (causeElements != null) {
                sb.append("\nCaused by:\n");
                try {
                    for (StackTraceElement causeElement : causeElements) {
                        sb.append("\tat ").append(causeElement).append("\n");
                    }
                } catch (Exception e) {
                    error.printStackTrace();
                }
            }
        }
        // One Log.e call carries the whole text.
        Log.e(tag, sb.toString());
    }
}
