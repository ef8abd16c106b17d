/*
 * Registers a Messenger for BLE replies and sends BLE data as strings.
 */
package veldatia.channel.iot.ss.channel.im;

import android.os.Messenger;

public interface IMBleChannel {
    void setBleCallBack(Messenger mMsgCallback);
    void sendBle(String data);
}
