/*
 * Shows a home-page bar that holds either a scan entry or the status of the connected screen
 * device, and it chooses between them from the login state and the connection state. The
 * constructor registers the view with the default EventBus, so each UserLoginEvent delivered on
 * the main thread redraws the bar; destroy() unregisters it and should be called when the view is
 * discarded. setConnectState always stores the state but redraws only while logged in.
 * setDeviceName must run before STATE_CONNECTED is applied, because that branch shows the stored
 * name. A click on the scan area asks for camera permission before opening the scanner, and a
 * click on the rest of the bar opens a connect dialog.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.tvpi.event.UserLoginEvent;
import com.selsarix.tvpi.module.connection.ConnectDialogFragment2;
import com.selsarix.tvpi.module.connection.ScanActivity2;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import veldatia.channel.iot.ss.device.Device;
import veldatia.channel.iot.ss.device.DeviceInfo;
import veldatia.channel.iot.ss.device.TVDeviceInfo;

public class SmartScreenConnectInfoBar extends RelativeLayout {
    private static final String TAG = SmartScreenConnectInfoBar.class.getSimpleName();

    private View scanLayout;
    private View connectInfoLayout;
    private ImageView ivConnectState;
    private TextView tvDeviceName;
    private ProgressBar progressBar;

    /**
     * Last state passed to setConnectState, kept even while logged out so that a later login event
     * can redraw with it; it starts as STATE_NO_ADD_DEVICE.
     */
    private DeviceConnectState connectState;

    private ConnectDialogFragment2 connectDialogFragment;

    /**
     * Text shown in STATE_CONNECTED; it stays null until setDeviceName receives a non-null device.
     */
    private String deviceName;

    public SmartScreenConnectInfoBar(Context context) {
        this(context, null);
    }

    public SmartScreenConnectInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // initView must come first because the UI methods below use the inflated child views, and
        // connectState must be set before the logged-in path switches on it, since a switch on a
        // null enum throws.
        initView();
        connectState = DeviceConnectState.STATE_NO_ADD_DEVICE;
        setUIByLoginState(UserInfoCenter.getInstance().isLogin());
    }

    public void destroy(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void setDeviceName(Device device){
        // A null device is ignored and the previous name is kept.
        if(device == null){
            return;
        }

        this.deviceName = getDeviceName(device);
        Log.d(TAG, "setDeviceName: " + deviceName);
    }

    public static String getDeviceName(Device device){
        if(device == null){
            Log.e(TAG, "getDeviceName: device is null");
            return "";
        }

        // Merchant and space names are joined with a space when both are non-empty, for example
        // "StoreA" and "Room1" give "StoreA Room1"; otherwise only a TV device info supplies a
        // name.
        if(!TextUtils.isEmpty(device.getMerchantName())
                && !TextUtils.isEmpty(device.getSpaceName())){
            return device.getMerchantName() + " " + device.getSpaceName();
        }else{
            DeviceInfo deviceInfo = device.getInfo();
            if(deviceInfo != null){
                switch (deviceInfo.type()){
                    case TV:
                        return ((TVDeviceInfo) deviceInfo).mNickName;
                }
            }
            // Non-TV devices, or devices without info, get an empty string.
            return "";
        }
    }

    public void setConnectState(DeviceConnectState connectState){
        Log.d(TAG, "setConnectState: " + connectState);
        this.connectState = connectState;
        // While logged out the state is only stored, and the scan layout stays visible until a
        // login event redraws the bar.
        if(!UserInfoCenter.getInstance().isLogin()){
            return;
        }
        setUIByConnectState(this.connectState);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_smartscreen_connect_info_bar, this, true);

        scanLayout = findViewById(R.id.unLoginLayout);
        connectInfoLayout = findViewById(R.id.connectInfoLayout);
        ivConnectState = findViewById(R.id.ivConnectState);
        tvDeviceName = findViewById(R.id.tvConnectName);
        progressBar = findViewById(R.id.progressBar);

        // The status layout stays hidden until a logged-in state is applied.
        connectInfoLayout.setVisibility(GONE);

        scanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.getInstance().requestPermission(getContext(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        ScanActivity2.start(getContext());
                        MobclickAgent.onEvent(getContext(), "main_page_scan");
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        ToastUtils.getInstance().showGlobalShort(getResources().getString(R.string.request_camera_permission_tips));
                    }
                }, Manifest.permission.CAMERA);
            }
        });

        // The scan layout has its own click listener and takes its own clicks, so this listener
        // fires for taps on the rest of the bar.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showConnectDialog();
            }
        });
    }

    //接收用户登录或退出的Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginEvent event) {
        // Delivered on the main thread, so the views can be changed directly here.
        Log.d(TAG, "onEvent: " + event);
        setUIByLoginState(event.isLogin);
    }

    private void setUIByLoginState(boolean isLogin){
        Log.d(TAG, "setUIByLoginState: isLogin:" + isLogin);
        // When logged out, the scan entry is shown whatever the stored connection state is.
        if(isLogin){
            setUIByConnectState(connectState);
        }else {
            scanLayout.setVisibility(VISIBLE);
            connectInfoLayout.setVisibility(GONE);
        }
    }

    private void setUIByConnectState(DeviceConnectState connectState){
        Log.d(TAG, "setUIByConnectState: " + connectState);
        // STATE_UNCONNECT and STATE_NO_INTERNET look the same, and any state not listed leaves the
        // views as they were.
        switch (connectState) {
            case STATE_NO_ADD_DEVICE:
                scanLayout.setVisibility(VISIBLE);
                connectInfoLayout.setVisibility(GONE);
                break;
            case STATE_UNCONNECT:
            case STATE_NO_INTERNET:
                scanLayout.setVisibility(GONE);
                connectInfoLayout.setVisibility(VISIBLE);
                ivConnectState.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);

                ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_unconnect_black));
                tvDeviceName.setText("暂未连接设备");
                break;
            case STATE_CONNECTING:
                scanLayout.setVisibility(GONE);
                connectInfoLayout.setVisibility(VISIBLE);
                // While connecting, the progress bar takes the icon's place.
                progressBar.setVisibility(VISIBLE);
                ivConnectState.setVisibility(GONE);

                tvDeviceName.setText("正在连接中…");
                break;
            case STATE_CONNECTED:
                scanLayout.setVisibility(GONE);
                connectInfoLayout.setVisibility(VISIBLE);
                ivConnectState.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);

                ivConnectState.setBackground(getResources().getDrawable(R.drawable.icon_connect_black));
                // Shows whatever setDeviceName stored last, which may be null or empty.
                tvDeviceName.setText(deviceName);
                break;
        }
    }

    private void showConnectDialog(){
        // The dialog is built once and reused; the cast requires the view's context to be an
        // AppCompatActivity.
        if(connectDialogFragment == null){
            connectDialogFragment = new ConnectDialogFragment2().with((AppCompatActivity) getContext());
        }

        // The isAdded check keeps repeated taps from showing the same fragment twice.
        if(!connectDialogFragment.isAdded()){
            connectDialogFragment.show();
        }
    }

}
