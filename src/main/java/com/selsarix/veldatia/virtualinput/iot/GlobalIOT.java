package com.selsarix.veldatia.virtualinput.iot;

import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.channel.CmdData;

/**
 * The command sink the virtual-input controls send through: by default the connection manager's
 * channel to the connected TV.
 */
public class GlobalIOT {

    public static IIOT iot = new IIOT() {
        @Override
        public void sendKeyEvent(int keyCode, int action) {
            SSConnectManager.getInstance().sendKey(keyCode);
        }

        @Override
        public void sendCmd(String cmd, String type, String value, String targetClientId) {
            SSConnectManager.getInstance().sendCommand(new CmdData(cmd, type, value).toJson(), targetClientId, -1);
        }
    };
}
