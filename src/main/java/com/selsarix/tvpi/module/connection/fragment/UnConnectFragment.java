/*
 * Collects a Wi-Fi name and password for the device at a given MAC address and sends them to that
 * device over Bluetooth LE. A BLE scan for the MAC starts as soon as the view exists, and its
 * callback asks for Bluetooth or location permission when needed. Once the host activity is in the
 * Connecting state, the callback sends the Wi-Fi command when the link comes up. The connect
 * button checks the form, turns Bluetooth on if needed, arms a 30-second timeout and moves the
 * host DongleActivity to Connecting. Progress reports from the device then set an error or success
 * state, and a success that carries a serial is bound through SSConnectManager.
 */
package com.selsarix.tvpi.module.connection.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selsarix.publib.utils.ToastUtils;
import app.ble.client.BleClientManager;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.connect.callback.BindCallback;
import com.selsarix.tvpi.base.BaseFragment;
import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpi.module.connection.WifiListActivity;
import com.selsarix.tvpi.module.log.LogSubmit;
import com.selsarix.tvpi.module.videocall.util.TextWatchAdapter;
import com.selsarix.tvpi.view.CommonTitleBar;
import com.selsarix.tvpilib.R;
import com.google.gson.Gson;
import com.obbetia.bleclient.BluetoothClientCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.TVDeviceInfo;
import veldatia.channel.iot.ss.session.Session;

public class UnConnectFragment extends BaseFragment {

    private static final String TAG = UnConnectFragment.class.getSimpleName();
    private static final String KEY_MAC = "KEY_MAC";
    private static final String KEY_WIFI_SSID = "KEY_WIFI_SSID";
    private static final String KEY_HAS_PASSWORD = "KEY_HAS_PASSWORD";
    /**
     * PERMISSION_REQUEST_COARSE_LOCATION and REQUEST_CHOOSE_WIFI are both 1, but they never clash
     * because they arrive through different callbacks: permission results and activity results.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    /**
     * Bluetooth enable started by the connect button; on success its result resumes connectWifi as
     * well as the scan.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 0;
    /**
     * Bluetooth enable started by the scan callback's BLE_DISABLE state; on success its result
     * only restarts the scan.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CHOOSE_WIFI = 1;
    private static final int REQUEST_SETTINGS_CODE = 3;
    /**
     * Starts from the fragment arguments and is replaced by the Wi-Fi picker's result; an empty
     * value together with hasPassword false switches the form to hotspot entry.
     */
    private String wifiSsid;
    /**
     * Decides whether a password is required before connecting and whether the password field
     * accepts input.
     */
    private boolean hasPassword;
    private CommonTitleBar titleBar;


    private TextView tvConnect;
    private LinearLayout bleTipLayout;
    private EditText etWifiSsid;
    private EditText etWifiPsd;
    private Button btClearPsd, btChangeWifi;
    /**
     * Target device address from the arguments; it stays null if no arguments were given and is
     * passed as is to every startScan call.
     */
    private String mac;

    /**
     * Created lazily by startScan; connectWifi and sendWifiCmd use it without a null check, so
     * they depend on onViewCreated having already started a scan.
     */
    private BleClientManager bleClientManager;
    /**
     * Main-looper handler used only to post and cancel the connection timeout.
     */
    private Handler handler;

    /**
     * The values go into the arguments bundle so they survive fragment recreation; onViewCreated
     * reads them back.
     */
    public static UnConnectFragment newInstance(String mac, String ssid, boolean hasPassword) {

        Bundle args = new Bundle();
        args.putString(KEY_MAC, mac);
        args.putString(KEY_WIFI_SSID, ssid);
        args.putBoolean(KEY_HAS_PASSWORD, hasPassword);
        UnConnectFragment fragment = new UnConnectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dongle_unconnect, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The handler must exist before any connect attempt, because postTimeoutRunnable silently
        // skips arming the timeout while it is null.
        handler = new Handler(Looper.getMainLooper());
        // Without arguments, mac and wifiSsid stay null and hasPassword stays false, so the form
        // opens in hotspot-entry mode.
        if (getArguments() != null) {
            mac = getArguments().getString(KEY_MAC);
            wifiSsid = getArguments().getString(KEY_WIFI_SSID);
            hasPassword = getArguments().getBoolean(KEY_HAS_PASSWORD);
        }
        initView(view);
        // Scanning starts right away; the scan callback, not this method, reacts when the BLE link
        // later connects or fails.
        startScan(mac);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A pending timeout is cancelled so it cannot fire after the fragment is gone, and the
        // scan callback is detached so later BLE state changes stop reaching this fragment.
        removeTimeoutRunnable();
        if (bleClientManager != null) {
            bleClientManager.removeScanCallBack(scanCallBack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + resultCode + data);

        switch (requestCode) {
            case REQUEST_ENABLE_BLUETOOTH:
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth was turned on at the connect button's request, so the pending
                    // connect is resumed and the scan started again.
                    connectWifi();
                    startScan(mac);
                    ToastUtils.getInstance().showGlobalShort("蓝牙已开启");
                } else {
                    // If the user refuses, only the tip is shown; no connect is attempted and no
                    // scan is restarted.
                    bleTipLayout.setVisibility(View.VISIBLE);
                    ToastUtils.getInstance().showGlobalShort("需开启蓝牙，才能连接酷开共享屏");
                }
                break;
            case REQUEST_CHOOSE_WIFI:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The picker returns the SSID under "wifi"; a missing "hasPassword" extra
                        // defaults to true, which makes a password mandatory.
                        wifiSsid = data.getStringExtra("wifi");
                        hasPassword = data.getBooleanExtra("hasPassword", true);
                        // Refreshes the form's hints and focus, and keeps the host activity's SSID
                        // in step with the chosen network.
                        setWifiEditText();
                        if (getActivity() != null) {
                            ((DongleActivity) getActivity()).setWifiSsid(wifiSsid);
                        }

                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    startScan(mac);
                }
                break;
            // The settings screen returns no meaningful result code, so the scan is restarted
            // whatever the user changed there.
            case REQUEST_SETTINGS_CODE:
                startScan(mac);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            // The flag turns true as soon as any entry is denied; an all-granted or empty
            // grantResults array leaves it false and restarts the scan.
            boolean isAllSuccess = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllSuccess = true;
                }
            }
            if (isAllSuccess) {
                // The custom dialog appears only when shouldShowRequestPermissionRationale returns
                // false for background location; when it returns true nothing follows and the scan
                // stays stopped.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    showPermissionRationale("权限提示", "必须打开位置权限 “始终允许”，才能使用蓝牙配网");
                }
            } else {
                startScan(mac);
            }
        }
    }

    /**
     * "Cancel" finishes the host activity outright, while "Confirm" opens the app's settings page,
     * and returning from that page restarts the scan.
     */
    private void showPermissionRationale(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title)
                .setMessage(content);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();

            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                gotoSetting();
            }
        });
        builder.create().show();
    }

    /**
     * Opens the system details page for this package, started for result so onActivityResult can
     * resume scanning on return.
     */
    private void gotoSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_SETTINGS_CODE);
    }

    /**
     * Binds the views, fills the form and sets the button look before any text watcher is
     * attached, so the initial setText does not trigger the watchers.
     */
    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        etWifiSsid = view.findViewById(R.id.etWifiName);
        btChangeWifi = view.findViewById(R.id.btChangeWifi);
        etWifiPsd = view.findViewById(R.id.etWifiPassword);
        tvConnect = view.findViewById(R.id.tvConnect);
        bleTipLayout = view.findViewById(R.id.bleTipLayout);
        btClearPsd = view.findViewById(R.id.btClear);
        // The clear button stays hidden until the password field holds text; the password watcher
        // toggles it afterwards.
        btClearPsd.setVisibility(View.GONE);
        bleTipLayout.setVisibility(View.GONE);

        setWifiEditText();
        setConnectButton();

        titleBar.setOnClickListener(new CommonTitleBar.OnClickListener() {
            @Override
            public void onClick(CommonTitleBar.ClickPosition position) {
                switch (position) {
                    case LEFT:
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                }
            }
        });
        // Every edit to either field re-evaluates the connect button's look, because the required
        // fields depend on hasPassword.
        etWifiSsid.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConnectButton();
            }
        });
        etWifiPsd.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConnectButton();
                btClearPsd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        btClearPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the password watcher, which then hides this button and
                // refreshes the connect button's look.
                etWifiPsd.getText().clear();
            }
        });
        btChangeWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WifiListActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE_WIFI);
            }
        });

        // The click is not blocked when the button looks disabled; connectWifi does its own
        // validation and shows a toast instead.
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogSubmit.event("set_smart_screen_wifi_connect_btn_clicked", null);
                connectWifi();
            }
        });
    }

    /**
     * 连接wifi
     */
    private void connectWifi() {
        // An SSID is always required, but a password only when hasPassword is true; otherwise
        // whatever is in the password field, even empty, is sent.
        if (etWifiSsid.getText() == null || TextUtils.isEmpty(etWifiSsid.getText().toString())) {
            ToastUtils.getInstance().showGlobalShort("请选择或输入WiFi名称");
            return;
        }
        if (hasPassword) {
            if (etWifiPsd.getText() == null || TextUtils.isEmpty(etWifiPsd.getText().toString())) {
                ToastUtils.getInstance().showGlobalShort("请输入WiFi密码");
                return;

            }
        }
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        // When Bluetooth is off, the method stops here and onActivityResult with request code 0
        // calls it again once the user enables Bluetooth.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent bleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bleIntent, REQUEST_ENABLE_BLUETOOTH);
            return;
        }
        // Arming the timeout restarts any earlier 30-second window, so repeated taps keep only one
        // pending timeout.
        postTimeoutRunnable();
        // Clearing the cancel flag lets progress reports and the timeout act again, because both
        // return early while the activity reports a cancelled connect.
        if (getActivity() != null) {
            Log.d(TAG, "set cancel connect wifi:false");
            ((DongleActivity) getActivity()).setCancelConnect(false);
            ((DongleActivity) getActivity()).setUiByState(DongleActivity.UIState.Connecting);
        }
        // If the link is already up, the command is sent at once; otherwise nothing is sent here,
        // and the scan callback sends it on CONNECTED because the state is now Connecting. If BLE
        // is unsupported, in this code only the timeout ends the attempt.
        if (bleClientManager.isSupport()) {
            if (bleClientManager.isConnected(mac)) {
                Log.d(TAG, "已经连接蓝牙，直接发送wifi info: ");
                sendWifiCmd();
            } else {
                Log.w(TAG, "doConnectBle() called bleClientManager.isConnected false " + mac);
            }
        }
    }


    /**
     * 发送 wifi信息
     */
    private void sendWifiCmd() {
        Log.d(TAG, "sendWifiCmd: " + System.currentTimeMillis());
        // Builds, for example, {"proto":"ConfigureWiFi","ssid":"Home","password":""} for an open
        // network named Home; only the SSID is logged.
        JSONObject object = new JSONObject();
        try {
            object.put("proto", "ConfigureWiFi");
            object.put("ssid", etWifiSsid.getText().toString());
            object.put("password", etWifiPsd.getText().toString());
            String json = object.toString();
            Log.d(TAG, "sendWifiCmd: ssid=" + object.optString("ssid"));
            bleClientManager.setConfigWifi(json, new BleClientManager.WifiCallBack() {
                @Override
                public void onProgress(int progress, int status, String msg, String sno) {
                    // Only a final report (failure or success) cancels the timeout, so a device
                    // that stalls while in progress is still timed out.
                    if (status == -1 || status == 2) {
                        removeTimeoutRunnable();
                    }
                    Log.d(TAG, "onProgress: " + progress + "/" + status + "/" + msg + "/" + sno);
                    if (getActivity() == null) {
                        Log.d(TAG, "onProgress: activity is null ");
                    }

                    // The cancel check comes after the timeout removal, so a cancelled attempt
                    // still clears its timeout on a final report but leaves the UI untouched.
                    if ((getActivity() != null) && ((DongleActivity) getActivity()).isCancelConnect()) {
                        Log.d(TAG, "onProgress: connect wifi is canceled ");
                        return;
                    }
                    // Status -1 means failure, 1 means in progress and 2 means success; any other
                    // status changes nothing.
                    switch (status) {
                        case -1: // 连接失败
                            if ((getActivity() != null)) {
                                ((DongleActivity) getActivity()).setUiByState(DongleActivity.UIState.ConnectError);
                            }
                            break;
                        case 1: // 正在连接

                            if ((getActivity() != null)) {
                                ((DongleActivity) getActivity()).setUiByState(DongleActivity.UIState.Connecting);
                            }
                            break;
                        case 2: // 连接成功
                            if ((getActivity() != null)) {
                                ((DongleActivity) getActivity()).setUiByState(DongleActivity.UIState.ConnectSuccess);
                            }
                            // Binding happens only when the device reported a non-empty serial;
                            // both outcomes are reported only as toasts.
                            if (!TextUtils.isEmpty(sno)) {
                                SSConnectManager.getInstance().bind(sno, new BindCallback() {
                                    @Override
                                    public void onSuccess(String userToken, Device device) {
                                        ToastUtils.getInstance().showGlobalShort("正在连接");
                                    }

                                    @Override
                                    public void onFail(String errToken, String code, String msg) {
                                        ToastUtils.getInstance().showGlobalShort("绑定失败");
                                    }
                                });
                            }

                            break;

                    }
                }

            });
        } catch (Exception e) {
            // A failure while building or sending the JSON skips the send, but the timeout stays
            // armed, so the attempt still ends as a timeout.
            e.printStackTrace();
        }
    }

    /**
     * Registered by every startScan call and removed in onDestroy; it runs the BLE half of the
     * connect flow.
     */
    private BleClientManager.ScanCallBack scanCallBack = new BleClientManager.ScanCallBack() {


        @Override
        public void onUpdateDevices(List<Device> list) {
            // The device list is only logged; no device is chosen from it here.
            Log.d(TAG, "onScanSuccess: 扫描成功---" + new Gson().toJson(list));
        }

        @Override
        public void onStateChange(BluetoothClientCallback.DeviceState deviceState) {
            Log.d(TAG, "onStateChange: 蓝牙连接状态:" + deviceState.name());
            // State changes that arrive after the fragment is detached are dropped, because the
            // activity casts below would fail without a host.
            if ((getActivity() == null) || (!isAdded())) {
                return;
            }
            switch (deviceState) {
                case CONNECTED:
                    Log.d(TAG, "onStateChange: 已连接蓝牙");
                    // The command is sent only while Connecting, that is, after the user tapped
                    // connect. A link that comes up before the tap sends nothing, and connectWifi
                    // then sends directly because isConnected is true.
                    DongleActivity.UIState uiState = ((DongleActivity) getActivity()).getCurrentStatus();
                    if (uiState == DongleActivity.UIState.Connecting) {
                        sendWifiCmd();
                    } else {
                        Log.w(TAG, "onStateChange UIState != Connecting status" + uiState);
                    }
                    break;
                case FAILED:
                    // A failed BLE link moves the activity to ConnectError but leaves the timeout
                    // armed.
                    Log.d(TAG, "onStateChange: 连接蓝牙失败");

                    ((DongleActivity) getActivity()).setUiByState(DongleActivity.UIState.ConnectError);

                    break;
                // Asks to turn Bluetooth on under REQUEST_ENABLE_BT, whose successful result
                // restarts the scan.
                case BLE_DISABLE:
                    reqOpenBle();
                    break;
                case LOCATION_PERMISSION:
                    reqLocationPermission();
                    break;
            }
        }
    };


    /**
     * Runs 30 seconds after postTimeoutRunnable unless a final progress report or onDestroy
     * removes it first. It does nothing while the activity reports a cancelled connect.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "timeoutRunnable: 连接超时" + System.currentTimeMillis());
            if (getActivity() == null) {
                Log.d(TAG, "timeoutRunnable: activity is null ");
            }
            if ((getActivity() != null) && ((DongleActivity) getActivity()).isCancelConnect()) {
                Log.d(TAG, "timeoutRunnable: connect wifi is canceled ");
                return;
            }
            // The timeout state is set only on a live activity, but the toast and the BLE
            // disconnect happen even when there is no activity.
            if ((getActivity() != null) && (!getActivity().isFinishing())) {

                ((DongleActivity) getActivity()).setUiByState(DongleActivity.UIState.ConnectTimeout);
            }
            ToastUtils.getInstance().showGlobalShort("连接超时");
            BleClientManager.instance(getContext()).disConnect();
        }
    };

    /**
     * Creates the manager from the activity on first use; each later call registers the same
     * callback again for the given MAC.
     */
    private void startScan(String mac) {
        Log.d(TAG, "startScan: " + mac);
        if (bleClientManager == null) {
            bleClientManager = BleClientManager.instance(getActivity());
        }
        bleClientManager.startScan(mac, scanCallBack);
    }

    /**
     * From API 29 it asks for fine, coarse and background location, and from API 23 to 28 for fine
     * and coarse only. Below 23 it does nothing. If any permission is missing, the whole array is
     * requested, not just the missing ones.
     */
    @TargetApi(29)
    private void reqLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            List<String> mPermissionList = new ArrayList<>();
            for (String permissionStr : permissions) {
                if (ContextCompat.checkSelfPermission(getContext(), permissionStr) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissionStr);
                }
            }
            if (mPermissionList.size() > 0) {
                requestPermissions(permissions, PERMISSION_REQUEST_COARSE_LOCATION);
            } else {
                Log.e("getPermissions() >>>", "已经授权");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            List<String> mPermissionList = new ArrayList<>();
            for (String permissionStr : permission) {
                if (ContextCompat.checkSelfPermission(getContext(), permissionStr) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissionStr);
                }
            }
            if (mPermissionList.size() > 0) {
                requestPermissions(permission, PERMISSION_REQUEST_COARSE_LOCATION);
            } else {
                Log.e("getPermissions() >>>", "已经授权");
            }
        }
    }


    private void reqOpenBle() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Sends {"proto":"TVDeviceInfo","device":"","session":…} with the current session over BLE,
     * and hands the device from the reply to SSConnectManager.connect.
     */
    private void requestSession() {
        Session mySession = SSConnectManager.getInstance().getMySession();
        Log.d(TAG, "requestSession: mySession" + mySession);
        JSONObject object = new JSONObject();
        try {
            object.put("proto", "TVDeviceInfo");
            object.put("device", "");
            object.put("session", mySession);
            String json = object.toString();
            bleClientManager.reqSession(json, new BleClientManager.SessionCallBack() {
                @Override
                public void onSession(Device<TVDeviceInfo> device) {
                    Log.d(TAG, "onSession: 请求session成功---" + new Gson().toJson(device));
                    SSConnectManager.getInstance().connect(device);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing before posting keeps at most one pending timeout; with a null handler, before
     * onViewCreated, no timeout is armed at all.
     */
    private void postTimeoutRunnable() {
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 30 * 1000);
        }
    }

    private void removeTimeoutRunnable() {
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }


    /**
     * Before the view exists only the field changes, and onViewCreated then overwrites it from the
     * arguments whenever they are present.
     */
    public void setWifiSsid(String ssid) {
        this.wifiSsid = ssid;
        if (etWifiSsid != null) {
            etWifiSsid.setText(ssid);
        }
    }

    /**
     * An empty SSID with hasPassword true takes the second branch: the SSID field is set to empty
     * text and the password field gets focus.
     */
    private void setWifiEditText() {
        //[wifiSsid为空&&hasPassword==false] 显示 输入热点名称-输入热点密码 文本框
        if (TextUtils.isEmpty(wifiSsid) && (!hasPassword)) {
            etWifiSsid.setHint("请输入热点名称");
            etWifiSsid.requestFocus();

            etWifiPsd.setHint("请输入热点密码，未设置密码可不输入");
            etWifiPsd.setFocusable(true);
            etWifiPsd.setCursorVisible(true);
            etWifiPsd.setFocusableInTouchMode(true);

        } else {
            etWifiSsid.setText(wifiSsid);
            if (hasPassword) {
                etWifiPsd.setHint("请输入Wi-Fi密码");
                etWifiPsd.setFocusable(true);
                etWifiPsd.setCursorVisible(true);
                etWifiPsd.setFocusableInTouchMode(true);
                etWifiPsd.requestFocus();
            } else {
                // The field is locked, but any text typed into it earlier remains and is still
                // sent by sendWifiCmd.
                etWifiPsd.setHint("该Wi-Fi无需密码");
                etWifiPsd.setCursorVisible(false);
                etWifiPsd.setFocusable(false);
                etWifiPsd.setFocusableInTouchMode(false);
            }
        }

    }

    /**
     * Only the background drawable changes; the button stays clickable. For example, with
     * hasPassword true, SSID "Home" and an empty password, it shows the disabled drawable.
     */
    private void setConnectButton() {
        if (hasPassword) {
            if (etWifiSsid.getText() == null || TextUtils.isEmpty(etWifiSsid.getText().toString())
                    || etWifiPsd.getText() == null || TextUtils.isEmpty(etWifiPsd.getText().toString())) {
                tvConnect.setBackgroundResource(R.drawable.bg_yellow_round_12_disable);
            } else {
                tvConnect.setBackgroundResource(R.drawable.bg_yellow_round_12);
            }
        } else {
            if (etWifiSsid.getText() == null || TextUtils.isEmpty(etWifiSsid.getText().toString())
            ) {
                tvConnect.setBackgroundResource(R.drawable.bg_yellow_round_12_disable);
            } else {
                tvConnect.setBackgroundResource(R.drawable.bg_yellow_round_12);
            }
        }
    }


}
