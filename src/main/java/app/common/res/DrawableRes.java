package app.common.res;

import app.res.DrawableRes2;

/**
 * Drawable ids by name. The numbers are those of the hand table app.res.DrawableRes2.
 */
public final class DrawableRes {
    public static final int imggugong = DrawableRes2.imggugong;

    private DrawableRes() {
    }
}
