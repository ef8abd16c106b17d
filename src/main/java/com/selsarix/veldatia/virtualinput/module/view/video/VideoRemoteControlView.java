/*
 * Remote-control panel for video playback driven through GlobalIOT. It inflates its layout into
 * the base class's content container. Taps on the direction pad become volume keys or "seek"
 * commands, and the centre button and exit text send "pause", "play" and "stop". It mirrors
 * reported state in a title, a seek bar and time labels. Reports arrive through refreshUI, while
 * user seeks are held in mSeekVideoTime until a report confirms them, so both paths share the time
 * fields. A VideoSSPopwindow preview is shown over the pad during some seeks.
 */
package com.selsarix.veldatia.virtualinput.module.view.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.iot.GlobalIOT;
import com.selsarix.veldatia.virtualinput.iot.MediaState;
import com.selsarix.veldatia.virtualinput.module.view.VirtualInputControlView;
import com.selsarix.veldatia.virtualinput.utils.EmptyUtils;
import com.selsarix.veldatia.virtualinput.utils.MediaTimeUtils;

/**
 * 视频页面遥控器相关界面
 */
public class VideoRemoteControlView extends VirtualInputControlView implements IVideoRemoteControlView, View.OnTouchListener {

    private static final String TAG = "SmartVI";
    /**
     * Only the value 2 is tested, in onStartTrackingTouch, to decide whether dragging the seek bar
     * shows the preview popup.
     */
    private int mVideoType;

    private View mLayout;
    private TextView mVideoNameTv;
    private TextView mExitScreenTv;
    private ImageView mDirectionIV;
    /**
     * Background of the pad as inflated, saved so ACTION_UP or ACTION_CANCEL can restore it after
     * a press swaps in the pressed drawable.
     */
    private Drawable mDirectionNormalBg;
    private ImageView mCenterIV;
    private SeekBar mVideoSeekBar;
    private TextView mVideoStartTimeTv;
    private TextView mVideoEndTimeTv;
    private ImageView mScreenShotBtn;
    private RelativeLayout mVideoVipBtn;
    private IVideoSSPopWindow mPopupWindow;

    /**
     * Local play state; it starts true, so the first tap on the centre button sends "pause", and
     * it is not updated from MediaState.
     */
    private boolean isPlay = true;

    private MediaState mVideoState;

    /**
     * Target of a seek the user has started; 0 means no seek is pending, and while it is non-zero
     * refreshUI leaves the seek bar and start time alone so they don't jump back to the old
     * position.
     */
    private long mSeekVideoTime;
    /**
     * Starting total, replaced by getMediaTime() on each refreshUI; the seek maths scales by it.
     */
    private long mVideoTotalTime = 23000000;
    /**
     * Kept in step with presses on the pad and overwritten by each refreshUI; it is only logged,
     * since the volume change itself goes out as key events.
     */
    private int mCurrentVolume;
    /**
     * Last position reported by refreshUI, used as the base for a pad seek when none is pending.
     */
    private long mCurrentVideoTime;

    public VideoRemoteControlView(Context context, int type) {
        super(context);
        this.mVideoType = type;
        initContentView();
        initListener();
    }

    private void initContentView() {
        mLayout = LayoutInflater.from(getContext()).inflate(R.layout.video_remote_control_view, null);
        contentContainerView.addView(mLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        mVideoNameTv = contentContainerView.findViewById(R.id.video_name);
        mExitScreenTv = contentContainerView.findViewById(R.id.exit_screen);
        mDirectionIV = contentContainerView.findViewById(R.id.remote_view_direction_iv);
        mDirectionNormalBg = mDirectionIV.getBackground();
        mCenterIV = contentContainerView.findViewById(R.id.remote_view_center);
        mVideoSeekBar = contentContainerView.findViewById(R.id.video_seekbar);
        mVideoStartTimeTv = contentContainerView.findViewById(R.id.video_start_time);
        mVideoEndTimeTv = contentContainerView.findViewById(R.id.video_end_time);
        mScreenShotBtn = contentContainerView.findViewById(R.id.video_screen_shot_btn);
        mVideoVipBtn = contentContainerView.findViewById(R.id.video_vip_btn);
        // One popup instance is reused for every show and dismiss.
        mPopupWindow = new VideoSSPopwindow(getContext());

        // Hidden from the start, though it still gets the shared touch listener below.
        mVideoVipBtn.setVisibility(View.GONE);
    }

    private void initListener() {
        mDirectionIV.setOnTouchListener(onDirectionTouchListener);
        mExitScreenTv.setOnTouchListener(this);
        mCenterIV.setOnTouchListener(this);
        mScreenShotBtn.setOnTouchListener(this);
        mVideoVipBtn.setOnTouchListener(this);
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from refreshUI and the pad also land here;
                // skipping them keeps reports from setting mSeekVideoTime.
                if (!fromUser) {
                    return;
                }
                // Progress is used as a percentage of the total: with a total of 600000 and
                // progress 25, the target is 600000 * 25 / 100 = 150000, and multiplying first
                // keeps the precision in long arithmetic.
                mSeekVideoTime = (mVideoTotalTime * progress) / 100;
                mVideoStartTimeTv.setText(MediaTimeUtils.stringForTime(mSeekVideoTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Only this video type shows the preview while dragging, but the dismissal at the
                // end of the drag runs for every type.
                if (mVideoType == 2) {
                    mPopupWindow.showPopWindow(mDirectionIV);
                    mPopupWindow.refreshUI(mVideoState);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Recomputed from the final progress so the target that is sent matches where the
                // thumb was released.
                mSeekVideoTime = (mVideoTotalTime * progress) / 100;
                mVideoStartTimeTv.setText(MediaTimeUtils.stringForTime(mSeekVideoTime));
                // The target is sent as decimal text and stays in mSeekVideoTime until refreshUI
                // sees playback arrive near it.
                sendCmd("seek", String.valueOf(mSeekVideoTime));
                mPopupWindow.dismissPopWindow();
            }
        });
    }

    OnTouchListener onDirectionTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float touchX = event.getX();
            float touchY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "ACTION_DOWN: ");
                    // The pad area is chosen once per press, from where the finger first lands.
                    directionDown(touchX, touchY);
                    playVibrate();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "ACTION_MOVE: ");
                    // Moves are consumed but ignored, so sliding does not switch area or repeat
                    // the action.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ACTION_UP: ");
                    // Ends every press: restores the saved background and hides any preview the
                    // left area opened.
                    mDirectionIV.setBackground(mDirectionNormalBg);
                    mPopupWindow.dismissPopWindow();
                    return true;

            }
            return false;
        }
    };

    // The two diagonals of the direction pad split it into up/down/left/right areas
    private void directionDown(float touchX, float touchY) {
        int curViewWidth = mDirectionIV.getWidth();
        int curViewHeight = mDirectionIV.getHeight();
        // k1 is the slope from the top-left corner to the touch and k2 that of the main diagonal,
        // so k1 < k2 puts the touch above that diagonal, and the second test checks the other
        // diagonal, from bottom-left to top-right. On a 200x200 pad, a touch at (100, 20) gives k1
        // = 0.2 < 1 and 20 + 100 = 120 < 200, so it falls in the top area. Points exactly on a
        // diagonal match no branch and do nothing.
        float k1 = touchY / touchX;
        float k2 = (float) curViewHeight / curViewWidth;
        if (k1 < k2 && touchY + curViewHeight * touchX / curViewWidth < curViewHeight) {
            Log.d(TAG, "onClick: 上");
            mDirectionIV.setBackgroundResource(R.drawable.vi_common_voice_press);
            Log.d(TAG, "directionDown: setVolume " + mCurrentVolume);
            // Up raises the volume by one key press, and the local counter has no upper bound.
            mCurrentVolume++;
            Log.d(TAG, "directionDown: setVolume " + mCurrentVolume);
            sendKey(KeyEvent.KEYCODE_VOLUME_UP);
        } else if (k1 > k2 && touchY + curViewHeight * touchX / curViewWidth > curViewHeight) {
            Log.d(TAG, "onClick: 下");
            mDirectionIV.setBackgroundResource(R.drawable.vi_common_voice_press);
            // Clamped at 0 locally, but the key is still sent when the counter is already at 0.
            mCurrentVolume--;
            if (mCurrentVolume < 0) {
                mCurrentVolume = 0;
            }
            Log.d(TAG, "directionDown: setVolume " + mCurrentVolume);
            sendKey(KeyEvent.KEYCODE_VOLUME_DOWN);
        } else if (k1 > k2 && touchY + curViewHeight * touchX / curViewWidth < curViewHeight) {
            Log.d(TAG, "onClick: 左");
            mDirectionIV.setBackgroundResource(R.drawable.vi_common_voice_press);
            // With no seek pending, the step starts from the last reported position; with one
            // pending, repeated presses keep stepping from the pending target, 10000 per press.
            if (mSeekVideoTime == 0) {
                mSeekVideoTime = mCurrentVideoTime - (10 * 1000L);
            } else {
                mSeekVideoTime = mSeekVideoTime - (10 * 1000L);
            }
            // Clamped so a back step near the start seeks to 0, which also leaves no seek marked
            // as pending.
            if (mSeekVideoTime < 0) {
                mSeekVideoTime = 0;
            }
            sendCmd("seek", "" + mSeekVideoTime);
            mVideoStartTimeTv.setText(MediaTimeUtils.stringForTime(mSeekVideoTime));
            // The bar position is the same percentage as in the seek bar listener, truncated:
            // 150000 of 600000 gives 25.
            int time = (int) ((double) mSeekVideoTime / mVideoTotalTime * 100);
            Log.d(TAG, "refreshUI: time " + time);
            mVideoSeekBar.setProgress(time);
            // Only the left area opens the preview, and it stays up until the finger lifts.
            mPopupWindow.showPopWindow(mDirectionIV);
            mPopupWindow.refreshUI(mVideoState);
        } else if (k1 < k2 && touchY + curViewHeight * touchX / curViewWidth > curViewHeight) {
            Log.d(TAG, "onClick: 右");
            mDirectionIV.setBackgroundResource(R.drawable.vi_common_voice_press);
            if (mSeekVideoTime == 0) {
                mSeekVideoTime = mCurrentVideoTime + (10 * 1000L);
            } else {
                mSeekVideoTime = mSeekVideoTime + (10 * 1000L);
            }
            // Clamped to the known total so a forward step cannot pass the end.
            if (mSeekVideoTime > mVideoTotalTime) {
                mSeekVideoTime = mVideoTotalTime;
            }
            sendCmd("seek", "" + mSeekVideoTime);
            mVideoStartTimeTv.setText(MediaTimeUtils.stringForTime(mSeekVideoTime));
            int time = (int) ((double) mSeekVideoTime / mVideoTotalTime * 100);
            Log.d(TAG, "refreshUI: time " + time);
            mVideoSeekBar.setProgress(time);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (event.getAction()) {
            // Actions fire on ACTION_DOWN; the screenshot and VIP views reach only the vibrate
            // call below.
            case MotionEvent.ACTION_DOWN:
                if (id == R.id.exit_screen) {
                    sendCmd("stop", "");
                } else if (id == R.id.remote_view_center) {
                    // Each tap flips isPlay and sends the command for the new state, along with
                    // the matching icon.
                    if (isPlay) {
                        mCenterIV.setImageResource(R.drawable.video_pause);
                        isPlay = false;
                        sendCmd("pause", "");
                    } else {
                        mCenterIV.setImageResource(R.drawable.video_play);
                        isPlay = true;
                        sendCmd("play", "");
                    }
                }
                playVibrate();
                return true;
            // Consuming ACTION_UP as well keeps the whole gesture with this view.
            case MotionEvent.ACTION_UP:
                return true;
        }
        return false;
    }

    private void sendCmd(String cmd, String params) {
        // Every command goes out in the "video" category to the clientId held by the base class.
        GlobalIOT.iot.sendCmd(cmd, "video", params, clientId);
    }

    private void sendKey(int keyCode) {
        // Only a key-down is sent for each press.
        GlobalIOT.iot.sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
    }

    @Override
    public void refreshVideoProgress() {

    }

    @Override
    public void refreshUI(MediaState msg) {
        // A null or empty state is ignored, leaving the view unchanged.
        if (EmptyUtils.isNotEmpty(msg)) {
            mVideoNameTv.setText(msg.getMediaTitle());

            mCurrentVolume = msg.getCurrentVolume();
            Log.d(TAG, "refreshUI: refreshVolume " + mCurrentVolume);
            mCurrentVideoTime = msg.getMediaCurrent();
            Log.d(TAG, "refreshUI: mCurrentVideoTime " + mCurrentVideoTime);
            // Replaces the starting total, so later seek maths uses the reported length.
            mVideoTotalTime = msg.getMediaTime();
            Log.d(TAG, "refreshUI: mVideoTotalTime " + mVideoTotalTime);
            if (EmptyUtils.isNotEmpty(msg.getMediaTitle())) {
                mVideoNameTv.setText(msg.getMediaTitle());
            }
            Log.d(TAG, "refreshUI: seektime" + mSeekVideoTime);
            // A pending seek counts as reached once the reported position is past the target by
            // less than 5000: a target of 120000 with a report of 123000 clears it, while a report
            // of 119000 or 130000 keeps it.
            if (Math.abs(mCurrentVideoTime - mSeekVideoTime) < 5000 && mCurrentVideoTime > mSeekVideoTime) {
                mSeekVideoTime = 0;
            }
            // The bar and start label follow reports only when no seek is pending and the total is
            // positive, which also avoids dividing by zero.
            if (mVideoTotalTime > 0 && mSeekVideoTime == 0) {
                int time = (int) ((double) mCurrentVideoTime / mVideoTotalTime * 100);
                Log.d(TAG, "refreshUI: time " + time);
                mVideoSeekBar.setProgress(time);
                mVideoStartTimeTv.setText(MediaTimeUtils.stringForTime(mCurrentVideoTime));
            }
            // The end label is updated on every report, whether or not a seek is pending.
            mVideoEndTimeTv.setText(MediaTimeUtils.stringForTime(mVideoTotalTime));
        }
    }

    @Override
    public View getView() {
        // The panel itself is the view callers add to a layout.
        return this;
    }
}
