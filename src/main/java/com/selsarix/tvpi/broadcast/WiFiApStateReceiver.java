package com.selsarix.tvpi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsarix.tvpi.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered in code for "android.net.wifi.WIFI_AP_STATE_CHANGED": keeps whether the phone's
 * hotspot is on in isWifiApOpen and posts a NetworkEvent.
 */
public class WiFiApStateReceiver extends BroadcastReceiver {
    public static final String ACTION_WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    /** The hotspot states of WifiManager (hidden constants). */
    private static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    private static final int WIFI_AP_STATE_ENABLED = 13;

    public static boolean isWifiApOpen;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_WIFI_AP_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        isWifiApOpen = intent.getIntExtra(EXTRA_WIFI_AP_STATE, 0) == WIFI_AP_STATE_ENABLED;
        EventBus.getDefault().post(new NetworkEvent());
    }
}
