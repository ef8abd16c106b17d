package app.config;

import com.selsarix.tvpi.R;

/**
 * Dimension resource ids by name, as the app's R gives them.
 */
public final class DimenResources {
    public static final int t_font_size_l = R.dimen.t_font_size_l;

    private DimenResources() {
    }
}
