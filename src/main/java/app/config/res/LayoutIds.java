package app.config.res;

/** The layouts that the code names through this table; values from R. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int dialog_activity = com.selsarix.tvpi.R.layout.dialog_activity;
}
