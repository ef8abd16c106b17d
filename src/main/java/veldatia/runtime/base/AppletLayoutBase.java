/*
 * Base for applet page layouts: a subclass names the root layout, and build inflates it and adds
 * the page's view as its last child, filling it. The root is kept in layoutRoot for subclasses.
 */
package veldatia.runtime.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Builds an applet page: the page's own view inside the root of getLayoutId().
 */
public abstract class AppletLayoutBase {
    protected final Context context;
    protected final boolean isHaveTitle;
    protected final Window window;
    protected ViewGroup layoutRoot;

    public AppletLayoutBase(Context context, boolean isHaveTitle, Window window) {
        this.context = context;
        this.isHaveTitle = isHaveTitle;
        this.window = window;
    }

    public View build(View view) {
        // Inflated with no parent, so the root's XML layout params are dropped; the layout's root
        // must be a ViewGroup or the cast fails.
        layoutRoot = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), null);
        if (view != null) {
            layoutRoot.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layoutRoot;
    }

    protected abstract int getLayoutId();
}
