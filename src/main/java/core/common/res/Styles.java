package core.common.res;

import com.selsarix.tvpi.R;

/**
 * Style resource ids by name, as the app's R gives them.
 */
public final class Styles {
    public static final int CircleStyle = R.style.CircleStyle;

    private Styles() {
    }
}
