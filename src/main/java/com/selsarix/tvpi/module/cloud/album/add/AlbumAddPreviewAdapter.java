/*
 * Binds the horizontal strip of selected files: each slot is one entry of the selected-id list
 * from SelectedFileCache, and that entry is an index into the file list passed to setFileList. A
 * slot shows the file's cover and, for videos, its play length, and is drawn selected when its
 * position equals highlightPosition. A tap on a slot's delete mark removes that id and reports it
 * through SelectionListener, so the listener can update its own state and the cache. Nothing
 * appears until setFileList is called, because the id list starts empty.
 */
package com.selsarix.tvpi.module.cloud.album.add;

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
import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.cloud.filecache.SelectedFileCache;
import com.selsarix.tvpi.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

public class AlbumAddPreviewAdapter extends RecyclerView.Adapter {

    /**
     * Strip slots, each holding a file index; starts empty so the item count is 0 until
     * setFileList replaces it with the cache's list.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private List<FileData> fileList;
    private Context context;
    /**
     * Strip slot drawn as selected, with -1 meaning none; changing it rebinds every slot.
     */
    private int highlightPosition = -1;
    private SelectionListener listener;

    public AlbumAddPreviewAdapter(Context context) {
        this.context = context;
        fileList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return selectedPositions == null ? 0 : selectedPositions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bindItem(position, highlightPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.local_item_media_select, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setHighlightPosition(int position) {
        highlightPosition = position;
        notifyDataSetChanged();
    }

    public void setFileList(List<FileData> files) {
        this.fileList = files;
        // The id list is re-read from the cache on each call, so callers refresh the strip after a
        // selection change by calling this again.
        this.selectedPositions = SelectedFileCache.getInstance().getSelectedIds();
        notifyDataSetChanged();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;
        public View rootView;
        public View deleteMark;
        public TextView playLengthText;
        public View bottomLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            posterImage = itemView.findViewById(ResourceIds.item_poster);
            itemView.findViewById(ResourceIds.item_select_frame);
            bottomLayout = itemView.findViewById(ResourceIds.bottom_layout);
            playLengthText = (TextView) itemView.findViewById(ResourceIds.item_video_play_length);
            deleteMark = itemView.findViewById(ResourceIds.iv_delete_mark);
        }

        public void bindItem(int position, int highlightPosition) {
            if (!isValidPosition(position)) {
                return;
            }

            // index is a file index, not a strip slot. If it falls outside fileList, the cover and
            // length are left as they were, but the click handlers and selected state below are
            // still bound.
            Integer index = selectedPositions.get(position);
            if (fileList != null && fileList.size() > 0 && index >= 0 && index < fileList.size()) {
                FileData fileData = fileList.get(index);
                if (fileData == null) {
                    return;
                }
                GlideHelper.withContext(context)
                        .load(fileData.cover)
                        .centerCrop()
                        .into(posterImage);

                if (FileCategory.getFileCategory(fileData.fileCategory) == FileCategory.IMAGE) {
                    bottomLayout.setVisibility(View.GONE);
                } else if (FileCategory.getFileCategory(fileData.fileCategory) == FileCategory.VIDEO) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    // duration is divided by 1000 before formatting, so 65000 is passed as 65;
                    // image slots hide the length row, and other categories leave it as the
                    // recycled view had it.
                    playLengthText.setText(DurationFormatter.format(fileData.duration / 1000L));
                }
            }

            deleteMark.setOnClickListener(view -> {
                // getAdapterPosition returns -1 while the slot is unbound or being removed, so
                // taps at that moment are ignored.
                if (listener != null && this.getAdapterPosition() >= 0) {
                    // index is an Integer, so this removes the matching file index by value rather
                    // than the entry at that slot; with ids [4, 1, 7], removing 1 leaves [4, 7].
                    selectedPositions.remove(index);
                    listener.onItemRemove(index);
                    notifyItemRemoved(this.getAdapterPosition());
                    if (selectedPositions.isEmpty()) {
                        listener.onSelectionEmpty();//已全部移除
                    }
                }
            });

            rootView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPreviewClick(index);
                }
            });
            // A slot is selected only when its strip position equals the highlight, so -1 leaves
            // every slot unselected.
            rootView.setSelected(highlightPosition == position);
        }

        private boolean isValidPosition(int position) {
            return selectedPositions != null && position >= 0 && position < selectedPositions.size();
        }
    }

    public interface SelectionListener {
        void onSelectionEmpty();

        void onItemRemove(int index);

        void onPreviewClick(int index);

    }

}
