package app.res;

/** The layouts that the code names through this table; values from R. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_file_search = com.selsarix.tvpi.R.layout.activity_file_search;
}
