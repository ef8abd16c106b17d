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
}
