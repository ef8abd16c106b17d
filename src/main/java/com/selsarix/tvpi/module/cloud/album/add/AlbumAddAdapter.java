/*
 * Fills the grid on the picking screen: each cell shows a center-cropped cover, a check box and,
 * for videos, a bar with the duration. Clicking the check area flips the item's isCheck flag in
 * the shared FileData, reports the new state through AlbumAddListener.onCheckChanged and rebinds
 * the cell; clicking elsewhere in the cell reports onPreviewClick. AlbumAddActivity is the
 * listener and supplies the list, so flag changes made here and there act on the same objects.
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
import com.selsarix.tvpi.util.ClickGuard;
import com.selsarix.tvpi.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlbumAddAdapter extends RecyclerView.Adapter<AlbumAddAdapter.ViewHolder>{

    private final Context context;
    private List<FileData> fileDatas;
    private AlbumAddListener listener;
    /**
     * A single guard serves every cell; any check click it reports as throttled is dropped before
     * it changes anything.
     */
    private final ClickGuard clickThrottle = new ClickGuard();

    public AlbumAddAdapter(Context context){
        this.context = context;
        fileDatas = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return fileDatas == null ? 0 : fileDatas.size();
    }

    public void setListener(AlbumAddListener listener1){
        listener = listener1;
    }

    public void refreshItem(int pos) {
        notifyItemChanged(pos);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.local_item_media_add, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null list is ignored and the current
     * items stay.
     */
    public void setData(List<FileData> fileDataList){
        if (fileDataList != null){
            this.fileDatas = fileDataList;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public ImageView posterView;
        public View checkView;
        public TextView checkBox;
        public View bottomLayout;
        public TextView playLengthView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            posterView = (ImageView) itemView.findViewById(ResourceIds.item_video_poster);
            checkView = itemView.findViewById(ResourceIds.check_view);
            checkBox = (TextView) itemView.findViewById(ResourceIds.checkbox);
            bottomLayout = itemView.findViewById(ResourceIds.bottom_layout);
            playLengthView = (TextView) itemView.findViewById(ResourceIds.item_video_play_length);
        }
        /**
         * Rejects positions outside the current list, and bind then skips those cells.
         */
        private boolean isValidPosition(int position) {
            return fileDatas != null
                    && position >= 0 && position < fileDatas.size();
        }

        public void bind(final int position) {
            if (!isValidPosition(position)) {
                return;
            }
            FileData data = fileDatas.get(position);
            if (data == null) return ;
            GlideHelper.withContext(context).load(data.cover).centerCrop().into(posterView);
            // Images hide the duration bar and videos show it; a file of any other category keeps
            // whatever visibility the recycled view already had.
            if (FileCategory.getFileCategory(data.fileCategory) == FileCategory.IMAGE){
                bottomLayout.setVisibility(View.GONE);
            }else if (FileCategory.getFileCategory(data.fileCategory) == FileCategory.VIDEO){
                bottomLayout.setVisibility(View.VISIBLE);
                // The duration is divided by 1000 before formatting, so a value of 65000 is passed
                // as 65.
                playLengthView.setText(DurationFormatter.format(data.duration / 1000L));
            }
            checkBox.setSelected(data.isCheck);
            // Both click listeners capture this bind's position and data, and the next bind
            // replaces them.
            checkView.setOnClickListener(v -> {
                if (clickThrottle.isThrottled()) {
                    return;
                }

                if (listener != null) {
                    // The box's selected state, not data.isCheck, decides the new state. The flag
                    // is set before the listener runs, so the listener sees it already changed.
                    // With no listener set, the flag is not changed and the cell is only rebound.
                    if (checkBox.isSelected()) {
                        data.isCheck = false;
                        listener.onCheckChanged(false, position);
                    } else {
                        data.isCheck = true;
                        listener.onCheckChanged(true, position);
                    }
                }
                // Rebinding the cell makes the box show the flag that was just set.
                notifyItemChanged(position);
            });

            rootView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPreviewClick(position);
                }
            });
        }
    }

    public interface  AlbumAddListener{

        void onCheckChanged(boolean isCheck, int position);

        void onPreviewClick(int position);
    }
}
