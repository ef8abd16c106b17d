package com.selsarix.tvpi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsarix.tvpi.R;

import app.res.ColorRes;

/**
 * Placeholder for a list that is loading (state 0), failed to load (state 1) or has nothing to
 * show (state 2): a spinner or an icon with a line of text under it.
 */
public class LoadTipsView extends LinearLayout {

    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_EMPTY = 2;

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView tipsView;

    public LoadTipsView(Context context) {
        this(context, null);
    }

    public LoadTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (64 * getResources().getDisplayMetrics().density);

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        tipsView = new TextView(context);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipsView.setTextColor(getResources().getColor(ColorRes.black_50));
        tipsView.setGravity(Gravity.CENTER);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.topMargin = size / 4;
        addView(tipsView, tipsParams);
        setLoadTipsIV(STATE_LOADING);
    }

    /**
     * Shows the state's spinner or icon with its default text.
     */
    public void setLoadTipsIV(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        iconView.setVisibility(state == STATE_LOADING ? GONE : VISIBLE);
        if (state == STATE_ERROR) {
            iconView.setImageResource(R.drawable.load_tips_error);
            tipsView.setText(R.string.load_tips_error);
        } else if (state == STATE_EMPTY) {
            iconView.setImageResource(R.drawable.load_tips_empty);
            tipsView.setText(R.string.load_tips_empty);
        } else {
            tipsView.setText(R.string.load_tips_loading);
        }
    }

    /**
     * Shows the state, with text in place of its default text when text is not empty.
     */
    public void setLoadTips(String text, int state) {
        setLoadTipsIV(state);
        if (!TextUtils.isEmpty(text)) {
            tipsView.setText(text);
        }
    }

    public void setLoadTipsOnClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
