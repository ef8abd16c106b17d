package app.config.res;

import com.selsarix.tvpi.R;

/**
 * Layout ids by name, as the screens use them. The numbers come from the R that aapt writes.
 */
public final class LayoutIds {
    public static final int dialog_activity = R.layout.dialog_activity;
}
