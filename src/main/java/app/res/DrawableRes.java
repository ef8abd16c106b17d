package app.res;

/**
 * Drawable ids by name. The numbers are those of the hand table DrawableRes2.
 */
public final class DrawableRes {
    public static final int bg_blue_round_6 = DrawableRes2.bg_blue_round_6;
    public static final int bg_white10_round_6 = DrawableRes2.bg_white10_round_6;

    private DrawableRes() {
    }
}
