/*
 * Feeds the preview screen's horizontal strip, showing one thumbnail per selected item. Rows come
 * from SelectionManager's selected positions, and each position is an index into the media list
 * passed to setItems, so the row count follows the selection rather than the list. Binding loads
 * an image or video thumbnail with Glide and wires a delete mark that drops the entry and reports
 * it through SelectionListener. highlightPosition marks one row as selected.
 */
package com.selsarix.tvpi.module.local.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.values.Layouts;
import app.res.ResourceIds;

import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.tvpi.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

public class LocalPreviewAddAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<? extends MediaData> items;
    /**
     * Taken from SelectionManager in setItems; until then it is empty, which gives zero rows.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Strip row to show as selected, or -1 for none.
     */
    private int highlightPosition = -1;
    private SelectionListener listener;

    public LocalPreviewAddAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // For example, selected positions [4, 1] give two rows even if items holds fifty entries.
        return selectedPositions == null ? 0 : selectedPositions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((MediaViewHolder) viewHolder).bind(i, highlightPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.local_item_media_select, viewGroup, false);
        return new MediaViewHolder(view);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds all rows, because the old and new highlighted rows are not tracked separately.
     */
    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
        notifyDataSetChanged();
    }

    /**
     * Must be called again after the selection changes, since the row count and the row-to-media
     * mapping come from the positions read here.
     */
    public void setItems(List<? extends MediaData> items) {
        this.items = items;
        this.selectedPositions = SelectionManager.getInstance().getSelectedPositions();
        // 在select中取索引，在items中截取数据
        notifyDataSetChanged();
    }

    private class MediaViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View deleteMark;
        public View bottomLayout;
        public TextView durationText;
        public ImageView poster;

        public MediaViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            poster = itemView.findViewById(ResourceIds.item_poster);
            itemView.findViewById(ResourceIds.item_select_frame);
            bottomLayout = itemView.findViewById(ResourceIds.bottom_layout);
            durationText = itemView.findViewById(ResourceIds.item_video_play_length);
            deleteMark = itemView.findViewById(ResourceIds.iv_delete_mark);
        }

        public void bind(int adapterPosition, int highlightPosition) {
            if (!isValidPosition(adapterPosition)) {
                return;
            }
            // Maps a row to its media: with selected positions [4, 1], row 0 shows items.get(4)
            // and row 1 shows items.get(1).
            Integer position = selectedPositions.get(adapterPosition);

            if (items != null && items.size() > 0) {
                // 验证数据访问的安全性
                if (position >= 0 && position < items.size()) {
                    MediaData data = items.get(position);
                    if (data == null) {
                        return;
                    }
                    // Images hide the duration bar. Videos show it and load their thumbnail path
                    // instead of the file path.
                    if (data instanceof ImageData) {
                        bottomLayout.setVisibility(View.GONE);
                        GlideHelper.withContext(context)
                                .load(data.path)
                                .centerCrop()
                                .into(poster);
                    } else if (data instanceof VideoData) {
                        VideoData video = (VideoData) data;
                        bottomLayout.setVisibility(View.VISIBLE);
                        GlideHelper.withContext(context)
                                .load(video.thumbnailPath)
                                .centerCrop()
                                .into(poster);
                        // duration is divided by 1000 before formatting, so 65000 becomes 65.
                        durationText.setText(DurationFormatter.format(video.duration / 1000L));
                    }
                }
            }

            // 添加删除标记的点击事件
            deleteMark.setOnClickListener(v -> {
                // getAdapterPosition is -1 once the holder no longer has a position, so a tap
                // during removal is ignored. Because position is an Integer, remove(Object)
                // deletes the entry holding that media index, not the entry at that row. The
                // listener then receives the mediaList index.
                if (listener != null && getAdapterPosition() >= 0) {
                    // 直接从 selectedPositions 中移除对应的索引
                    selectedPositions.remove(position);

                    // 通知外部移除事件
                    listener.onItemRemoved(position);

                    // 更新 UI
                    notifyItemRemoved(getAdapterPosition());

                    if (selectedPositions.isEmpty()) {
                        listener.onSelectionEmpty();
                    }
                }
            });

            // Item clicks report the media index, not the row.
            rootView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });

            // Set on every bind because holders are recycled and could carry a stale selected
            // state.
            rootView.setSelected(highlightPosition == adapterPosition);
        }

        private boolean isValidPosition(int position) {
            return selectedPositions != null  // 集合非空
                    && position >= 0          // 位置非负
                    && position < selectedPositions.size(); // 在集合范围内
        }
    }

    /**
     * onItemClick and onItemRemoved receive indexes into the media list, not strip rows;
     * onSelectionEmpty follows the removal of the last row.
     */
    public interface SelectionListener {
        void onItemClick(int position);

        void onItemRemoved(int position);

        void onSelectionEmpty();
    }
}
