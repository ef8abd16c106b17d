/*
 * A pull-to-refresh header for the ViewOffsetCallback base that only toggles a progress bar:
 * hidden while pulling, shown while refreshing.
 */
package com.selsarix.tvpi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.spring.callback.ViewOffsetCallback;

public class LiveHeaderView extends ViewOffsetCallback {

    public LiveHeaderView(Context context) {
    }

    private ProgressBar progressBar;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate() returns the parent rather than the inflated root, so
        // the progress bar is looked up within the parent's whole tree.
        View refreshView = inflater.inflate(LayoutRes.live_header, parent, true);
        progressBar = refreshView.findViewById(ResourceIds.load_progress);
        return refreshView;
    }

    @Override
    public void onReset(View refreshView) {

    }

    @Override
    public void onPull(View refreshView, int state) {
    }

    @Override
    public void startPullAnimation() {
        // INVISIBLE keeps the bar's space, so the header does not shift when it reappears.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startRefreshAnimation() {
        // Both visibility calls need createView(LayoutInflater, ViewGroup) to have run first; otherwise
        // progressBar is null.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateChanged(View refreshView, boolean success) {

    }
}
