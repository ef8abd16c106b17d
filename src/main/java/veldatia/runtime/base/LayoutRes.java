package veldatia.runtime.base;

/** The layouts that the code names through this table; values from R. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int float_layout_applet_activity = com.selsarix.tvpi.R.layout.float_layout_applet_activity;
}
