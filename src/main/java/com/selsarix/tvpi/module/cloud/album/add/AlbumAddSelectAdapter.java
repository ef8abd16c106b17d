/*
 * Lists only the selected media. Each row's position indexes selectedPositions, whose value in
 * turn indexes fileList, so the row count is the number of selected ids. A row shows the item's
 * cover and, for videos, its duration. Tapping the delete mark removes the id from the list and
 * notifies the listener, which also learns when the last id is gone. setFileList replaces the
 * media list and takes the id list from SelectedFileCache.
 */
package com.selsarix.tvpi.module.cloud.album.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.filecache.SelectedFileCache;
import com.selsarix.tvpi.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

public class AlbumAddSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private SelectListener selectListener;
    private List<FileData> fileList;
    /**
     * Indexes into fileList in row order; empty until setFileList supplies the cached ids.
     */
    private List<Integer> selectedPositions;

    public AlbumAddSelectAdapter(Context context) {
        this.context = context;
        this.selectedPositions = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return selectedPositions == null ? 0 : selectedPositions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.local_item_media_select, parent, false);
        return new ItemViewHolder(view);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView poster;
        public View bottomLayout;
        public TextView durationText;
        public View deleteMark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            poster = itemView.findViewById(ResourceIds.item_poster);
            itemView.findViewById(ResourceIds.item_select_frame);
            bottomLayout = itemView.findViewById(ResourceIds.bottom_layout);
            durationText = itemView.findViewById(ResourceIds.item_video_play_length);
            deleteMark = itemView.findViewById(ResourceIds.iv_delete_mark);
        }

        public void bind(int position) {
            if (!isValidPosition(position)) return;
            Integer selectPosition = selectedPositions.get(position);
            // An id outside fileList leaves the row's views unbound, though the click handlers
            // below are still set.
            if (fileList != null && fileList.size() > 0 && selectPosition >= 0 && selectPosition < fileList.size()) {
                FileData fileData = fileList.get(selectPosition);
                if (fileData == null) return;
                GlideHelper.withContext(context).load(fileData.cover).centerCrop().into(poster);

                if (FileCategory.getFileCategory(fileData.fileCategory) == FileCategory.IMAGE) {
                    bottomLayout.setVisibility(View.GONE);
                } else if (FileCategory.getFileCategory(fileData.fileCategory) == FileCategory.VIDEO) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    // The duration is divided by 1000 before formatting, so 65000 becomes 65.
                    durationText.setText(DurationFormatter.format(fileData.duration / 1000L));
                }
            }

            // The handlers capture selectPosition, the fileList index, not the row index.
            deleteMark.setOnClickListener(v -> {
                if (selectListener != null && getAdapterPosition() >= 0) {
                    // getAdapterPosition is -1 while a row is being removed, which is why the
                    // check is needed. Because selectPosition is an Integer, remove() deletes the
                    // first element equal to that value rather than the element at that index:
                    // with ids [5, 0], deleting the row for 0 removes the value 0.
                    selectedPositions.remove(selectPosition);
                    selectListener.onDelete(selectPosition);
                    notifyItemRemoved(getAdapterPosition());
                    if (selectedPositions.isEmpty()) {
                        selectListener.onAllDeleted();
                    }
                }
            });

            rootView.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onItemClick(selectPosition);
                }
            });
        }

        private boolean isValidPosition(int position) {
            return selectedPositions != null && position >= 0 && position < selectedPositions.size();
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces both lists and redraws all rows; the row count then follows the cached id list.
     */
    public void setFileList(List<FileData> list) {
        // 从filecache里取出选中的
        fileList = list;
        selectedPositions = SelectedFileCache.getInstance().getSelectedIds();
        notifyDataSetChanged();
    }

    public interface SelectListener {
        void onDelete(int position);
        void onItemClick(int position);
        void onAllDeleted();
    }
}
