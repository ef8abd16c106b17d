/*
 * A base remote panel for media playback. init inflates a layout with backward, play/pause and
 * forward buttons once, and records the command type and target client id from the subclass hooks.
 * setState turns each incoming State into a MediaState and updates isPlaying, length and progress,
 * which drive both the icon shown and the commands sent. Each button click reports an event,
 * vibrates, and sends a play, pause or seek command through GlobalIOT.
 */
package com.selsarix.veldatia.virtualinput.module.control.video;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.event.GlobalEvent;
import com.selsarix.veldatia.virtualinput.iot.GlobalIOT;
import com.selsarix.veldatia.virtualinput.iot.MediaState;
import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.module.BaseVirtualInputControl;

public abstract class VideoVirtualInputControl extends BaseVirtualInputControl {
    protected final String TAG = "SmartVI";
    /**
     * Starts true, so the setPlay call in init changes nothing and the icon is only set once a
     * pause state arrives.
     */
    protected boolean isPlaying = true;
    protected ViewGroup view;
    protected ImageView pausePlayView, backwardView, forwardView;
    protected MediaState mediaState;
    /**
     * Both are filled only by setState and stay 0 until then; the seek buttons compare them
     * against a fixed step of 10000.
     */
    protected long length, progress;
    protected String title;
    /**
     * Assigned at each init from type() and targetClientId(), and sent with every command.
     */
    protected String cmdType, targetId;

    protected Vibrator vibrator;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    protected long VIBRATE_DURATION = 100;

    /**
     * Default button icons, which subclasses may replace before calling super.init.
     */
    protected int playResId = R.drawable.video_play;
    protected int playPressResId = R.drawable.video_play_press;
    protected int pauseResId = R.drawable.video_pause;
    protected int pausePressResId = R.drawable.video_pause_press;

    @Override
    public void init(Context context) {
        // These run outside the null check, so the type and target are refreshed on every init
        // even when the view already exists.
        cmdType = type();
        targetId = targetClientId();
        // The view tree and its listeners are created only on the first init; later calls reuse
        // them.
        if (view == null) {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.vi_video_scene_layout, null);
            backwardView = view.findViewById(R.id.vi_video_backward);
            pausePlayView = view.findViewById(R.id.vi_video_pause_play);
            forwardView = view.findViewById(R.id.vi_video_forward);
            backwardView.setOnClickListener(onClickListener);
            pausePlayView.setOnClickListener(onClickListener);
            forwardView.setOnClickListener(onClickListener);
            view.setOnClickListener(onClickListener);
            pausePlayView.setOnTouchListener(playPauseOnTouchListener);
            setPlay();
        }
    }

    @Override
    public void setState(State state) {
        if (state != null) {
            mediaState = new MediaState(state);
            Log.d(TAG, cmdType + " setState, cmd="+mediaState.getPlayCmd() + ", title=" + mediaState.getMediaTitle());
            // Any command other than "play", including null, is treated as paused.
            if ("play".equals(mediaState.getPlayCmd())) {
                setPlay();
            } else {
                setPause();
            }
            setLength(mediaState.getMediaTime());
            setProgress(mediaState.getMediaCurrent());
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int iconResId() {
        return R.drawable.vi_scene_title_icon_video;
    }

    protected abstract String type();

    /**
     * Default target for media commands, which subclasses may override.
     */
    protected String targetClientId() {
        return "ss-clientID-UniversalMediaPlayer";
    }

    public void setPause() {
        // Acts only on a change of state, so repeated pause states neither log nor reset the icon.
        // The icon update is skipped while the view is not yet inflated.
        if (isPlaying) {
            Log.d(TAG, "setPause");
            isPlaying = false;
            if (pausePlayView != null)
                pausePlayView.setImageResource(pauseResId);
        }
    }

    public void setPlay() {
        // Mirrors setPause: only a switch from paused changes the flag and the icon.
        if (!isPlaying) {
            Log.d(TAG, "setPlay");
            isPlaying = true;
            if (pausePlayView != null)
                pausePlayView.setImageResource(playResId);
        }
    }

    public void setLength(long length) {
        Log.d(TAG, "setLength : " + length);
        this.length = length;
    }

    public void setProgress(long progress) {
        Log.d(TAG, "setProgress : " + progress);
        this.progress = progress;
    }

    public void setTitle(String title) {
        Log.d(TAG, "setTitle : " + title);
        this.title = title;
    }

    /**
     * GlobalIOT.iot must already be set when a button is clicked, since it is dereferenced here.
     */
    protected void sendCmd(String cmd, String value) {
        GlobalIOT.iot.sendCmd(cmd, cmdType, value, targetId);
    }

    protected void onBackwardClick() {
        // Example: progress 25000 seeks to 15000. At 10000 or below nothing is sent, so a seek
        // never targets a negative position.
        if (progress > 10000) {
            sendCmd("seek", String.valueOf(progress - 10000));
        }
    }

    protected void onPausePlayClick() {
        // The command follows the current state. The flag and icon change only when a later
        // setState reports the new command.
        if (isPlaying) {
            sendCmd("pause", "");
        } else {
            sendCmd("play", "");
        }
    }

    protected void onForwardClick() {
        // Example: with length 60000 and progress 45000 it seeks to 55000. At progress 52000 the
        // gap is 8000, so nothing is sent.
        if (length - progress > 10000) {
            sendCmd("seek", String.valueOf(progress + 10000));
        }
    }

    protected void playVibrate() {
        // The service is fetched lazily from the view's context and cached. This path is reached
        // only from button clicks, so view is already inflated.
        if (vibrator == null)
            vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(VIBRATE_DURATION);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons are matched by identity, so a click on the container view itself matches no
            // branch and does nothing.
            if (backwardView == v) {
                GlobalEvent.onClick(appletId, appletName, "快退");
                playVibrate();
                onBackwardClick();
            } else if (pausePlayView == v) {
                // The label is chosen before onPausePlayClick, so it names the action about to be
                // sent.
                GlobalEvent.onClick(appletId, appletName, isPlaying ? "暂停" : "播放");
                playVibrate();
                onPausePlayClick();
            } else if (forwardView == v) {
                GlobalEvent.onClick(appletId, appletName, "快进");
                playVibrate();
                onForwardClick();
            }
        }
    };

    private View.OnTouchListener playPauseOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The pressed variant of the icon for the current state is shown on touch down, and
            // the normal icon is restored on release or cancel.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 按下
                pausePlayView.setImageResource(isPlaying ? playPressResId : pausePressResId);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                pausePlayView.setImageResource(isPlaying ? playResId : pauseResId);
            }
            // Returning false leaves the event unconsumed, so the click listener still receives
            // the tap.
            return false;
        }
    };

}
