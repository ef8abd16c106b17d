package app.res.values;

import com.selsarix.tvpi.R;

/**
 * Layout ids by name, as the screens use them. The numbers come from the R that aapt writes.
 */
public final class Layouts {
    public static final int activity_local_preview = R.layout.activity_local_preview;
    public static final int local_item_media_select = R.layout.local_item_media_select;
}
