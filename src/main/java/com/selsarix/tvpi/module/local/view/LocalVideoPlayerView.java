/*
 * Wraps a VideoView inside a card layout and keeps the overlay controls (play background, pause
 * control, replay control and preview image) in step with playback. initView inflates the layout,
 * stretches the video to fill its parent and sets up the click and completion listeners. play and
 * pause then switch the overlays. When playback completes, the pause control is swapped for the
 * replay control and the PlayerListener is notified. Both click paths start playback only when
 * read and write storage permissions are already granted.
 */
package com.selsarix.tvpi.module.local.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.veldatia.virtualinput.utils.permission.PermissionsUtil;

public class LocalVideoPlayerView extends RelativeLayout {

    private VideoView videoView;
    private View bgPlayView;
    private CardView cardLayout;
    private View pauseLayout;
    private View replayLayout;
    private ImageView previewImage;
    /**
     * Optional; when it is null, completion still updates the overlays but nothing is notified.
     */
    private PlayerListener playerListener;

    public interface PlayerListener {
        public void onFinish();
    }

    public LocalVideoPlayerView(Context context) {
        this(context, null);
    }


    /**
     * MATCH_PARENT plus alignment to all four parent edges makes the video fill the container
     * whatever params the layout file gave it.
     */
    private void setFullLayout() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(layoutParams);
    }

    public void setCornerRadius(int radius) {
        cardLayout.setRadius(radius);
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Shows the preview at once; play() is what hides it again.
     */
    public void setPreviewImg(Bitmap bitmap) {
        previewImage.setVisibility(View.VISIBLE);
        previewImage.setImageBitmap(bitmap);
    }

    public void setVideoURI(Uri uri) {
        if (videoView != null) {
            videoView.setVideoURI(uri);
        }
    }


    public LocalVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_local_video_player_view, this);
        videoView = findViewById(ResourceIds.video_view);
        cardLayout = (CardView) findViewById(ResourceIds.card_layout);
        pauseLayout = findViewById(ResourceIds.pause_layout);
        replayLayout = findViewById(ResourceIds.replay_layout);
        previewImage = (ImageView) findViewById(ResourceIds.preview_img);
        bgPlayView = findViewById(ResourceIds.bg_play);
        setFullLayout();

        replayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both storage permissions the tap is ignored silently and no permission
                // request is made.
                if (!PermissionsUtil.getInstance().hasPermissions(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    return;
                }
                play();
            }
        });

        pauseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionsUtil.getInstance().hasPermissions(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    return;
                }
                // A tap while the video is already playing does nothing, so this control never
                // pauses.
                if (!videoView.isPlaying()) {
                    play();
                }
            }
        });


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Looping is switched on only around the pause() call and switched off again, so
                // the player leaves this callback with looping disabled.
                mp.setLooping(true);
                pause();
                mp.setLooping(false);
                // pause() has just made the pause control visible, so it is hidden again and only
                // the replay control shows at the end.
                pauseLayout.setVisibility(View.GONE);
                replayLayout.setVisibility(View.VISIBLE);
                if (playerListener != null) {
                    playerListener.onFinish();
                }
            }
        });


        // Starting state before any playback: background and pause control visible, replay control
        // and preview hidden.
        bgPlayView.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.VISIBLE);
        replayLayout.setVisibility(View.GONE);
        previewImage.setVisibility(View.GONE);
    }

    /**
     * Leaves the replay control and preview as they were; only the pause control and background
     * are shown.
     */
    public void pause() {
        videoView.pause();
        pauseLayout.setVisibility(View.VISIBLE);
        bgPlayView.setVisibility(View.VISIBLE);
    }

    public void play() {
        videoView.start();
        pauseLayout.setVisibility(View.GONE);
        replayLayout.setVisibility(View.GONE);
        bgPlayView.setVisibility(View.GONE);
        previewImage.setVisibility(View.GONE);
    }

    /**
     * Stops the VideoView only; the overlays keep whatever visibility they had.
     */
    public void stop() {
        videoView.stopPlayback();
    }

    public LocalVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
