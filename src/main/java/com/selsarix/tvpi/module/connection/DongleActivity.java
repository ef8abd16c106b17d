/*
 * Runs the screen for connecting a device, identified by a MAC string, to WiFi, and shows one of
 * five mutually exclusive fragments chosen by a UIState value. The static start(context, mac)
 * entry checks location services and the fine-location permission first. It then either passes the
 * current SSID and password flag in the Intent, opens this screen with only the MAC when the WiFi
 * hotspot is on, or hands off to WifiListActivity. onCreate builds all five fragments, shows
 * UnConnect, registers a WiFi-state receiver and adds a WifiProStartHandler to MessageDispatcher.
 * onDestroy undoes both registrations. Other code moves the screen between states through
 * setUiByState, setWifiSsid and the cancel flag.
 */
package com.selsarix.tvpi.module.connection;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.tvpi.broadcast.WiFiApStateReceiver;
import com.selsarix.tvpi.module.base.UnVirtualInputable;
import com.selsarix.tvpi.module.connection.fragment.ConnectErrorFragment;
import com.selsarix.tvpi.module.connection.fragment.ConnectSuccessFragment;
import com.selsarix.tvpi.module.connection.fragment.ConnectTimeoutFragment;
import com.selsarix.tvpi.module.connection.fragment.ConnectingFragment;
import com.selsarix.tvpi.module.connection.fragment.UnConnectFragment;
import com.selsarix.tvpi.module.connection.manager.GpsUtil;
import com.selsarix.tvpi.module.connection.manager.WifiUtil;
import com.selsarix.tvpi.module.log.LogSubmit;
import com.selsarix.tvpi.util.IntentUtils;
import com.selsarix.tvpi.util.NetworkUtil;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.selsarix.veldatia.virtualinput.state.WifiProStartHandler;

import core.common.messaging.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * WiFi连接界面
 */
public class DongleActivity extends BaseActivity implements UnVirtualInputable {
    private static final String TAG = DongleActivity.class.getSimpleName();
    private static final String KEY_MAC = "KEY_MAC";
    private static final String KEY_WIFI_SSID = "KEY_WIFI_SSID";
    private static final String KEY_HAS_PASSWORD = "KEY_HAS_PASSWORD";

    /**
     * Read from the launching Intent in onCreate; it is also passed to UnConnectFragment and
     * WifiProStartHandler.
     */
    private String mac;
    private String wifiSsid;
    private boolean hasPassword;
    /**
     * Set on every setUiByState call; the WiFi receiver refreshes the SSID only while this is
     * UnConnect.
     */
    private UIState currentStatus; //当前UI状态

    private WifiStateReceiver wifiStateReceiver;

    //互斥的界面
    private UnConnectFragment unConnectFragment;
    private WifiProStartHandler wifiProStartHandler;
    private ConnectingFragment connectingFragment;
    private ConnectErrorFragment connectErrorFragment;
    private ConnectSuccessFragment connectSuccessFragment;
    private ConnectTimeoutFragment connectTimeoutFragment;
    /**
     * The fragment now visible in containerLayout; null until the first setUiByState call, which
     * is why that call uses add rather than hide plus add.
     */
    private Fragment currentFragment; //当前界面
    /**
     * Only stored and returned here; other code sets it when the Connecting screen is left and
     * reads it back.
     */
    private boolean isCancelConnect; // 连接过程（“Connecting...”界面）是否被点击退出

    public static void start(@NonNull Context context, String mac) {
        Log.d(TAG, "start");
        // Location services must be on before the permission request, because both are needed to
        // read the connected SSID. If they are off, the user is sent to the location settings
        // screen with a toast instead.
        if (GpsUtil.isOpen(context)) {
            Log.d(TAG, "gps is open");
            PermissionsUtil.getInstance().requestPermission(context, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    Log.d(TAG, "permission ranted: ACCESS_FINE_LOCATION");
                    // With WiFi connected, the SSID and whether that network has a password go
                    // into the Intent, so the UnConnect screen can show them at once.
                    if (NetworkUtil.isWifiConnected(context)) {
                        String wifi = WifiUtil.getConnectWifiSsid(context);
                        boolean hasPassword = WifiUtil.isConnectedWifiHasPassword(context, wifi);
                        Log.d(TAG, "wifi connected: ssid:" + wifi);
                        Log.d(TAG, "wifi connected: has password:" + hasPassword);
                        start(context, mac, wifi, hasPassword);
                    } else {
                        // With no WiFi connection, this screen opens only when the hotspot flag is
                        // set, and it carries just the MAC. In every other case the WiFi list
                        // screen takes over.
                        if (WiFiApStateReceiver.isWifiApOpen) {
                            //wifi未连接，若wifi ap开启，使用该界面快速连接（二分配网）
                            Log.d(TAG, "wifi unconnected: wifi ap is open");
                            Intent intent = new Intent(context, DongleActivity.class);
                            intent.putExtra(KEY_MAC, mac);
                            context.startActivity(intent);
                        } else {
                            //wifi未连接，且wifi ap未开启，使用Wifi列表选择连接方式（配网）
                            Log.d(TAG, "wifi unconnected: wifi ap not open");
                            WifiListActivity.start(context, mac);
                        }
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    Log.d(TAG, "permission denied：ACCESS_FINE_LOCATION");
                    // A denied permission only shows a toast; no screen is opened.
                    ToastUtils.getInstance().showGlobalShort("需开启访问位置信息，才能连接酷开共享屏");
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);


        } else {
            Log.d(TAG, "gps not open");
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            ToastUtils.getInstance().showGlobalShort("需开启定位服务，才能连接酷开共享屏");
        }
    }

    /**
     * Puts all three values into the Intent under the keys that onCreate reads back.
     */
    public static void start(@NonNull Context context, String mac, String wifiSsid, boolean hasPassword) {
        Intent intent = new Intent(context, DongleActivity.class);
        intent.putExtra(KEY_MAC, mac);
        intent.putExtra(KEY_WIFI_SSID, wifiSsid);
        intent.putExtra(KEY_HAS_PASSWORD, hasPassword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dongle2);
        StatusBarHelper.translucent(this, Color.RED);
        StatusBarHelper.setStatusBarLightMode(this);

        if (getIntent() != null) {
            mac = IntentUtils.INSTANCE.getStringExtra(getIntent(), KEY_MAC);
            wifiSsid = IntentUtils.INSTANCE.getStringExtra(getIntent(), KEY_WIFI_SSID);
            hasPassword = IntentUtils.INSTANCE.getBooleanExtra(getIntent(), KEY_HAS_PASSWORD);

            Log.d(TAG, "onCreate: mac：" + mac);
            Log.d(TAG, "onCreate: wifiSsid:" + wifiSsid);
            Log.d(TAG, "onCreate: hasPassword:" + hasPassword);
        }

        // On recreation the fragment manager restores the old fragments into containerLayout.
        // initView then creates new instances, so the restored ones are removed first and
        // synchronously. Otherwise the old and new fragments would be stacked in the same
        // container.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.containerLayout) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }

        initView();
        registerReceiver();
        // Registered here and removed in onDestroy with the same instance, so the listener lives
        // exactly as long as this activity.
        wifiProStartHandler = new WifiProStartHandler(this, mac);
        MessageDispatcher.getInstance(this).addListener(wifiProStartHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        MessageDispatcher.getInstance(this).removeListener(wifiProStartHandler);
    }

    private void initView() {
        // All five fragments are created up front and kept for the activity's lifetime.
        // setUiByState only hides and shows them, so each one keeps its state between switches.
        unConnectFragment = UnConnectFragment.newInstance(mac, wifiSsid, hasPassword);
        connectingFragment = ConnectingFragment.newInstance();
        connectErrorFragment = ConnectErrorFragment.newInstance();
        connectTimeoutFragment = ConnectTimeoutFragment.newInstance();
        connectSuccessFragment = ConnectSuccessFragment.newInstance();

        setUiByState(UIState.UnConnect);
        // Runs after the first fragment has been added, to push the initial SSID, possibly null,
        // to every screen that shows it.
        setWifiSsid(wifiSsid);
    }

    /**
     * Chooses the fragment for a state and swaps it in. For example, UnConnect then Connecting
     * hides UnConnect and adds Connecting. Going back to UnConnect hides Connecting and shows the
     * already added UnConnect. The three result states submit a log on every call, even when the
     * state does not change, because only the fragment swap checks for a repeat.
     */
    public void setUiByState(UIState state) {
        currentStatus = state;

        Fragment target = null;
        switch (state) {
            case UnConnect:
                target = unConnectFragment;
                break;
            case Connecting:
                target = connectingFragment;
                break;
            case ConnectSuccess:
                submitConnectResultLog(true);
                target = connectSuccessFragment;
                break;
            case ConnectError:
                submitConnectResultLog(false);
                target = connectErrorFragment;
                break;
            case ConnectTimeout:
                submitConnectResultLog(false);
                target = connectTimeoutFragment;
                break;

        }

        // Asking for the fragment that is already shown makes no transaction, so the same state
        // can be set again without side effects beyond logging.
        if (target != null && target != currentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(currentFragment == null){
                //第一次add Fragment
                transaction.add(R.id.containerLayout, target).commitAllowingStateLoss();
            }  else if(!target.isAdded()){
                //第一次添加该Fragment，先需要隐藏上一个，然后添加
                transaction.hide(currentFragment).add(R.id.containerLayout, target).commitAllowingStateLoss();
            } else {
                //已经添加过，隐藏上一个，显示当前
                transaction.hide(currentFragment).show(target).commitAllowingStateLoss();
            }
            currentFragment = target;
        }

    }

    /**
     * Updates four fragments; ConnectSuccessFragment has no SSID setter call here.
     */
    public void setWifiSsid(String wifiSsid) {
        Log.d(TAG, "setWifiSsid: " + wifiSsid);
        unConnectFragment.setWifiSsid(wifiSsid);
        connectingFragment.setWifiSsid(wifiSsid);
        connectErrorFragment.setWifiSsid(wifiSsid);
        connectTimeoutFragment.setWifiSsid(wifiSsid);
    }


    public UIState getCurrentStatus() {
        return currentStatus;
    }

    public boolean isCancelConnect() {
        return isCancelConnect;
    }

    public void setCancelConnect(boolean cancelConnect) {
        isCancelConnect = cancelConnect;
    }

    private void registerReceiver() {
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new WifiStateReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, intentFilter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so the
     * exception is caught and printed rather than crashing onDestroy.
     */
    private void unregisterReceiver() {
        if (wifiStateReceiver != null) {
            try {
                unregisterReceiver(wifiStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + intent);
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra defaults to DISABLED, so such an Intent is ignored.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (WifiManager.WIFI_STATE_ENABLED == wifiState) {
                    // Reading the SSID needs location services on and the fine-location permission
                    // granted. The refresh is skipped unless both hold, and the displayed SSID
                    // then stays as it was.
                    if (GpsUtil.isOpen(DongleActivity.this) && PermissionsUtil.getInstance().hasPermission(DongleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Only the not-yet-connected screen is refreshed, so a WiFi toggle during
                        // or after a connection attempt does not change the SSID shown.
                        if (currentStatus == UIState.UnConnect) {
                            setWifiSsid(WifiUtil.getConnectWifiSsid(DongleActivity.this));
                        }
                    }
                }
            }
        }
    }

    public enum UIState {
        UnConnect,
        Connecting,
        ConnectError,
        ConnectSuccess,
        ConnectTimeout
    }

    /**
     * 提交连接结果
     *
     * @param isSuccess 是否成功
     */
    private void submitConnectResultLog(boolean isSuccess) {
        // Sends a single "result" parameter of "success" or "fail" under a fixed event name.
        Map<String, String> params = new HashMap<>();
        params.put("result", isSuccess ? "success" : "fail");
        LogSubmit.event("set_smart_screen_wifi_result", params);
    }


}
