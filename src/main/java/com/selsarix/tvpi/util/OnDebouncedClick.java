package com.selsarix.tvpi.util;

import android.view.View;

/**
 * Passes a click on to the wrapped listener unless it comes within 500 ms of the last one.
 */
public class OnDebouncedClick implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final ClickGuard guard = new ClickGuard();

    public OnDebouncedClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!guard.isThrottled()) {
            listener.onClick(v);
        }
    }
}
