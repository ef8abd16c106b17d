/*
 * Base of the screens shown after the dongle's Wi-Fi form. Each subclass passes an icon, a title,
 * a button label and whether a spinner runs, and it handles its button in onButtonClick. All
 * subclasses share one layout, and the Wi-Fi name can be set before or after the view exists.
 */
package com.selsarix.tvpi.module.connection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.tvpi.base.BaseFragment;
import com.selsarix.tvpi.module.connection.DongleActivity;
import com.selsarix.tvpilib.R;

/**
 * One state of the dongle's Wi-Fi setup after the form: an icon, a title, the Wi-Fi name and one
 * button.
 */
abstract class DongleStateFragment extends BaseFragment {

    /**
     * Drawable and string resource ids, fixed by the subclass constructor. When busy is true the
     * progress bar shows; when false it is removed from the layout.
     */
    private final int icon;
    private final int title;
    private final int button;
    private final boolean busy;
    /**
     * Kept so that a name set before onViewCreated still shows; tvSubTitle stays null until the
     * view exists.
     */
    private String wifiSsid;
    private TextView tvSubTitle;

    DongleStateFragment(int icon, int title, int button, boolean busy) {
        this.icon = icon;
        this.title = title;
        this.button = button;
        this.busy = busy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dongle_connect_state, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ImageView) view.findViewById(R.id.ivConnectState)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        view.findViewById(R.id.progressBar).setVisibility(busy ? View.VISIBLE : View.GONE);
        TextView btConnect = view.findViewById(R.id.btConnect);
        btConnect.setText(button);
        // The host must be a DongleActivity, or the cast fails when the button is tapped.
        btConnect.setOnClickListener(v -> onButtonClick((DongleActivity) requireActivity()));
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
        setWifiSsid(wifiSsid);
    }

    public void setWifiSsid(String ssid) {
        wifiSsid = ssid;
        if (tvSubTitle != null) {
            tvSubTitle.setText(ssid);
        }
    }

    protected abstract void onButtonClick(DongleActivity activity);
}
