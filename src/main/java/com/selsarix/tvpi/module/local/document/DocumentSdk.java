package com.selsarix.tvpi.module.local.document;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Starts the X5 core that opens documents; from says who asked.
 */
public class DocumentSdk {

    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context, String from) {
        Log.d("SmartDoc", "DocumentSdk init from " + from);
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean ok) {
                initialized = ok;
            }
        });
    }
}
