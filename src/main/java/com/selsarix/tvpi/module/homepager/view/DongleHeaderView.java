/*
 * Hosts two child headers from one layout, a ConnectedHeaderView and an UnConnectHeaderView, and
 * shows one of them according to the DeviceConnectState passed to setDeviceConnectState. Function
 * lists are forwarded to the connected header whichever is currently visible, so its grid already
 * holds data when it is switched in.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceConnectState;
import com.selsarix.tvpilib.R;

import java.util.List;

/**
 * Description: tv header view
 */
public class DongleHeaderView extends RelativeLayout {
    private static final String TAG = DongleHeaderView.class.getSimpleName();

    private ConnectedHeaderView connectedHeaderView;

    private UnConnectHeaderView unConnectHeaderView;

    private DeviceConnectState connectState;

    public DongleHeaderView(Context context) {
        this(context, null);
    }

    public DongleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_smartscreen_header, this, true);

        connectedHeaderView = findViewById(R.id.connectHeaderView);
        unConnectHeaderView = findViewById(R.id.unConnectHeaderView);

        //默认显示未连接、未绑定等状态
        connectedHeaderView.setVisibility(View.GONE);
        unConnectHeaderView.setVisibility(View.VISIBLE);
    }

    /**
     * state must not be null, because setUIByState switches on it and that throws
     * NullPointerException for null.
     */
    public void setDeviceConnectState(DeviceConnectState state) {
        Log.d(TAG, "setDeviceConnectState: " + state);
        this.connectState = state;
        setUIByState();
    }

    /**
     * connectedHeaderView is found during construction, and the list reaches it even while it is
     * GONE.
     */
    public void setFunctionList(List<FunctionBean> list) {
        if (connectedHeaderView != null) {
            connectedHeaderView.setFunctionList(list);
        }
    }

    /**
     * Each case sets one child VISIBLE and the other GONE, so the hidden one takes no layout
     * space. A state outside the four listed leaves visibility unchanged.
     */
    private void setUIByState() {
        switch (connectState) {
            case STATE_UNCONNECT:
            case STATE_NO_INTERNET:
            case STATE_NO_ADD_DEVICE:
                unConnectHeaderView.setVisibility(View.VISIBLE);
                connectedHeaderView.setVisibility(View.GONE);
                break;
            case STATE_CONNECTED:
                connectedHeaderView.setVisibility(View.VISIBLE);
                unConnectHeaderView.setVisibility(View.GONE);
                break;
        }
    }
}
