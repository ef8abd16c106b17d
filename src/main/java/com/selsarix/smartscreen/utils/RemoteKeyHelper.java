package com.selsarix.smartscreen.utils;

import com.selsarix.smartscreen.connect.SSConnectManager;

/**
 * Readies the link that the remote's keys go over before the dongle's remote opens: when no device
 * is connected, the last one is reconnected. The screens call it as init and as prepare.
 */
public class RemoteKeyHelper {

    public static void prepare() {
        if (!SSConnectManager.getInstance().isConnected()) {
            SSConnectManager.getInstance().connectHistory();
        }
    }

    public static void init() {
        prepare();
    }
}
