package app.config.res;

import app.res.AnimRes;

/**
 * Animation ids by name. The numbers are those of the hand table app.res.AnimRes.
 */
public final class AnimIds {
    public static final int dialog_enter = AnimRes.dialog_enter;
    public static final int dialog_out = AnimRes.dialog_out;
    public static final int push_left_in = AnimRes.push_left_in;

    private AnimIds() {
    }
}
