/*
 * Shows a page's load state as one of three looks inside a FrameLayout: a centred spinner, a
 * centred tip text, or nothing at all. The constructors build both children once, and the show
 * methods then only switch their visibility and the tip's text. The interface's show(LoadState)
 * reaches only the loading, finished and error looks. showListEmptyView has to be called directly,
 * and a tap on either tip goes to the listener set with setLoadTipsOnClickListener.
 */
package com.selsarix.tvpi.base.mvvm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selsarix.tvpi.R;

/**
 * The default load-state view: a progress spinner while loading, a tip when the list is empty or
 * the load failed (a tap on the tip calls the listener given to setLoadTipsOnClickListener), and
 * nothing once loading has finished.
 */
public class DefaultLoadStateView extends FrameLayout implements LoadStateViewProvide {

    private final ProgressBar loadingView;
    private final TextView tipsView;

    /**
     * Each constructor hands on to the three-argument one, so the children are built the same way
     * whether the view is made in code or from XML.
     */
    public DefaultLoadStateView(Context context) {
        this(context, null);
    }

    public DefaultLoadStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultLoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        addView(tipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The spinner keeps its default VISIBLE state, so a fresh view starts out looking like the
        // loading state.
        tipsView.setVisibility(GONE);
    }

    @Override
    public void showLoadingView() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        tipsView.setVisibility(GONE);
    }

    @Override
    public void showLoadFinishView() {
        loadingView.setVisibility(GONE);
        tipsView.setVisibility(GONE);
        // The container itself is set to GONE so that, once loading is done, it takes no space and
        // stops covering the content behind it.
        setVisibility(GONE);
    }

    @Override
    public void showLoadErrorView() {
        showTips(R.string.load_state_error);
    }

    public void showListEmptyView() {
        showTips(R.string.load_state_empty);
    }

    public void setLoadTipsOnClickListener(View.OnClickListener listener) {
        tipsView.setOnClickListener(listener);
    }

    /**
     * Takes a colour resource id.
     */
    public void setRootBackground(int colorRes) {
        // ContextCompat.getColor resolves the resource id against this view's context, so a raw
        // ARGB value passed here by mistake would fail as a missing resource.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private void showTips(int textRes) {
        // The container is made visible first, because an earlier showLoadFinishView may have set
        // it to GONE.
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        tipsView.setText(textRes);
        tipsView.setVisibility(VISIBLE);
    }
}
