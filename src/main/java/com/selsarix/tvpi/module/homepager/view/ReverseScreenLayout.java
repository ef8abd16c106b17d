/*
 * Builds its content in code: a dark backdrop with one centred white text view. setDeviceState
 * fills that view with a tip for every state except online, where it empties it.
 * ReverseScreenNewLayout reuses this unchanged.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.tvpi.module.homepager.adapter.bean.DeviceState;

/**
 * The area of the legacy home where the TV's picture stands; it tells how the TV stands while
 * there is none.
 */
public class ReverseScreenLayout extends FrameLayout {

    private final TextView tvTips;

    public ReverseScreenLayout(Context context) {
        this(context, null);
    }

    public ReverseScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF263238);
        tvTips = new TextView(context);
        tvTips.setTextColor(0xFFFFFFFF);
        addView(tvTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * state must not be null, because switching on a null enum throws NullPointerException. Each
     * case overwrites the whole tip.
     */
    public void setDeviceState(DeviceState state) {
        switch (state) {
            case STATE_NO_ADD_DEVICE:
                tvTips.setText("添加电视后，可在此查看电视画面");
                break;
            case STATE_OFFLINE:
                tvTips.setText("电视未连接");
                break;
            case STATE_ONLINE_IMAGE:
                tvTips.setText("");
                break;
            case STATE_AI_STANDBY:
                tvTips.setText("电视待机中");
                break;
        }
    }
}
