/*
 * Holds NetworkReceiver, which listens to the system's connectivity broadcast and turns each
 * change into one call of onConnected or onDisconnected.
 */
package veldatia.channel.iot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network helpers of the channel SDK.
 */
public class NetUtils {

    /**
     * Hears the device's network come (onConnected) and go (onDisconnected). Each change is
     * reported once: repeats of the same state are dropped.
     */
    public abstract static class NetworkReceiver extends BroadcastReceiver {

        /**
         * This is null until the first broadcast, so the first broadcast always reports, whatever
         * state it shows. After that, only a change of state reports.
         */
        private Boolean lastConnected;

        public abstract void onConnected();

        public abstract void onDisconnected();

        public static void register(Context context, NetworkReceiver receiver) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        public static void unregister(Context context, NetworkReceiver receiver) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Dropping it means a second unregister does no harm.
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No connectivity manager, or no active network, counts as disconnected.
            boolean connected = info != null && info.isConnected();
            if (lastConnected != null && lastConnected == connected) {
                return;
            }
            lastConnected = connected;
            if (connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }
    }
}
