package veldatia.runtime.base;

import com.selsarix.tvpi.R;

/**
 * Layout ids by name, as the screens use them. The numbers come from the R that aapt writes.
 */
public final class LayoutRes {
    public static final int float_layout_applet_activity = R.layout.float_layout_applet_activity;
}
