package com.selsarix.smartscreen.connect;

/**
 * The older name of SSConnectManager; it hands out the same single manager.
 */
public final class ConnectManager {

    private ConnectManager() {
    }

    public static SSConnectManager getInstance() {
        return SSConnectManager.getInstance();
    }
}
