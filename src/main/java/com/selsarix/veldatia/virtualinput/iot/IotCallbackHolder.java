package com.selsarix.veldatia.virtualinput.iot;

import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.veldatia.virtualinput.event.EventTracker;

public class IotCallbackHolder {
    /**
     * Sends through GlobalIOT and the connection manager to the connected TV, and reports events
     * through EventTracker.
     */
    public static IotCallback listener = new IotCallback() {
        @Override
        public void onEvent(String event, String category, String label) {
            EventTracker.track(event, category, label);
        }

        @Override
        public void onEventWithCount(String event, String category, String label, int count) {
            EventTracker.track(event, category, label + ":" + count);
        }

        /**
         * The document video list's play and stop: the command key, of type category with type as
         * its param, goes to the TV client named by state, as the remote's commands do.
         */
        @Override
        public void onEventDetailed(String key, String category, String type, String state, String value) {
            sendCommand(key, category, type, state, value);
        }

        @Override
        public void onResult(String key, String category, String type, int result) {
            EventTracker.track(key, category, type + ":" + result);
        }

        @Override
        public void onSizeChanged(int v_w, int v_h) {
        }

        @Override
        public void sendKeyEvent(int keyCode, int action) {
            GlobalIOT.iot.sendKeyEvent(keyCode, action);
        }

        @Override
        public void sendCommand(String cmd, String type, String param, String clientId, String owner) {
            GlobalIOT.iot.sendCmd(cmd, type, param, clientId);
        }

        @Override
        public void sendCommand(String json, String clientId, String user, int code) {
            SSConnectManager.getInstance().sendCommand(json, clientId, code);
        }
    };
}
