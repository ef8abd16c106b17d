package com.selsarix.tvpi.module.remote.floatui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The floating "virtual input" dot; params holds where it stands on the screen.
 */
public class VirtualInputFloatView extends ImageView {

    public static FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public VirtualInputFloatView(Context context) {
        super(context);
        setLayoutParams(params);
    }
}
