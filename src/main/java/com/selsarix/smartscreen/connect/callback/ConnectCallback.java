/*
 * Reports the outcome of a connection: the device on success, or version and error text on
 * failure.
 */
package com.selsarix.smartscreen.connect.callback;

import veldatia.channel.iot.ss.device.Device;

public interface ConnectCallback {
    void onSuccess(String from, Device device);

    void onFail(String from, String ver, String erro);
}
