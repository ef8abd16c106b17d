package app.res.values;

import app.res.DrawableRes2;

/**
 * Drawable ids by name. The numbers are those of the hand table DrawableRes2.
 */
public final class Drawables {
    public static final int bg_188cff_round_6 = DrawableRes2.bg_188cff_round_6;
    public static final int bg_188cff_round_6_a40 = DrawableRes2.bg_188cff_round_6_a40;
    public static final int icon_checked = DrawableRes2.icon_checked;
    public static final int icon_uncheck = DrawableRes2.icon_uncheck;

    private Drawables() {
    }
}
