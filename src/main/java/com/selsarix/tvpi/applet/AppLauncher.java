/*
 * Launches apps on the host runtime in two ways. openUri passes a URI to a shared AppletRuntime.
 * launchFunction builds an intent for a fixed set of built-in ids and starts it inside this app's
 * own package. init must run before openUri: until then runtime is null, the resulting exception
 * is caught, and openUri returns false. Both launch methods report failure as false instead of
 * throwing.
 */
package com.selsarix.tvpi.applet;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.context.AppContext;

import com.selsarix.smartscreen.data.function.FunctionBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import veldatia.runtime.AppletRuntime;

/**
 * 启动微端上的应用
 *
 * */
public class AppLauncher {

    /**
     * Created once by init and reused afterwards; later init calls leave it unchanged.
     */
    private static AppletRuntime runtime;
    private static List<String> builtInIds = Arrays.asList(
            "com.selsarix.smart.mypicture",
            "com.selsarix.smart.myvideo",
            "com.selsarix.smart.browser",
            "com.selsarix.smart.localdoc_guide");

    /**
     * 初始化，启动微端上其他应用需要先初始化
     */
    public static void init(Context context) {
        if (runtime == null) {
            // Activities and services are replaced by their application context before reaching
            // the runtime; any other context is passed as is.
            if (context instanceof Activity || context instanceof Service) {
                runtime = AppletRuntime.getInstance(context.getApplicationContext());
            } else {
                runtime = AppletRuntime.getInstance(context);
            }
        }
    }

    /**
     * 以URI方式启动应用
     */
    public static boolean openUri(Uri uri) {
        try {
            boolean result = runtime.openUri(uri);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean launchFunction(FunctionBean functionBean) {
        // 只处理内置列表中的应用
        if (builtInIds.contains(functionBean.id)) {
            Intent intent = new Intent();
            // The data URI together with setPackage limits resolution to activities declared in
            // this app.
            intent.setData(Uri.parse(functionBean.uri()));
            intent.setPackage(AppContext.getContext().getPackageName());
            // NEW_TASK is required because the intent is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Map<String, String> params = functionBean.params;
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Each param entry becomes a string extra; a null map adds none.
                    intent.putExtra(param.getKey(), param.getValue());
                }
            }
            try {
                AppContext.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ids outside the built-in list and starts that throw both end here.
        return false;
    }


}
