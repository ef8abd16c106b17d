/*
 * Provides a row of five TV shortcuts (power, mute, reverse-screen control, screenshot and remote
 * control), each an ImageView with a TextView label. initView binds click handlers that send key
 * codes or commands through the SSConnectManager singleton, open the matching activity and log an
 * analytics event. setDeviceState then enables or disables icons and labels together, which
 * decides which handlers can fire, since Android does not deliver clicks to disabled views.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.publib.views.SDialog;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceState;
import com.selsarix.tvpi.module.remote.RemoteActivity;
import com.selsarix.tvpi.module.reversescreen.ReverseScreenActivity;
import com.selsarix.tvpi.module.screenshot.ScreenShotActivity;
import com.selsarix.tvpilib.R;
import com.veldatia.skymirror.sdk.capture.MirManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: 电视遥控快捷命令view
 */
public class ShortcutCommandLayout extends LinearLayout {
    private static final String TAG = ShortcutCommandLayout.class.getSimpleName();

    private ImageView ivPower, ivMute, ivReverseScreen, ivShortcut, ivController;

    private TextView tvPower, tvMute, tvReverseScreen, tvShortcut, tvController;

    private DeviceState deviceState;

    /**
     * Confirmation dialog for reverse-screen control, built on the first tap that passes all
     * checks and reused after that.
     */
    private SDialog dialog;

    /**
     * The same Context given to the superclass constructor, kept for starting activities and
     * building the dialog.
     */
    private Context context;

    public ShortcutCommandLayout(Context context) {
        this(context, null, 0);
    }

    public ShortcutCommandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortcutCommandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView();
    }

    /**
     * state must not be null, since setUIByState switches on it.
     */
    public void setDeviceState(DeviceState state) {
        this.deviceState = state;
        setUIByState();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_header_tool2, this, true);

        tvPower = findViewById(R.id.tv_power);
        tvMute = findViewById(R.id.tv_mute);
        tvReverseScreen = findViewById(R.id.tv_reverse_screen);
        tvShortcut = findViewById(R.id.tv_shortcut);
        tvController = findViewById(R.id.tv_controller);

        ivPower = findViewById(R.id.iv_power);
        ivMute = findViewById(R.id.iv_mute);
        ivReverseScreen = findViewById(R.id.iv_reverse_screen);
        ivShortcut = findViewById(R.id.iv_shortcut);
        ivController = findViewById(R.id.iv_controller);

        ivPower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes key code 26 to SSConnectManager.sendKey; the layout keeps no state about
                // the result.
                SSConnectManager.getInstance().sendKey(26);

                MobclickAgent.onEvent(getContext(), "main_page_power");
            }
        });

        ivMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SSConnectManager.getInstance().sendKey(164);

                MobclickAgent.onEvent(getContext(), "main_page_mute");
            }
        });

        ivReverseScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logged before the checks, so every tap is counted, including taps refused below.
                MobclickAgent.onEvent(getContext(), "main_page_control_tv");

                // The checks run in this order, and the first that fails shows a long toast and
                // stops: mirroring already running, then the TV not supporting synced screen
                // control, then phone and TV on different Wi-Fi. The dialog is shown only when all
                // three pass.
                if (MirManager.instance().isMirRunning()) {
                    ToastUtils.getInstance().showGlobalLong("屏幕镜像使用过程中，无法进入同屏控制");
                } else if (!isSupportSyncScreen()) {
                    ToastUtils.getInstance().showGlobalLong("该电视不支持同屏控制功能");
                } else if (!isSameWifi()) {
                    ToastUtils.getInstance().showGlobalLong(R.string.not_same_wifi_tips);
                } else {
                    if (dialog == null) {
                        String content = "电视画面将实时同步到手机上，您可以触控屏幕反向操作电视";
                        dialog = new SDialog(context, content, R.string.cancel, R.string.start_at_once, new SDialog.SDialog2Listener() {
                            @Override
                            public void onClick(boolean confirm, View v) {
                                if (!confirm) {
                                    Intent intent = new Intent(context, ReverseScreenActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }

                    // dialog is non-null here, and the isShowing check stops a second tap from
                    // showing it twice.
                    if (context != null && !dialog.isShowing()) {
                        dialog.show();
                    }

                }
            }
        });

        ivShortcut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screenshot activity is started before the screenshot command is sent.
                Intent intent = new Intent(context, ScreenShotActivity.class);
                context.startActivity(intent);
                SSConnectManager.getInstance().sendScreenshot();

                MobclickAgent.onEvent(getContext(), "main_page_screen_shot");
            }
        });

        ivController.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens RemoteActivity with the stored context; unlike power and mute, no key is
                // sent here.
                Intent intent = new Intent(context, RemoteActivity.class);
                context.startActivity(intent);

                MobclickAgent.onEvent(getContext(), "main_page_remote_control");
            }
        });
    }

    /**
     * STATE_ONLINE_IMAGE enables all ten views, STATE_AI_STANDBY enables only the power icon and
     * label, and offline or no device disables all of them. Any other DeviceState leaves the
     * current flags untouched, since the switch has no default.
     */
    private void setUIByState() {
        switch (deviceState) {
            case STATE_ONLINE_IMAGE:
                tvPower.setEnabled(true);
                tvMute.setEnabled(true);
                tvReverseScreen.setEnabled(true);
                tvShortcut.setEnabled(true);
                tvController.setEnabled(true);
                ivPower.setEnabled(true);
                ivMute.setEnabled(true);
                ivReverseScreen.setEnabled(true);
                ivShortcut.setEnabled(true);
                ivController.setEnabled(true);
                break;
            case STATE_AI_STANDBY:
                tvPower.setEnabled(true);
                tvMute.setEnabled(false);
                tvReverseScreen.setEnabled(false);
                tvShortcut.setEnabled(false);
                tvController.setEnabled(false);
                ivPower.setEnabled(true);
                ivMute.setEnabled(false);
                ivReverseScreen.setEnabled(false);
                ivShortcut.setEnabled(false);
                ivController.setEnabled(false);
                break;
            case STATE_OFFLINE:
            case STATE_NO_ADD_DEVICE:
                tvPower.setEnabled(false);
                tvMute.setEnabled(false);
                tvReverseScreen.setEnabled(false);
                tvShortcut.setEnabled(false);
                tvController.setEnabled(false);
                ivPower.setEnabled(false);
                ivMute.setEnabled(false);
                ivReverseScreen.setEnabled(false);
                ivShortcut.setEnabled(false);
                ivController.setEnabled(false);
                break;
        }
    }

    /**
     * This check and isSupportSyncScreen query SSConnectManager on each tap rather than caching a
     * result, so they reflect its current answer.
     */
    private boolean isSameWifi() {
        return SSConnectManager.getInstance().isSameWifi();
    }

    private boolean isSupportSyncScreen() {
        return SSConnectManager.getInstance().isSupportSyncScreen();
    }
}
