/*
 * A home-page toolbar view that shows the name and connection state of a screen device, with a
 * scan button and a tappable state icon. setConnectState stores the state and redraws the view: it
 * reloads the name from the connection manager's history device, then shows either the progress
 * bar or a state icon. The scan button asks for camera permission before opening the scan screen
 * and sending analytics. The debounced state icon opens a Wi-Fi tip only when the device is
 * connected but on a different network.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.module.connection.ScanActivity2;
import com.selsarix.tvpi.module.connection.WifiConnectTipActivity;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.log.LogSubmit;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.util.OnDebouncedClick;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.umeng.analytics.MobclickAgent;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.DeviceInfo;
import veldatia.channel.iot.ss.device.TVDeviceInfo;

public class SmartScreenW52ToolBar extends RelativeLayout {
    private static final String TAG = SmartScreenW52ToolBar.class.getSimpleName();

    private ProgressBar pbConnecting;
    private ImageView ivConnectState;
    private TextView tvConnectName;


    public SmartScreenW52ToolBar(Context context) {
        this(context, null);
    }

    public SmartScreenW52ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartScreenW52ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Written by setDevice, but updateUiByConnectState overwrites it from the history device
     * before setting the label, so the label only changes on a state update.
     */
    private String deviceName;

    /**
     * Only stores the name, using the fixed placeholder text when device is null; it does not
     * redraw, so the label waits for the next setConnectState.
     */
    public void setDevice(Device device) {
        setDeviceName(device == null ? "未连接共享屏" : getDeviceName(device));
    }

    private void setDeviceName(String deviceName) {
        Log.d(TAG, "setDeviceName: " + deviceName);
        this.deviceName = deviceName;
    }

    /**
     * Read by the state icon's click handler; it stays null until the first setConnectState, so
     * clicks before then do nothing.
     */
    private DeviceConnectState connectState;

    /**
     * connectState must not be null, because the switch in updateUiByConnectState throws a
     * NullPointerException on a null enum.
     */
    public void setConnectState(DeviceConnectState connectState) {
        Log.d(TAG, "setConnectState: " + connectState);
        this.connectState = connectState;
        updateUiByConnectState(connectState);
    }

    private void initView() {

        // attachToRoot is true, so the layout's children become children of this view, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_smartscreenw52_toolbar, this, true);

        pbConnecting = findViewById(R.id.pbConnecting);
        ivConnectState = findViewById(R.id.ivConnectState);
        tvConnectName = findViewById(R.id.tvConnectName);

        ImageView ivScan = findViewById(R.id.ivScan);

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If camera permission is granted, this opens the scan screen and records two
                // analytics events (Umeng and the app's log). If it is denied, it only shows a
                // toast.
                PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        ScanActivity2.start(getContext());
                        MobclickAgent.onEvent(getContext(), "main_page_scan");

                        submitScanBtnClick();
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                        ToastUtils.getInstance().showGlobalShort(getResources().getString(R.string.request_camera_permission_tips));

                    }
                }, Manifest.permission.CAMERA

                );
            }
        });

        // Tapping the state icon while connected on a different Wi-Fi shows the Wi-Fi tip
        ivConnectState.setOnClickListener(new OnDebouncedClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: connectState :" +connectState +
                        " isSameWifi:" + SSConnectManager.getInstance().isSameWifi());
                // Every other state, and a connected device on the same Wi-Fi, makes the click do
                // nothing.
                if (connectState == DeviceConnectState.STATE_CONNECTED) {
                    if (!SSConnectManager.getInstance().isSameWifi()) {
                        WifiConnectTipActivity.start(getContext());
                    }
                }
            }

        }));

    }

    private void updateUiByConnectState(DeviceConnectState connectState) {
        // The name is recomputed on every state change from the history device, not from whatever
        // setDevice last stored.
        Device device = SSConnectManager.getInstance().getHistoryDevice();

        if (device == null) {
            deviceName = "未连接共享屏";
        } else {
            deviceName = getDeviceName(device);
        }

        // Every case sets the same label. Only STATE_CONNECTING hides the icon and shows the
        // spinner. Any enum value not listed here leaves all views as they were.
        switch (connectState) {
            case STATE_NO_INTERNET:
                tvConnectName.setText(deviceName);
                pbConnecting.setVisibility(GONE);
                ivConnectState.setVisibility(VISIBLE);
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_unconnect_network_error));
                break;
            case STATE_NO_ADD_DEVICE:
                tvConnectName.setText(deviceName);
                pbConnecting.setVisibility(GONE);
                ivConnectState.setVisibility(VISIBLE);
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_unconnect_black_w52));
                break;
            case STATE_UNCONNECT:
                tvConnectName.setText(deviceName);
                pbConnecting.setVisibility(GONE);
                ivConnectState.setVisibility(VISIBLE);
                ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_unconnect_black_w52));
                break;
            case STATE_CONNECTING:
                tvConnectName.setText(deviceName);
                pbConnecting.setVisibility(VISIBLE);
                ivConnectState.setVisibility(GONE);
                break;
            case STATE_CONNECTED:
                tvConnectName.setText(deviceName);
                pbConnecting.setVisibility(GONE);
                ivConnectState.setVisibility(VISIBLE);
                // A connection on a different Wi-Fi shows the same network-error icon as
                // STATE_NO_INTERNET, which matches the click handler opening the Wi-Fi tip in that
                // case.
                if (SSConnectManager.getInstance().isSameWifi()) {
                    ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_connect_black_w52));
                } else {
                    ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_unconnect_network_error));
                }
                break;
        }
    }

    /**
     * Returns "merchant space" when both names are non-empty, for example merchant "A" and space
     * "B" give "A B". Otherwise it returns the TV nickname, or an empty string for a null device
     * or null info.
     */
    public static String getDeviceName(Device device) {
        String name = "";

        if (device == null) {
            Log.e(TAG, "getDeviceName: device is null");
            return name;
        }

        if (!TextUtils.isEmpty(device.getMerchantName()) && !TextUtils.isEmpty(device.getSpaceName())) {
            name = device.getMerchantName() + " " + device.getSpaceName();

            return name;
        } else {
            DeviceInfo deviceInfo = device.getInfo();
            if (deviceInfo != null) {
                // Only the TV type yields a name. Any other device type falls through and returns
                // the empty string.
                switch (deviceInfo.type()) {
                    case TV:
                        TVDeviceInfo tvDeviceInfo = (TVDeviceInfo) deviceInfo;
                        name = tvDeviceInfo.mNickName;
                        break;
                }
            }
        }

        return name;

    }

    /**
     * Uses the current device from getDevice rather than the history device. It writes
     * "disconnected" for both device fields when no device is set and "not_login" when no user
     * info exists.
     */
    private void submitScanBtnClick() {
        Device device = SSConnectManager.getInstance().getDevice();
        SelsarixUserInfo userInfo = UserInfoCenter.getInstance().getSelsarixUserInfo();
        LogSubmit.event(
                "mainpage_btn_clicked",
                LogParams.create()
                        .put("ss_device_id", (device == null ? "disconnected" : device.getLsid()))
                        .put("ss_device_type", (device != null ? device.getZpRegisterType() : "disconnected"))
                        .put("account", (userInfo == null ? "not_login" : userInfo.getOpen_id()))
                        .put("btn_name", "scan_qrcode")
                        .getParams()
        );
    }
}
