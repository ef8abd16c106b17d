package app.common.config;

import app.res.AnimRes;

/**
 * Transition animation ids by name. The numbers are those of the hand table app.res.AnimRes.
 */
public final class TransitionRes {
    public static final int dialog_enter = AnimRes.dialog_enter;
    public static final int dialog_out = AnimRes.dialog_out;

    private TransitionRes() {
    }
}
