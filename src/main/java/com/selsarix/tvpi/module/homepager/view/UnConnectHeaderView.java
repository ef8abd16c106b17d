package com.selsarix.tvpi.module.homepager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.selsarix.tvpi.R;

/**
 * The dongle home's header while no screen is connected, bound or reachable.
 */
public class UnConnectHeaderView extends TextView {

    public UnConnectHeaderView(Context context) {
        this(context, null);
    }

    public UnConnectHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.tip_connected_tv);
    }
}
