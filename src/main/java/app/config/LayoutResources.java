package app.config;

/** The layouts that the code names through this table; values from R. */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static final int common_dialog_loading_layout = com.selsarix.tvpi.R.layout.common_dialog_loading_layout;
    public static final int custom_toast = com.selsarix.tvpi.R.layout.custom_toast;
    public static final int t_dialog = com.selsarix.tvpi.R.layout.t_dialog;
}
