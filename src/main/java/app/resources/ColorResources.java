package app.resources;

import com.selsarix.tvpi.R;

/**
 * Colour resource ids by name, as the app's R gives them.
 */
public final class ColorResources {
    public static final int color_white_40 = R.color.color_white_40;

    private ColorResources() {
    }
}
