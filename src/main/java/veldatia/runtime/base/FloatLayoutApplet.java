/*
 * Uses the applet layout base with the layout named by LayoutRes.float_layout_applet_activity,
 * then clears layoutRoot's background after the base build.
 */
package veldatia.runtime.base;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Applet layout with a transparent root background.
 */
public class FloatLayoutApplet extends AppletLayoutBase {


    /**
     * Defaults to no title and a null window.
     */
    public FloatLayoutApplet(Context context) {
        this(context, false, null);
    }

    @Override
    public View build(View view) {
        View contentView = super.build(view);
        // Set after super.build, so any background the base class gave layoutRoot is overwritten.
        layoutRoot.setBackgroundColor(0x00000000);
        return contentView;
    }

    public FloatLayoutApplet(Context context, boolean isHaveTitle, Window window) {
        super(context, isHaveTitle, window);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.float_layout_applet_activity;
    }


}
