package veldatia.channel.iot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * Hears connectivity broadcasts and reports each change between connected and not connected
     * once.
     */
    public abstract static class NetworkReceiver extends BroadcastReceiver {

        private Boolean connected;

        public static void register(Context context, NetworkReceiver receiver) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        public static void unregister(Context context, NetworkReceiver receiver) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // Not registered.
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            boolean now = info != null && info.isConnected();
            if (connected != null && connected == now) {
                return;
            }
            connected = now;
            if (now) {
                onConnected();
            } else {
                onDisconnected();
            }
        }

        public abstract void onConnected();

        public abstract void onDisconnected();
    }
}
