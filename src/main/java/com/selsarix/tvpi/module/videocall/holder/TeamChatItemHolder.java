/*
 * Holds the views of one call tile and refreshes them from a TeamAVChatItem: the name, an overlay
 * with a state text whenever the video can't show, and a mute marker. updateTalking shows a
 * speaking marker that hides itself after TALKING_SHOW_MS. The renderer and root layout are handed
 * out for the call UI to attach video.
 */
package com.selsarix.tvpi.module.videocall.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.tvpi.module.videocall.model.TeamAVChatItem;
import com.selsarix.tvpi.module.videocall.widget.RoomChatUiContainer;
import com.selsarix.tvpilib.R;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;

/**
 * One tile of the call screen: the member's video, their name, and what keeps the video from
 * showing (not joined yet, gone, camera off).
 */
public class TeamChatItemHolder extends RecyclerView.ViewHolder {
    /**
     * How long the speaking marker stays after the latest updateTalking.
     */
    private static final long TALKING_SHOW_MS = 1000L;

    /** In 1v1: REMOTE_TO_LOCAL while the local user has the first tile, LOCAL_TO_REMOTE after a swap. */
    public static int mSwitchType = RoomChatUiContainer.REMOTE_TO_LOCAL;

    private final RelativeLayout rootLayout;
    private final AVChatTextureViewRenderer render;
    private final View overlay;
    private final TextView tvState;
    private final TextView tvNickname;
    private final View audioMute;
    private final View talking;
    /**
     * Posted on the talking view, so it runs on the UI thread that owns that view.
     */
    private final Runnable hideTalking = new Runnable() {
        @Override
        public void run() {
            talking.setVisibility(View.GONE);
        }
    };

    public TeamChatItemHolder(View itemView) {
        super(itemView);
        rootLayout = (RelativeLayout) itemView;
        render = itemView.findViewById(R.id.render);
        overlay = itemView.findViewById(R.id.view_overlay);
        tvState = itemView.findViewById(R.id.tv_state);
        tvNickname = itemView.findViewById(R.id.tv_nickname);
        audioMute = itemView.findViewById(R.id.tv_audio_mute);
        talking = itemView.findViewById(R.id.view_talking);
        // Hidden until updateTalking shows it.
        talking.setVisibility(View.GONE);
    }

    public void refresh(TeamAVChatItem item, int size) {
        tvNickname.setText(item.nickName);
        // A result of 0 means no text: the overlay is hidden and the state text emptied.
        int stateText = stateText(item);
        overlay.setVisibility(stateText == 0 ? View.GONE : View.VISIBLE);
        tvState.setText(stateText == 0 ? "" : itemView.getContext().getString(stateText));
        audioMute.setVisibility(item.isAudioMute ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps state to a string resource; 1 and any value not listed fall to default, where camera
     * off gives the video-mute text and otherwise 0. E.g. state 1 with isVideoMute false gives 0
     * and no overlay; state 3 gives the leave text whatever isVideoMute is.
     */
    private static int stateText(TeamAVChatItem item) {
        switch (item.state) {
            case 0:
                return R.string.multicall_state_calling;
            case 3:
                return R.string.multicall_state_leave;
            case 4:
                return R.string.multicall_state_busy;
            case 5:
                return R.string.multicall_state_timeout;
            case 6:
                return R.string.multicall_state_camera_detach;
            case 7:
                return R.string.multicall_state_camera_lock;
            default:
                return item.isVideoMute ? R.string.multicall_video_mute : 0;
        }
    }

    /** Shows for a moment that the member is speaking. */
    public void updateTalking() {
        talking.setVisibility(View.VISIBLE);
        // Removing the pending hide before posting restarts the wait: calls 600 ms apart keep the
        // marker shown until 1000 ms after the last one.
        talking.removeCallbacks(hideTalking);
        talking.postDelayed(hideTalking, TALKING_SHOW_MS);
    }

    public AVChatTextureViewRenderer getRender() {
        return render;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public int getThePosition() {
        return getAdapterPosition();
    }
}
