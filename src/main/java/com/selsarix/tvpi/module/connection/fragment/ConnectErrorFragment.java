package com.selsarix.tvpi.module.connection.fragment;

import app.ble.client.BleClientManager;

import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpilib.R;

/** The dongle could not join the Wi-Fi; retry links to it again and goes back to the form. */
public class ConnectErrorFragment extends DongleStateFragment {

    public ConnectErrorFragment() {
        this(R.string.dongle_connect_error);
    }

    ConnectErrorFragment(int title) {
        super(R.drawable.connect_wifi_failed_gray, title, R.string.dongle_connect_retry, false);
    }

    public static ConnectErrorFragment newInstance() {
        return new ConnectErrorFragment();
    }

    @Override
    protected void onButtonClick(DongleActivity activity) {
        activity.setUiByState(DongleActivity.UIState.UnConnect);
        BleClientManager.instance(activity).startScan();
    }
}
