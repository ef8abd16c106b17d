/*
 * Shows a prompt that slides up from the bottom and offers to start WiFi setup. The screen's tip
 * text can be replaced by a non-empty KEY_TIP extra. Connect logs the click, opens
 * WifiConnectActivity and closes the prompt. Cancel logs the click and closes it. A tap on the
 * root view closes it without logging. The overridden finish plays the slide-out animation for
 * each of these exits. The static start methods post to HomeUIThread and launch
 * WifiConnectW52Activity, one of them adding a networkForceType extra.
 */
package com.selsarix.tvpi.module.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.tvpi.module.base.UnVirtualInputable;
import com.selsarix.tvpi.module.io.HomeUIThread;
import com.selsarix.tvpi.module.log.LogParams;
import com.selsarix.tvpi.module.log.LogSubmit;
import com.selsarix.tvpi.module.login.UserInfoCenter;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpilib.R;

import veldatia.channel.iot.ss.device.Device;

/**
 * 配网提示
 */
public class WifiConnectTipActivity extends BaseActivity implements UnVirtualInputable {

    private static final String KEY_TIP = "KEY_TIP";

    public static void start(Context context) {
        // The launch runs through HomeUIThread.execute rather than directly in the caller, so
        // start can be called from any thread that has a Context.
        HomeUIThread.execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WifiConnectW52Activity.class);
                context.startActivity(intent);
            }
        });
    }

    public static void start(Context context, String networkForceType) {
        HomeUIThread.execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WifiConnectW52Activity.class);
                intent.putExtra("networkForceType", networkForceType);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_wifi_connect_tip);

        // The enter animation slides the screen up, paired with the slide-down exit set in finish.
        overridePendingTransition(R.anim.push_bottom_in, 0);

        StatusBarHelper.translucent(getWindow());

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_TIP)) {
                TextView tipTV = findViewById(R.id.tv_tip);
                // An empty or null tip leaves the layout's default text in place.
                if (!TextUtils.isEmpty(intent.getStringExtra(KEY_TIP))) {
                    tipTV.setText(intent.getStringExtra(KEY_TIP));
                }
            }
        }

        findViewById(R.id.btConnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitButtonClick(true);
                WifiConnectActivity.start(WifiConnectTipActivity.this);
                // Closing the prompt after starting the next screen keeps it off the back stack.
                WifiConnectTipActivity.this.finish();
            }
        });
        findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitButtonClick(false);
                WifiConnectTipActivity.this.finish();
            }
        });
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiConnectTipActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();

        // Applied after super.finish so that this activity's closing transition uses the
        // slide-down animation, whichever click path called finish.
        overridePendingTransition(0,R.anim.push_bottom_out);

    }

    /**
     * 按钮点击统计日志
     *
     * @param isConnected 是否连接共享屏
     */
    private void submitButtonClick(boolean isConnected) {
        // A missing device records "disconnected" for both device fields, and a missing user info
        // records "not_login" for the account, so every event carries all four parameters.
        Device device = SSConnectManager.getInstance().getDevice();
        SelsarixUserInfo ccUserInfo = UserInfoCenter.getInstance().getSelsarixUserInfo();
        LogParams logParams = LogParams.create();
        logParams.put("btn_name", isConnected ? "connect" : "cancel")
                .put("ss_device_id", device == null ? "disconnected" : device.getLsid())
                .put("ss_device_type", device == null ? "disconnected" : device.getZpRegisterType())
                .put("account", ccUserInfo == null ? "not_login" : ccUserInfo.getOpen_id());
        LogSubmit.event("require_same_wifi_connect_btn_clicked", logParams.getParams());
    }

}
