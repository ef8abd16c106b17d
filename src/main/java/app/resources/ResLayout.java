package app.resources;

/** The layouts that the code names through this table; values from R. */
public final class ResLayout {
    private ResLayout() {
    }

    public static final int activity_virtual_remote_controller_layout = com.selsarix.tvpi.R.layout.activity_virtual_remote_controller_layout;
    public static final int document_detail_dialog_layout = com.selsarix.tvpi.R.layout.document_detail_dialog_layout;
    public static final int document_video_list_dialog_layout = com.selsarix.tvpi.R.layout.document_video_list_dialog_layout;
    public static final int item_document_video = com.selsarix.tvpi.R.layout.item_document_video;
    public static final int remote_browser_fragment_1and2 = com.selsarix.tvpi.R.layout.remote_browser_fragment_1and2;
    public static final int remote_link_fragment = com.selsarix.tvpi.R.layout.remote_link_fragment;
    public static final int remote_live_fragment = com.selsarix.tvpi.R.layout.remote_live_fragment;
    public static final int remote_video_fragment = com.selsarix.tvpi.R.layout.remote_video_fragment;
    public static final int smart_browser_bottom_control_4 = com.selsarix.tvpi.R.layout.smart_browser_bottom_control_4;
}
