/*
 * Renders the header strip with the dongle's name, an online icon, a dropdown arrow and a scan
 * button, and restyles them by connection state. Callers store a name with setDeviceName, then
 * apply a DeviceConnectState with setDeviceState, which redraws through setUIByState. While not
 * connected, setAlphaFraction is fed a fraction that fades the white background in. Tapping the
 * view opens a single reused ConnectDialogFragment2, and tapping the scan icon asks for camera
 * permission before starting ScanActivity2.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.tvpi.module.connection.ConnectDialogFragment2;
import com.selsarix.tvpi.module.connection.ScanActivity2;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpi.util.permission.PermissionListener;
import com.selsarix.tvpi.util.permission.PermissionsUtil;
import com.selsarix.tvpilib.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: dongle连接状态改变
 */
public class DongleConnectionInfoView extends RelativeLayout {
    private static final String TAG = DongleConnectionInfoView.class.getSimpleName();

    private View root;

    private TextView tvDeviceName;

    private ImageView ivState, ivArrow, ivScan;

    /**
     * Only read when the state becomes STATE_CONNECTED, so it must be set before setDeviceState
     * for the name to appear.
     */
    private String deviceName;

    /**
     * Stays null until setDeviceState runs; setAlphaFraction treats null like any state other than
     * connected.
     */
    private DeviceConnectState connectState;

    /**
     * Created on the first tap and reused afterwards, so repeated taps never build a second
     * dialog.
     */
    private ConnectDialogFragment2 connectDialogFragment;

    public DongleConnectionInfoView(Context context) {
        this(context, null, 0);
    }

    public DongleConnectionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DongleConnectionInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * state must not be null, because setUIByState switches on it and a null enum in a switch
     * throws NullPointerException.
     */
    public void setDeviceState(DeviceConnectState state) {
        this.connectState = state;
        setUIByState();
    }

    /**
     * Only acts while not connected, leaving the connected look from setUIByState alone. Above
     * 0.65 the text and arrow turn black and the scan icon shows; at or below it they turn white
     * and the icon hides. For example, 0.7 gives the dark style and 0.65 still gives the light
     * one.
     */
    public void setAlphaFraction(float fraction) {
        if (connectState != DeviceConnectState.STATE_CONNECTED) {
            if (fraction > 0.65F) {
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_black));
                ivArrow.setBackground(getResources().getDrawable(R.drawable.indicator_arrow_black));
                ivScan.setVisibility(View.VISIBLE);
            } else {
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_white));
                ivArrow.setBackground(getResources().getDrawable(R.drawable.indicator_arrow_white));
                ivScan.setVisibility(View.GONE);
            }

            //切换背景alpha有渐变的效果
            root.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_white), fraction));
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dongle_connect_info, this, true);

        root = findViewById(R.id.root);

        tvDeviceName = findViewById(R.id.tv_device_name);
        ivState = findViewById(R.id.iv_device_status);
        ivArrow = findViewById(R.id.iv_arrow);
        ivScan = findViewById(R.id.iv_scan);

        // Hidden until a connected state or a fade fraction above 0.65 reveals it.
        ivScan.setVisibility(View.GONE);

        // The whole view is the tap target for the device list dialog, and each tap is also
        // recorded as an analytics event.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showConnectDialog();

                MobclickAgent.onEvent(getContext(), "main_page_device_list");
            }
        });

        //跳转到扫码页面
        ivScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scanning needs the camera. ScanActivity2 starts only after the permission is
                // granted; otherwise a toast explains why.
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
    }

    /**
     * The three not-connected states share one look, differing only in the label: white text, no
     * status icon, a white arrow, a hidden scan icon and a transparent background. Connected shows
     * the stored deviceName in black text on white.
     */
    private void setUIByState() {
        switch (connectState) {
            case STATE_NO_INTERNET:
                tvDeviceName.setText("未连接设备");
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_white));
                ivState.setBackground(null);
                ivArrow.setBackgroundResource(R.drawable.indicator_arrow_white);
                ivScan.setVisibility(View.GONE);
                root.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case STATE_NO_ADD_DEVICE:
                tvDeviceName.setText("未绑定");
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_white));
                ivState.setBackground(null);
                ivArrow.setBackgroundResource(R.drawable.indicator_arrow_white);
                ivScan.setVisibility(View.GONE);
                root.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case STATE_UNCONNECT:
                tvDeviceName.setText("未连接设备");
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_white));
                ivState.setBackground(null);
                ivArrow.setBackgroundResource(R.drawable.indicator_arrow_white);
                ivScan.setVisibility(View.GONE);
                root.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case STATE_CONNECTED:
                tvDeviceName.setText(deviceName);
                tvDeviceName.setTextColor(getResources().getColor(R.color.color_black));
                ivState.setBackground(getResources().getDrawable(R.drawable.icon_state_online));
                ivArrow.setBackgroundResource(R.drawable.indicator_arrow_black);
                ivScan.setVisibility(View.VISIBLE);
                root.setBackgroundColor(getResources().getColor(R.color.color_white));
                break;
            default:
                break;
        }
    }

    /**
     * 可以清晰的看到背景渐变的效果
     *
     * @param color    颜色
     * @param fraction 渐变系数
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Scales the color's own alpha by fraction. For an opaque color (alpha 255), a fraction of
        // 0.5 gives (int) 127.5 = 127, and 0 yields a fully transparent color with the same RGB.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Casts the view's context to AppCompatActivity, so the view must be inflated from such an
     * activity or a ClassCastException follows. The isAdded check prevents a second show while the
     * fragment is already attached.
     */
    private void showConnectDialog() {
        if (connectDialogFragment == null) {
            connectDialogFragment = new ConnectDialogFragment2().with((AppCompatActivity) getContext());
        }
        if (!connectDialogFragment.isAdded()) {
            connectDialogFragment.show();
        }

    }
}
