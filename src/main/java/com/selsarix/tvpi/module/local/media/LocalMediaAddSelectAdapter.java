/*
 * Adapter that shows only the selected media: each row stands for one entry of selectedIndexes,
 * and that entry is an index into mediaList. setMediaList stores the media list, takes the
 * selection from SelectionManager and redraws; until it is called the row count is zero. Tapping a
 * row's delete mark removes its entry, reports the media index to the listener, animates the row
 * out and, when nothing is left, reports that too; tapping the row reports its media index.
 */
package com.selsarix.tvpi.module.local.media;

import android.content.Context;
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
import com.selsarix.tvpi.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaAddSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<? extends MediaData> mediaList;
    private List<Integer> selectedIndexes;
    private OnSelectedItemListener selectListener;

    public LocalMediaAddSelectAdapter(Context context) {
        this.context = context;
        this.selectedIndexes = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return selectedIndexes == null ? 0 : selectedIndexes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SelectViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.local_item_media_select, parent, false);
        return new SelectViewHolder(view);
    }

    public void setSelectListener(OnSelectedItemListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setMediaList(List<? extends MediaData> mediaList) {
        this.mediaList = mediaList;
        // The selection is fetched again on every call, so rows reflect what SelectionManager
        // returns at that moment.
        selectedIndexes = SelectionManager.getInstance().getSelectedPositions();
        notifyDataSetChanged();
    }

    private class SelectViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView posterView;
        public View deleteMarkView;
        public View bottomLayout;
        public TextView durationView;

        public SelectViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            posterView = itemView.findViewById(ResourceIds.item_poster);
            View selectFrame = itemView.findViewById(ResourceIds.item_select_frame);
            bottomLayout = itemView.findViewById(ResourceIds.bottom_layout);
            durationView = itemView.findViewById(ResourceIds.item_video_play_length);
            deleteMarkView = itemView.findViewById(ResourceIds.iv_delete_mark);
        }

        private boolean isValidPosition(int position) {
            return selectedIndexes != null && position >= 0 && position < selectedIndexes.size();
        }

        public void bind(int position) {
            if (!isValidPosition(position)) return;

            final Integer index = selectedIndexes.get(position);

            // If the media list is empty or the index falls outside it, the poster and duration
            // are left as they were, yet the click handlers below are still attached.
            if (mediaList != null && mediaList.size() > 0 && index >= 0 && index < mediaList.size()) {
                final MediaData data = mediaList.get(index);

                if (data == null) return;

                if (data instanceof ImageData) {
                    bottomLayout.setVisibility(View.GONE);

                    GlideHelper.withContext(context).load(data.path).centerCrop().into(posterView);
                } else if (data instanceof VideoData) {
                    bottomLayout.setVisibility(View.VISIBLE);

                    final VideoData video = (VideoData) data;

                    GlideHelper.withContext(context)
                            .load(video.thumbnailPath)
                            .centerCrop()
                            .into(posterView);

                    durationView.setText(DurationFormatter.format(video.duration / 1000));
                }
            }


            deleteMarkView.setOnClickListener(v -> {
                // getAdapterPosition returns -1 while the holder has no current position, such as
                // after its removal has been notified, so a repeated tap during the removal
                // animation does nothing.
                if (selectListener != null && getAdapterPosition() >= 0) {

                    // index is an Integer, so this calls remove(Object) and deletes the first
                    // entry equal to that value, not the entry at that row: with [4, 7], removing
                    // index 7 leaves [4].
                    selectedIndexes.remove(index);
                    selectListener.onItemRemoved(index);
                    // Uses the holder's current position rather than the bind-time one, because
                    // earlier removals shift rows without rebinding them.
                    notifyItemRemoved(getAdapterPosition());

                    if (selectedIndexes.isEmpty()) {
                        selectListener.onAllRemoved();
                    }
                }
            });

            // Reports the index into mediaList, not the row position.
            itemView.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onItemClick(index);
                }
            });

        }

    }

    public interface OnSelectedItemListener {
        /**
         * 移除已选项目
         *
         * @param index 项目在mediaList里面的索引
         */
        void onItemRemoved(int index);

        /**
         * Receives the index into mediaList of the tapped selected item.
         */
        void onItemClick(int index);

        void onAllRemoved();
    }


}
