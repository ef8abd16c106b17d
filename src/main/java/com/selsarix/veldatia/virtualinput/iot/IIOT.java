package com.selsarix.veldatia.virtualinput.iot;

/**
 * Carries the virtual-input controls' key events and commands to the connected device.
 */
public interface IIOT {

    void sendKeyEvent(int keyCode, int action);

    /**
     * A command of the given type (video, doc, ...) with its value for the client targetClientId
     * on the device.
     */
    void sendCmd(String cmd, String type, String value, String targetClientId);
}
