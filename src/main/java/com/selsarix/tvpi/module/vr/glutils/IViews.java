package com.selsarix.tvpi.module.vr.glutils;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL surface the panorama is drawn on.
 */
public class IViews extends GLSurfaceView {

    public IViews(Context context) {
        super(context);
    }

    public IViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
