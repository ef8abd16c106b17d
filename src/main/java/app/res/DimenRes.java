package app.res;

import com.selsarix.tvpi.R;

/**
 * Dimension resource ids by name, as the app's R gives them.
 */
public final class DimenRes {
    public static final int font_16 = R.dimen.font_16;

    private DimenRes() {
    }
}
