package com.selsarix.veldatia.virtualinput.iot;

/**
 * iot设备事件监听
 */
public interface IotCallback {
    void onEvent(String event, String category, String label);

    void onEventWithCount(String event, String category, String label, int count);

    /**
     * VideoListDialogFragment sends a JSON text or an empty string as type.
     */
    void onEventDetailed(String key, String category, String type, String state, String value);

    void onResult(String key, String category, String type, int result);

    /**
     * v_w and v_h are the new width and height.
     */
    void onSizeChanged(int v_w, int v_h);

    void sendKeyEvent(int keyCode, int action);

    /**
     * A command (cmd, type, param) for the client clientId on the device, from the business
     * state's owner.
     */
    void sendCommand(String cmd, String type, String param, String clientId, String owner);

    /**
     * A ready CmdData JSON for the client clientId, sent for user (encoded).
     */
    void sendCommand(String json, String clientId, String user, int code);
}
