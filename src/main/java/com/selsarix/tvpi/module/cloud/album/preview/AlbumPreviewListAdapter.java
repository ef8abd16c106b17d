/*
 * Feeds a RecyclerView of preview rows from a FileData list, creating an AlbumPreviewHolder for
 * each row and binding the item at each position. Each bind installs a focus listener that reports
 * the focused row's index and item to the OnItemFocusListener. Recycling a row unregisters its
 * holder from EventBus. setItems replaces the list reference and redraws every row.
 */
package com.selsarix.tvpi.module.cloud.album.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.res.R;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class AlbumPreviewListAdapter extends RecyclerView.Adapter {
    private List<FileData> items = new ArrayList<>();
    private OnItemFocusListener focusListener;

    public    AlbumPreviewListAdapter(Context context) {
        Set<FileData> preview = new HashSet<>();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AlbumPreviewHolder viewHolder = ((AlbumPreviewHolder) holder);
        viewHolder.bind(items.get(position), position);
        // The listener keeps the position from bind time, and the bounds check skips it if the
        // list has since shrunk. focusListener must be set before any row gains focus.
        viewHolder.setFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (position >= items.size()) return;
                    focusListener.onItemFocus(position, items.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_holder_layout, parent, false);

        return new AlbumPreviewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ((AlbumPreviewHolder) holder).unregisterBus();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FileData> getItems() {
        return items;
    }

    public void setItems(List<FileData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setFocusListener(AlbumPreviewListAdapter.OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    public interface OnItemFocusListener {
        void onItemFocus(int index, FileData fileData);
    }
}
