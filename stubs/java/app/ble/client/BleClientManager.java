// Stand-in for the BLE link to the device (app.ble.client): no radio is driven. A scan finds the
// device of the given address at once and reports SCANING, CONNECTING and CONNECTED; what is sent
// over the link is kept, in order, until release.
package app.ble.client;

import android.content.Context;

import com.obbetia.bleclient.BluetoothClientCallback;

import java.util.ArrayList;
import java.util.List;

public class BleClientManager {

    public interface StateCallback {
        void onStateChange(BluetoothClientCallback.DeviceState state);
    }

    private static BleClientManager instance;

    private final List<String> sent = new ArrayList<>();
    private StateCallback callback;
    private boolean connected;

    public static synchronized BleClientManager instance(Context context) {
        if (instance == null) {
            instance = new BleClientManager();
        }
        return instance;
    }

    public void startScan(String mac, StateCallback callback) {
        this.callback = callback;
        callback.onStateChange(BluetoothClientCallback.DeviceState.SCANING);
        if (mac == null || mac.isEmpty()) {
            callback.onStateChange(BluetoothClientCallback.DeviceState.FAILED);
            return;
        }
        callback.onStateChange(BluetoothClientCallback.DeviceState.CONNECTING);
        connected = true;
        callback.onStateChange(BluetoothClientCallback.DeviceState.CONNECTED);
    }

    public synchronized void send(String data) {
        if (connected) {
            sent.add(data);
        }
    }

    /** What the device has received over the link, oldest first. */
    public synchronized List<String> sent() {
        return new ArrayList<>(sent);
    }

    public synchronized void release() {
        connected = false;
        callback = null;
        sent.clear();
    }
}
