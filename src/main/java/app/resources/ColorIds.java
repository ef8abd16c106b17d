package app.resources;

import com.selsarix.tvpi.R;

/**
 * Colour resource ids by name, as the app's R gives them.
 */
public final class ColorIds {
    public static final int c_188cff = R.color.c_188cff;
    public static final int color_black_a20 = R.color.color_black_a20;
    public static final int color_white = R.color.color_white;
    public static final int color_white_60 = R.color.color_white_60;

    private ColorIds() {
    }
}
