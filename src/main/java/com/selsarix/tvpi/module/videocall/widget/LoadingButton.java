package com.selsarix.tvpi.module.videocall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video-call screens' name for the app's loading button: start shows the spinner, complete
 * returns the button to normal (these screens set no loading listener).
 */
public class LoadingButton extends com.selsarix.tvpi.view.LoadingButton {

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        startLoading();
    }

    public void complete() {
        onLoadFailed();
    }
}
