/*
 * Copies layout resource ids from the app's R under the same names; the fields are static, so no
 * instance is needed to read them.
 */
package app.resources;

import com.selsarix.tvpi.R;

/**
 * Layout ids by name, as the screens use them. The numbers come from the R that aapt writes.
 */
public final class ResLayout {
    /**
     * Each value is the layout id itself, for setContentView or LayoutInflater.inflate, and it can
     * change whenever R is regenerated, so it should not be persisted across builds.
     */
    public static final int activity_virtual_remote_controller_layout = R.layout.activity_virtual_remote_controller_layout;
    public static final int document_detail_dialog_layout = R.layout.document_detail_dialog_layout;
    public static final int document_video_list_dialog_layout = R.layout.document_video_list_dialog_layout;
    public static final int item_document_video = R.layout.item_document_video;
    public static final int remote_browser_fragment_1and2 = R.layout.remote_browser_fragment_1and2;
    public static final int remote_link_fragment = R.layout.remote_link_fragment;
    public static final int remote_live_fragment = R.layout.remote_live_fragment;
    public static final int remote_video_fragment = R.layout.remote_video_fragment;
    public static final int smart_browser_bottom_control_4 = R.layout.smart_browser_bottom_control_4;
}
