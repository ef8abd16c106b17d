/*
 * Floating preview shown above an anchor view during seeks, holding a screenshot image and a
 * current/total time label filled from a MediaState. The PopupWindow is built once in the
 * constructor, showPopWindow places it, refreshUI fills it, and dismissPopWindow hides it if it is
 * showing.
 */
package com.selsarix.veldatia.virtualinput.module.view.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.iot.MediaState;
import com.selsarix.veldatia.virtualinput.utils.DimensUtils;
import com.selsarix.veldatia.virtualinput.utils.EmptyUtils;
import com.selsarix.veldatia.virtualinput.utils.MediaTimeUtils;
import com.selsarix.veldatia.virtualinput.utils.SpannableStringUtils;

public class VideoSSPopwindow implements IVideoSSPopWindow {

    private Context mContext;

    private View mPopLayout;
    private PopupWindow mPopupWindow;
    private ImageView mVideoScreenShotImg;
    private TextView mVideoSSTimeTv;
    private ImageView mVideoBackforward;
    private ImageView mVideoForward;

    public VideoSSPopwindow(Context context) {
        this.mContext = context;
        initPopWindow();
    }
    private void initPopWindow() {
        // The null check keeps the window built only once, and its width and height are converted
        // from dp to pixels.
        if (mPopupWindow == null) {
            mPopLayout = LayoutInflater.from(mContext).inflate(R.layout.video_progress_shot_view, null);
            mPopupWindow = new PopupWindow(mPopLayout, DimensUtils.dp2Px(mContext, 315.0F), DimensUtils.dp2Px(mContext, 181.0F));
            mPopupWindow.setOutsideTouchable(true);
            mVideoScreenShotImg = (ImageView) mPopLayout.findViewById(R.id.video_screen_shot_img);
            mVideoSSTimeTv = (TextView) mPopLayout.findViewById(R.id.video_progress_time);
            mVideoBackforward = (ImageView) mPopLayout.findViewById(R.id.video_progress_backward);
            mVideoForward = (ImageView) mPopLayout.findViewById(R.id.video_progress_forward);
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void showPopWindow(View parent) {
        int with = mPopupWindow.getWidth();
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // Centred horizontally on the parent and raised 200 dp above its top, in window
        // coordinates: with the parent at x 100, 600 wide, and the popup 945 wide, x is 100 + (600
        // - 945) / 2 = -72 after integer division.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + (parent.getWidth() - with ) / 2, location[1] - DimensUtils.dp2Px(mContext, 200.0F));
    }

    @Override
    public void dismissPopWindow() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void refreshUI(MediaState msg) {
        if (EmptyUtils.isNotEmpty(msg)) {
            // The image is loaded only when the state carries a URI; otherwise the previous image
            // stays.
            if (EmptyUtils.isNotEmpty(msg.getUri())) {
                Glide.with(mContext).load(msg.getUri()).into(mVideoScreenShotImg);
            }

            // The current time and the "/total" part get separate colours within one spannable
            // text.
            mVideoSSTimeTv.setText(
                    SpannableStringUtils.getBuilder(MediaTimeUtils.stringForTime(msg.getMediaCurrent()))
                            .setForegroundColor(Color.parseColor("#FF5525"))
                            .append("/" + MediaTimeUtils.stringForTime(msg.getMediaTime()))
                            .setForegroundColor(Color.parseColor("#FFFFFF"))
                            .create());
        }
    }
}
