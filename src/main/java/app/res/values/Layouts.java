package app.res.values;

/** The layouts that the code names through this table; values from R. */
public final class Layouts {
    private Layouts() {
    }

    public static final int activity_local_preview = com.selsarix.tvpi.R.layout.activity_local_preview;
    public static final int local_item_media_select = com.selsarix.tvpi.R.layout.local_item_media_select;
}
