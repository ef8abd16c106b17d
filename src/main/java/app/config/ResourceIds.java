/*
 * Mirrors selected Android view ids from the generated R.id class as public static int constants
 * with the same names, so other code can reach them through ResourceIds instead of R.
 */
package app.config;

import com.selsarix.tvpi.R;

/**
 * View ids by name, as the screens use them. The numbers come from the R that aapt writes.
 */
public final class ResourceIds {
    /**
     * Each constant only copies the same-named R.id field, so renaming or removing an id in the
     * layouts breaks compilation here until this list is changed to match.
     */
    public static final int btnL = R.id.btnL;
    public static final int btnR = R.id.btnR;
    public static final int detail_tv = R.id.detail_tv;
    public static final int dialog_activity_background = R.id.dialog_activity_background;
    public static final int dialog_activity_blank_rl = R.id.dialog_activity_blank_rl;
    public static final int dialog_activity_content = R.id.dialog_activity_content;
    public static final int dialog_content = R.id.dialog_content;
    public static final int dialog_content_sv = R.id.dialog_content_sv;
    public static final int dialog_img = R.id.dialog_img;
    public static final int dialog_tips = R.id.dialog_tips;
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_title_layout = R.id.dialog_title_layout;
    public static final int doubleBtn = R.id.doubleBtn;
    public static final int iv_route = R.id.iv_route;
    /**
     * The ok and toast_tv ids likewise compute nothing of their own.
     */
    public static final int ok = R.id.ok;
    public static final int toast_tv = R.id.toast_tv;
}
