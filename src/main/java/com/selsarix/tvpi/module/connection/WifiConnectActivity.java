package com.selsarix.tvpi.module.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The "join the screen's Wi-Fi" screen under the name that the send paths start; the screen is
 * WifiConnectW52Activity.
 */
public class WifiConnectActivity extends WifiConnectW52Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WifiConnectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
