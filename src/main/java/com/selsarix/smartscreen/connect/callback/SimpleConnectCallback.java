/*
 * Signals only whether a connection attempt succeeded or failed, with no details.
 */
package com.selsarix.smartscreen.connect.callback;

public interface SimpleConnectCallback {
    void onSuccess();

    void onFail();
}
