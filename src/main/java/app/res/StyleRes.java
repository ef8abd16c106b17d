package app.res;

import com.selsarix.tvpi.R;

/**
 * Style resource ids by name, as the app's R gives them.
 */
public final class StyleRes {
    public static final int DialogActivity = R.style.DialogActivity;
    public static final int SmartBrowserClipboardDialog = R.style.SmartBrowserClipboardDialog;
    public static final int animate_dialog = R.style.animate_dialog;
    public static final int dialog_style_dim_3 = R.style.dialog_style_dim_3;

    private StyleRes() {
    }
}
