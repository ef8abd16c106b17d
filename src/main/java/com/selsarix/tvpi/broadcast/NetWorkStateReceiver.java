package com.selsarix.tvpi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selsarix.tvpi.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered in code for CONNECTIVITY_ACTION: posts a NetworkEvent on each change of the network.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            EventBus.getDefault().post(new NetworkEvent());
        }
    }
}
