package app.core.res;

import app.res.DrawableRes2;

/**
 * Drawable ids by name. The numbers are those of the hand table app.res.DrawableRes2.
 */
public final class DrawableIds {
    public static final int content_subscribe_list_divider = DrawableRes2.content_subscribe_list_divider;

    private DrawableIds() {
    }
}
