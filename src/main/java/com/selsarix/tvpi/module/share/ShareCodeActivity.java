package com.selsarix.tvpi.module.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.king.zxing.util.CodeUtils;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.view.CommonTitleBar;

import veldatia.channel.iot.ss.device.Device;

/**
 * Shows the bind code of the screen this phone uses, as digits and as a QR code, so that another
 * phone can scan it or type it in (ScanActivity2) and share the same screen.
 */
public class ShareCodeActivity extends BaseActivity {
    /**
     * Session extra under which SSConnectManager.bind keeps the code that found the device.
     */
    public static final String EXTRA_BIND_CODE = "bindCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_share_code);

        CommonTitleBar titleBar = findViewById(ResourceIds.share_code_title_bar);
        titleBar.setOnClickListener(new CommonTitleBar.TitleBarClickListener() {
            @Override
            public void onClick(CommonTitleBar.ClickPosition position) {
                if (position == CommonTitleBar.ClickPosition.LEFT) {
                    finish();
                }
            }
        });

        Device device = SSConnectManager.getInstance().getCurrentDevice();
        titleBar.setTitle(SSConnectManager.getInstance().getDeviceName(device));

        String code = device == null || device.getSession() == null ? null
                : device.getSession().getExtra(EXTRA_BIND_CODE);
        TextView codeView = findViewById(ResourceIds.code_tv);
        ImageView qrView = findViewById(ResourceIds.qr_code_img);
        if (TextUtils.isEmpty(code)) {
            codeView.setText("暂无连接码");
            qrView.setVisibility(View.GONE);
            return;
        }
        codeView.setText(code);
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        qrView.setImageBitmap(CodeUtils.createQRCode(code, size));
    }
}
