/*
 * Lays out one call tile per TeamAVChatItem in the list it is given, and keeps a map from each
 * member's account to the holder currently bound to them. The call UI uses that map to reach a
 * member's tile and video renderer by account. Binding fills the map; onRemove drops one member
 * from it and clearHolderCache drops all. Each time the tile marked REMOTE_TO_LOCAL is bound, the
 * registered listener receives its holder.
 */
package com.selsarix.tvpi.module.videocall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.tvpi.module.videocall.holder.TeamChatItemHolder;
import com.selsarix.tvpi.module.videocall.model.TeamAVChatItem;
import com.selsarix.tvpi.module.videocall.widget.RoomChatUiContainer;
import com.selsarix.tvpilib.R;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tiles of a call, one a member. The holder bound to each member is kept by the member's
 * account, so that the call UI can reach a member's tile and render.
 */
public class TeamChatAdapter extends RecyclerView.Adapter<TeamChatItemHolder> {

    /**
     * Called during binding with the holder of the REMOTE_TO_LOCAL tile, on every bind of that
     * tile and not only the first.
     */
    public interface OnLocalSurfaceViewCreate {
        void onCreate(TeamChatItemHolder holder);
    }

    private final Context context;
    /**
     * The caller's list itself is kept, so edits made to it elsewhere are what getItemCount and
     * binding read.
     */
    private final List<TeamAVChatItem> data;
    /**
     * Account to bound holder; binding keeps each holder under at most one account.
     */
    private final Map<String, TeamChatItemHolder> holders = new HashMap<>();
    private OnLocalSurfaceViewCreate onLocalSurfaceViewCreate;

    public TeamChatAdapter(Context context, List<TeamAVChatItem> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnLocalSurfaceViewCreate(OnLocalSurfaceViewCreate listener) {
        onLocalSurfaceViewCreate = listener;
    }

    @NonNull
    @Override
    public TeamChatItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamChatItemHolder(LayoutInflater.from(context).inflate(R.layout.item_team_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeamChatItemHolder holder, int position) {
        TeamAVChatItem item = data.get(position);
        // RecyclerView reuses holders, so the holder is first dropped from whichever account it
        // served: if holder H showed "a" and is rebound to "b", getViewHolder("a") must no longer
        // return H.
        holders.values().remove(holder);
        holders.put(getItemKey(item), holder);
        holder.refresh(item, data.size());
        // The null check lets binding run before any listener is set; that tile's bind then simply
        // skips the callback.
        if (item.switchType == RoomChatUiContainer.REMOTE_TO_LOCAL && onLocalSurfaceViewCreate != null) {
            onLocalSurfaceViewCreate.onCreate(holder);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public String getItemKey(TeamAVChatItem item) {
        return item.account;
    }

    /** The holder bound to the member of this account, or null if none is laid out. */
    public TeamChatItemHolder getViewHolder(String key) {
        return holders.get(key);
    }

    /**
     * Null when the member has no bound holder, e.g. after onRemove or before their tile is laid
     * out.
     */
    public AVChatTextureViewRenderer getViewHolderSurfaceView(TeamAVChatItem item) {
        TeamChatItemHolder holder = getViewHolder(getItemKey(item));
        return holder == null ? null : holder.getRender();
    }

    public void onRemove(TeamAVChatItem item) {
        holders.remove(getItemKey(item));
    }

    public void clearHolderCache() {
        holders.clear();
    }
}
