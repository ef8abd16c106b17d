package app.config;

import com.selsarix.tvpi.R;

/**
 * Style resource ids by name, as the app's R gives them.
 */
public final class StyleResources {
    public static final int LoadingDialog = R.style.LoadingDialog;
    public static final int dialog_style_dim_3 = R.style.dialog_style_dim_3;

    private StyleResources() {
    }
}
