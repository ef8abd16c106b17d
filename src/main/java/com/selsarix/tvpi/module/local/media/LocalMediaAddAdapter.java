/*
 * Adapter that shows local images and videos as rows with a poster, a duration bar for videos and
 * a check mark. setMediaList swaps in the caller's list and redraws everything; each bind reads
 * the item at its position, loads its poster through Glide and wires two click handlers. Tapping
 * the check area flips the item's isCheck flag, reports the new state and position to the listener
 * and rebinds that row; tapping elsewhere reports the position.
 */
package com.selsarix.tvpi.module.local.media;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.tvpi.util.ClickGuard;
import com.selsarix.tvpi.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LocalMediaAddAdapter extends RecyclerView.Adapter<LocalMediaAddAdapter.ViewHolder> {
    private final Context context;
    /**
     * Holds the list passed to setMediaList itself, so check toggles write isCheck into the
     * caller's own item objects.
     */
    private List<? extends MediaData> mediaList;
    private OnItemActionListener itemListener;
    /**
     * One instance serves the check tap of every row.
     */
    private final ClickGuard clickGuard = new ClickGuard();

    public LocalMediaAddAdapter(Context context) {
        this.context = context;
        mediaList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    public void setItemListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void refreshItem(int index) {
        notifyItemChanged(index);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.local_item_media_add, parent, false);
        return new ViewHolder(view);
    }

    public void setMediaList(List<? extends MediaData> mediaList) {
        // A null list is ignored, and the previous list and display stay as they were.
        if (mediaList != null) {
            this.mediaList = mediaList;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Log.d("SmartAV", "onBindViewHolder: " + position);
        holder.bind(position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView durationView;
        public TextView checkBox;
        public View bottomLayout;
        public View checkView;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            posterView = itemView.findViewById(ResourceIds.item_video_poster);
            checkView = itemView.findViewById(ResourceIds.check_view);
            checkBox = itemView.findViewById(ResourceIds.checkbox);
            bottomLayout = itemView.findViewById(ResourceIds.bottom_layout);
            durationView = itemView.findViewById(ResourceIds.item_video_play_length);
        }

        private boolean isValidPosition(int position) {
            return mediaList != null && position >= 0 && position < mediaList.size();
        }

        public void bind(int position) {
            // Out-of-range positions and null items return before any view is touched, leaving
            // whatever a recycled holder last showed.
            if (!isValidPosition(position)) return;

            final MediaData data = mediaList.get(position);

            if (data == null) {
                return;
            }

            // Images hide the bottom bar; items that are neither ImageData nor VideoData skip
            // poster and duration and only get their check state and listeners set.
            if (data instanceof ImageData) {
                bottomLayout.setVisibility(View.GONE);

                GlideHelper.withContext(context)
                        .load(data.path).centerCrop().into(posterView);
            } else if (data instanceof VideoData) {
                final VideoData video = (VideoData) data;
                bottomLayout.setVisibility(View.VISIBLE);

                GlideHelper.withContext(context)
                        .load(video.thumbnailPath)
                        .centerCrop()
                        .into(posterView);

                // Integer division by 1000 drops the remainder, e.g. a duration of 65999 is passed
                // as 65.
                durationView.setText(DurationFormatter.format(video.duration / 1000));
            }

            checkBox.setSelected(data.isCheck);

            checkView.setOnClickListener(v -> {
                if (clickGuard.isThrottled()) return;

                if (itemListener != null) {
                    // The next state comes from the checkbox's selected state, which bind copied
                    // from isCheck; without a listener the flag is left unchanged, but the row is
                    // still rebound.
                    if (checkBox.isSelected()) {
                        data.isCheck = false;
                        itemListener.onItemCheckChanged(false, position);
                    } else {
                        data.isCheck = true;
                        itemListener.onItemCheckChanged(true, position);
                    }
                }
                // Rebinding the row reapplies isCheck to the checkbox, which is what makes the
                // toggle visible.
                notifyItemChanged(position);
            });

            rootView.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            });
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int index);
        void onItemCheckChanged(boolean isChecked, int position);
    }
}
