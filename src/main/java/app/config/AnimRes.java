package app.config;

/**
 * Animation ids by name. The numbers are those of the hand table app.res.AnimRes.
 */
public final class AnimRes {
    public static final int dialog_alpha_enter = app.res.AnimRes.dialog_alpha_enter;
    public static final int dialog_alpha_outer = app.res.AnimRes.dialog_alpha_outer;

    private AnimRes() {
    }
}
