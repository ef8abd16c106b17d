package app.res;

import com.selsarix.tvpi.R;

/**
 * Layout ids by name, as the screens use them. The numbers come from the R that aapt writes.
 */
public final class LayoutRes {
    public static final int activity_guide_item_new = R.layout.activity_guide_item_new;
    public static final int activity_guide_new = R.layout.activity_guide_new;
    public static final int activity_main2 = R.layout.activity_main2;
}
