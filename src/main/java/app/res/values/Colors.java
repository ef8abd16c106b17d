package app.res.values;

import com.selsarix.tvpi.R;

/**
 * Colour resource ids by name, as the app's R gives them.
 */
public final class Colors {
    public static final int color_white = R.color.color_white;
    public static final int color_white_40 = R.color.color_white_40;

    private Colors() {
    }
}
