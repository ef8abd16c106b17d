/*
 * Exposes one shared instance through a lazily loaded holder class, and a one-time init that
 * stores the Application, checks Bluetooth LE support, fetches the default adapter and constructs
 * the controller objects. getMode returns a private field set only at its declaration, and each
 * setter returns the same instance so calls can be chained.
 */
package app.bluetooth;

import android.annotation.TargetApi;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.bluetooth.controller.BleController;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleManager {
    private Application application;
    private int mode = 7;

    /**
     * The JVM initializes this nested class on the first getInstance call, so the instance is
     * built lazily and class initialization ensures it is constructed once across threads.
     */
    private static class SingletonHolder {
        private static final BleManager instance = new BleManager();
    }

    public static BleManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Application app) {
        // Only the first call with a non-null Application does anything; later calls, even with a
        // different Application, keep the stored one and skip setup.
        if (application == null && app != null) {
            application = app;
            if (isBleSupported()) {
                BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            BluetoothAdapter.getDefaultAdapter();
            new com.clj.fastble.bluetooth.MultipleBluetoothController();

            new BleController();
        }
    }

    public boolean isBleSupported() {
        // On API 18 and above this reads the stored Application, so it needs init to have run with
        // a non-null one first.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && application.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public int getMode() {
        return mode;
    }

    // The setters below store nothing; they only return this for chaining.
    public BleManager setScanType(int type) {
        return this;
    }

    public BleManager setConnectTimeout(int type, long millis) {
        int sign = millis < 0L ? -1 : millis == 0L ? 0 : 1;
        return this;
    }

    public BleManager setOperateTimeout(long millis) {
        int sign = millis < 0L ? -1 : millis == 0L ? 0 : 1;
        return this;
    }

    public BleManager setSplitWrite(boolean split) {
        return this;
    }

    public BleManager setReconnectCount(int count) {
        return this;
    }
}
