/*
 * Remote control for a video player: it draws play state and progress from the shared business
 * state and sends play, pause and seek commands through IotCallbackHolder. onBusinessStateUpdate
 * stores the state and calls updateFromState, which acts only when the view exists and the scene's
 * contentUrl is "VIDEO" in any letter case. Every command vibrates first when vibration is enabled
 * and carries the client id and owner id. After a seek, ignoreProgressCount is set to 3, so the
 * next three state updates refresh the time labels but leave the seek bar where the user dropped
 * it.
 */
package com.selsarix.veldatia.virtualinput.module.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.DrawableIds;
import app.resources.ResLayout;
import app.resources.ViewIds;

import com.selsarix.publib.utils.SpUtil;
import com.selsarix.smartscreen.businessstate.object.BusinessState;
import com.selsarix.smartscreen.businessstate.object.User;
import com.selsarix.smartscreen.data.businessstate.SceneConfigBean;
import com.selsarix.veldatia.virtualinput.iot.IotCallbackHolder;
import com.selsarix.veldatia.virtualinput.iot.VideoStateData;
import com.selsarix.veldatia.virtualinput.utils.TimeFormatUtils;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public class RVideoFragment extends BaseLazyFragment {
    private View ownerView;
    private View otherView;
    private ImageView playPauseImage;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private TextView seekCurTimeView;
    private TextView seekTotalTimeView;
    private View progressView;
    private long mediaCurrent;
    private long seekPosition;
    /**
     * Initial total until a state update supplies the media time; all progress math multiplies or
     * divides by it.
     */
    private long mediaTotal = 23 * 1000 * 1000;
    /**
     * Local play flag; togglePlayPause flips it and each state update overwrites it from playCmd.
     */
    private boolean playing = true;
    /**
     * Atomic because the seek handler sets it on a background thread while updateFromState reads
     * and decrements it on the UI thread.
     */
    private AtomicInteger ignoreProgressCount = new AtomicInteger(0);
    private boolean vibrateEnabled;
    private String ownerId;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ViewIds.video_play_pause_img) {
                togglePlayPause();
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ownerView = view.findViewById(ViewIds.user_owner_view);
        otherView = view.findViewById(ViewIds.user_other_view);
        playPauseImage = (ImageView) view.findViewById(ViewIds.video_play_pause_img);
        seekBar = (SeekBar) view.findViewById(ViewIds.video_seek_bar);
        currentTimeView = (TextView) view.findViewById(ViewIds.tv_current_time);
        totalTimeView = (TextView) view.findViewById(ViewIds.tv_total_time);
        progressView = view.findViewById(ViewIds.progress_view);
        seekCurTimeView = (TextView) view.findViewById(ViewIds.tv_cur_seekbar_time);
        seekTotalTimeView = (TextView) view.findViewById(ViewIds.tv_total_seekbar_time);

        // Vibration defaults to on when the preference was never saved.
        vibrateEnabled = SpUtil.getBoolean(getContext(), "vibrate", true);

        bindListeners();
        updateFromState();
    }

    private void bindListeners() {
        playPauseImage.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps percent to position in long arithmetic, e.g. total 23,000,000 at progress
                // 37 gives 851,000,000 / 100 = 8,510,000; only the overlay labels change while
                // dragging.
                long position = mediaTotal * progress / 100;
                // Progress 100 pins the position exactly to mediaTotal.
                if (progress == 100) {
                    position = mediaTotal;
                }
                showProgress(position, mediaTotal);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The overlay appears when dragging starts and is hidden again on release.
                if (progressView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressView.setVisibility(View.GONE);
                int progress = seekBar.getProgress();
                // Uses the same percent mapping and sends the result as a decimal string; the
                // current-time label shows the target at once instead of waiting for the player.
                seekPosition = mediaTotal * progress / 100;
                currentTimeView.setText(TimeFormatUtils.formatTime(seekPosition));
                sendVideoCmd("seek", String.valueOf(seekPosition));
                // The counter is set on a background thread, so it takes effect shortly after the
                // seek command is sent rather than before it.
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        ignoreProgressCount.set(3);
                    }
                });
            }
        });
    }

    /**
     * Only the flag changes here; the icon follows when the next state update reports playCmd.
     */
    private void togglePlayPause() {
        if (playing) {
            playing = false;
            sendVideoCmd("pause", "");
        } else {
            playing = true;
            sendVideoCmd("play", "");
        }
    }

    /**
     * Gives a 100 ms buzz before each command, skipped when the preference is off.
     */
    private void vibrate2() {
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }
    }

    private void updateFromState() {
        if (businessState == null || sceneConfig == null || !viewCreated) {
            return;
        }
        // Only video scenes drive this screen; other contentUrl values leave the views untouched.
        if (!"VIDEO".equals(sceneConfig.contentUrl.toUpperCase())) {
            return;
        }

        if (getUserRole() == 0) {
            ownerView.setVisibility(View.VISIBLE);
            otherView.setVisibility(View.GONE);
        } else {
            ownerView.setVisibility(View.GONE);
            otherView.setVisibility(View.VISIBLE);
        }

        if (businessState.owner != null) {
            ownerId = User.encode(businessState.owner);
        }

        VideoStateData data = null;
        try {
            Gson gson = new Gson();
            // businessState.values is JSON mapped onto VideoStateData; a parse error or null
            // result leaves data null and the update stops here.
            data = gson.fromJson(businessState.values, VideoStateData.class);
            Log.d("hh", "setFragmentData: " + data.toString());
        } catch (Exception e) {
            // unparsable state is ignored
        }
        if (data == null) {
            return;
        }

        // Both times arrive as numeric strings; a missing field keeps the previous value.
        if (data.getMediaCurrent() != null) {
            mediaCurrent = Long.parseLong(data.getMediaCurrent());
        }
        if (data.getMediaTime() != null) {
            mediaTotal = Long.parseLong(data.getMediaTime());
        }

        // Any playCmd other than "play", including none, counts as paused.
        if ("play".equals(data.getPlayCmd())) {
            playing = true;
            playPauseImage.setImageResource(DrawableIds.vi_video_play_selector);
        } else {
            playing = false;
            playPauseImage.setImageResource(DrawableIds.vi_video_pause_selector);
        }
        currentTimeView.setText(TimeFormatUtils.formatTime(mediaCurrent));
        totalTimeView.setText(TimeFormatUtils.formatTime(mediaTotal));
        // skip a few state updates right after a seek so the bar does not jump back
        if (ignoreProgressCount.get() > 0) {
            ignoreProgressCount.getAndDecrement();
            return;
        }
        // The percent is truncated toward zero, e.g. current 8,510,000 of 23,000,000 gives 37.
        int progress = (int) (mediaCurrent / (double) mediaTotal * 100);

        seekBar.setProgress(progress);
    }

    /**
     * Subclasses can change the target by overriding getClientId; ownerId comes from the latest
     * state.
     */
    protected void sendVideoCmd(String cmd, String param) {
        vibrate2();
        IotCallbackHolder.listener.sendCommand(cmd, "video", param, getClientId(), ownerId);
    }

    protected String getClientId() {
        return "ss-clientID-UniversalMediaPlayer";
    }

    private void showProgress(long position, long duration) {
        seekCurTimeView.setText(TimeFormatUtils.formatTime(position));
        // The total is prefixed with " / " so the two overlay labels read as current over total.
        seekTotalTimeView.setText(" / " + TimeFormatUtils.formatTime(duration));
    }

    @Override
    protected int getLayoutId() {
        return ResLayout.remote_video_fragment;
    }

    /**
     * Null arguments are dropped after the base call; otherwise the state is stored and the views
     * refreshed.
     */
    @Override
    public void onBusinessStateUpdate(BusinessState businessState, SceneConfigBean sceneConfig) {
        super.onBusinessStateUpdate(businessState, sceneConfig);
        if (businessState == null || sceneConfig == null) {
            return;
        }
        this.businessState = businessState;
        this.sceneConfig = sceneConfig;

        updateFromState();
    }

    @Override
    protected View createFragmentView() {
        return null;
    }
}
