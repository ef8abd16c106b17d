/*
 * The success step of the dongle setup: it shows the green success image and text, and its button
 * finishes DongleActivity, which ends the whole setup.
 */
package com.selsarix.tvpi.module.connection.fragment;

import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpilib.R;

/** The dongle joined the Wi-Fi; done closes the setup. */
public class ConnectSuccessFragment extends DongleStateFragment {

    public ConnectSuccessFragment() {
        super(R.drawable.connect_wifi_success_green, R.string.dongle_connect_success, R.string.dongle_connect_done, false);
    }

    public static ConnectSuccessFragment newInstance() {
        return new ConnectSuccessFragment();
    }

    @Override
    protected void onButtonClick(DongleActivity activity) {
        activity.finish();
    }
}
