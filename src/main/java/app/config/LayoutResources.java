package app.config;

import com.selsarix.tvpi.R;

/**
 * Layout ids by name, as the screens use them. The numbers come from the R that aapt writes.
 */
public final class LayoutResources {
    public static final int common_dialog_loading_layout = R.layout.common_dialog_loading_layout;
    public static final int custom_toast = R.layout.custom_toast;
    public static final int t_dialog = R.layout.t_dialog;
}
