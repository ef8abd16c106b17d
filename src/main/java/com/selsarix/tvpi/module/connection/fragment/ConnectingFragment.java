package com.selsarix.tvpi.module.connection.fragment;

import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpilib.R;

/** The dongle is joining the Wi-Fi; cancel leaves the attempt and goes back to the form. */
public class ConnectingFragment extends DongleStateFragment {

    public ConnectingFragment() {
        super(R.drawable.connect_wifi_blue, R.string.dongle_connecting, R.string.cancel, true);
    }

    public static ConnectingFragment newInstance() {
        return new ConnectingFragment();
    }

    @Override
    protected void onButtonClick(DongleActivity activity) {
        activity.setCancelConnect(true);
        activity.setUiByState(DongleActivity.UIState.UnConnect);
    }
}
