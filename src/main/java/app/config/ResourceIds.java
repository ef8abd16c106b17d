package app.config;

/** The view ids that the code names through this table; values from R. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int btnL = com.selsarix.tvpi.R.id.btnL;
    public static final int btnR = com.selsarix.tvpi.R.id.btnR;
    public static final int detail_tv = com.selsarix.tvpi.R.id.detail_tv;
    public static final int dialog_activity_background = com.selsarix.tvpi.R.id.dialog_activity_background;
    public static final int dialog_activity_blank_rl = com.selsarix.tvpi.R.id.dialog_activity_blank_rl;
    public static final int dialog_activity_content = com.selsarix.tvpi.R.id.dialog_activity_content;
    public static final int dialog_content = com.selsarix.tvpi.R.id.dialog_content;
    public static final int dialog_content_sv = com.selsarix.tvpi.R.id.dialog_content_sv;
    public static final int dialog_img = com.selsarix.tvpi.R.id.dialog_img;
    public static final int dialog_tips = com.selsarix.tvpi.R.id.dialog_tips;
    public static final int dialog_title = com.selsarix.tvpi.R.id.dialog_title;
    public static final int dialog_title_layout = com.selsarix.tvpi.R.id.dialog_title_layout;
    public static final int doubleBtn = com.selsarix.tvpi.R.id.doubleBtn;
    public static final int iv_route = com.selsarix.tvpi.R.id.iv_route;
    public static final int ok = com.selsarix.tvpi.R.id.ok;
    public static final int toast_tv = com.selsarix.tvpi.R.id.toast_tv;
}
