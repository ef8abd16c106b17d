package app.resources;

import com.selsarix.tvpi.R;

/**
 * Style resource ids by name, as the app's R gives them.
 */
public final class ResStyle {
    public static final int animate_dialog = R.style.animate_dialog;

    private ResStyle() {
    }
}
