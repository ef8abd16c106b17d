package com.selsarix.tvpi.module.connection.fragment;

import com.selsarix.tvpilib.R;

/** The dongle did not answer in time (the link was dropped); retry as after an error. */
public class ConnectTimeoutFragment extends ConnectErrorFragment {

    public ConnectTimeoutFragment() {
        super(R.string.dongle_connect_timeout);
    }

    public static ConnectTimeoutFragment newInstance() {
        return new ConnectTimeoutFragment();
    }
}
