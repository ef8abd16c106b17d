package com.selsarix.smartscreen.connect.callback;

import veldatia.channel.iot.ss.device.Device;

/**
 * Outcome of binding a code: the device it names, or an error code and text.
 */
public interface BindCallback {
    void onSuccess(String code, Device device);

    void onFail(String code, String errorCode, String msg);
}
