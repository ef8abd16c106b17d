// Stand-in for the BLE link to the device (app.ble.client; the app also imports it as
// com.selsarix.smartscreen.BleClientManager): no radio is driven. A scan finds the device of the
// given address at once and reports SCANING, CONNECTING and CONNECTED; what is sent over the link
// is kept, in order, until release. The device is a dongle: given Wi-Fi settings it reports that it
// is joining, then joins a network it can reach (system property dongle.wifi, "ssid:password"
// pairs separated by ";") and reports its serial number (system property dongle.serial), or fails
// on a wrong password; a network out of its reach gets no further answer.
package app.ble.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obbetia.bleclient.BluetoothClientCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.TVDeviceInfo;

public class BleClientManager {

    public interface StateCallback {
        void onStateChange(BluetoothClientCallback.DeviceState state);
    }

    public interface ScanCallBack extends StateCallback {
        void onUpdateDevices(List<Device> list);
    }

    public interface WifiCallBack {
        void onProgress(int progress, int status, String msg, String sno);
    }

    public interface SessionCallBack {
        void onSession(Device<TVDeviceInfo> device);
    }

    private static final long ANSWER_DELAY_MS = 1000;

    private static BleClientManager instance;

    private final List<String> sent = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StateCallback callback;
    private String mac;
    private boolean connected;

    public static synchronized BleClientManager instance(Context context) {
        if (instance == null) {
            instance = new BleClientManager();
        }
        return instance;
    }

    public void startScan(String mac, StateCallback callback) {
        this.callback = callback;
        this.mac = mac;
        callback.onStateChange(BluetoothClientCallback.DeviceState.SCANING);
        if (mac == null || mac.isEmpty()) {
            callback.onStateChange(BluetoothClientCallback.DeviceState.FAILED);
            return;
        }
        callback.onStateChange(BluetoothClientCallback.DeviceState.CONNECTING);
        connected = true;
        callback.onStateChange(BluetoothClientCallback.DeviceState.CONNECTED);
    }

    /** Scans again for the device of the last scan, reporting to the same callback. */
    public void startScan() {
        if (callback != null) {
            startScan(mac, callback);
        }
    }

    public void removeScanCallBack(StateCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public boolean isSupport() {
        return true;
    }

    public boolean isConnected(String mac) {
        return connected && mac != null && mac.equals(this.mac);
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

    /** Hands the dongle its Wi-Fi settings ({"ssid","password"}); it answers through the callback. */
    public void setConfigWifi(String json, WifiCallBack callBack) throws JSONException {
        if (!connected) {
            return;
        }
        send(json);
        JSONObject config = new JSONObject(json);
        String ssid = config.optString("ssid");
        String password = config.optString("password");
        handler.postDelayed(() -> callBack.onProgress(50, 1, "connecting " + ssid, ""), ANSWER_DELAY_MS);
        for (String network : System.getProperty("dongle.wifi", "").split(";")) {
            int colon = network.indexOf(':');
            if (colon < 0 || !network.substring(0, colon).equals(ssid)) {
                continue;
            }
            if (network.substring(colon + 1).equals(password)) {
                String serial = System.getProperty("dongle.serial", "");
                handler.postDelayed(() -> callBack.onProgress(100, 2, "connected " + ssid, serial), 2 * ANSWER_DELAY_MS);
            } else {
                handler.postDelayed(() -> callBack.onProgress(0, -1, "wrong password", ""), 2 * ANSWER_DELAY_MS);
            }
            return;
        }
    }

    /** Asks the dongle for the TV's session; this dongle holds none, so it only receives the ask. */
    public void reqSession(String json, SessionCallBack callBack) {
        send(json);
    }

    /** Drops the link; answers the dongle has not given yet are lost with it. */
    public void disConnect() {
        handler.removeCallbacksAndMessages(null);
        connected = false;
    }

    public synchronized void release() {
        disConnect();
        callback = null;
        sent.clear();
    }
}
