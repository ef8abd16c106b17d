/*
 * Inflates the header layout and writes the device name and a state label into its two text views.
 * The page calls setDeviceName and setDeviceState separately as the chosen TV changes.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceState;

/**
 * The legacy home's header line: the chosen TV's name and how it stands.
 */
public class ConnectionInfoLayout extends LinearLayout {

    private TextView tvDeviceName;
    private TextView tvDeviceState;

    public ConnectionInfoLayout(Context context) {
        this(context, null);
    }

    public ConnectionInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_connection_info, this, true);
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvDeviceState = findViewById(R.id.tv_device_state);
    }

    public void setDeviceName(String name) {
        tvDeviceName.setText(name);
    }

    /**
     * state must not be null, because a switch on a null enum throws NullPointerException. Only
     * the no-device case writes the name: it puts a placeholder there and clears the state label.
     * The other cases change only the state text, so after the no-device case setDeviceName must
     * be called again.
     */
    public void setDeviceState(DeviceState state) {
        switch (state) {
            case STATE_NO_ADD_DEVICE:
                tvDeviceName.setText("未添加设备");
                tvDeviceState.setText("");
                break;
            case STATE_OFFLINE:
                tvDeviceState.setText("离线");
                break;
            case STATE_ONLINE_IMAGE:
                tvDeviceState.setText("已连接");
                break;
            case STATE_AI_STANDBY:
                tvDeviceState.setText("待机");
                break;
        }
    }
}
