package app.res.values;

import app.res.DrawableRes2;

/**
 * Drawable ids by name. The numbers are those of the hand table DrawableRes2.
 */
public final class DrawableRes {
    public static final int smart_browser_default_icon = DrawableRes2.smart_browser_default_icon;
    public static final int smart_browser_selected_icon = DrawableRes2.smart_browser_selected_icon;
    public static final int smart_browser_unselected_icon = DrawableRes2.smart_browser_unselected_icon;

    private DrawableRes() {
    }
}
