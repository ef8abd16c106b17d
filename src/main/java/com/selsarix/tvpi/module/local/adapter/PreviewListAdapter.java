/*
 * Feeds a RecyclerView of PreviewHolder rows from a list of media and reports which item gains
 * focus. Each bind gives the holder its item, a focus listener and a fresh callback. The focus
 * listener forwards the row's position and item to the registered OnItemFocusListener. Recycled
 * holders are unregistered before reuse.
 */
package com.selsarix.tvpi.module.local.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.tvpi.module.local.LocalModuleCallback;
import com.selsarix.tvpi.module.local.adapter.holder.PreviewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class PreviewListAdapter extends RecyclerView.Adapter {
    /**
     * Replaced, not copied, by setData, and it can become null through it.
     */
    private List<MediaData> mediaList = new ArrayList<>();
    private OnItemFocusListener listener;


    public PreviewListAdapter(Context context) {

        Set<Integer> es = new HashSet<>();

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, since setData accepts null.
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base returns one view type, so all rows share the single holder layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PreviewHolder previewHolder = (PreviewHolder) holder;
        // The row is bound with its adapter position at bind time, which the focus listener
        // captures.
        previewHolder.bindData(mediaList.get(position), position);
        previewHolder.setFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The captured position can outlast a shrink of the list; this check stops an
                    // out-of-range lookup.
                    if (position >= mediaList.size()) {
                        return;
                    }
                    // The listener must be set before any row can gain focus.
                    listener.onItemFocused(position, mediaList.get(position));
                }
            }
        });
        // Each bind gives the holder a new callback that overrides nothing.
        previewHolder.setCallback(new LocalModuleCallback() {
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.preview_holder_layout, parent, false);
        return new PreviewHolder(holder);
    }

    @Override
    public void onViewRecycled(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        // Each recycled holder is unregistered before it can be bound to another item.
        super.onViewRecycled(holder);
        ((PreviewHolder) holder).unregister();
    }

    public List<MediaData> getData() {
        return mediaList;
    }

    public void setData(List<MediaData> mediaList) {
        // Keeps the caller's list itself, so later edits to that list show through getData and
        // need another notify.
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setHolderCallback(LocalModuleCallback callback) {

    }

    public void setListener(OnItemFocusListener listener) {
        this.listener = listener;
    }

    public interface OnItemFocusListener {
        public void onItemFocused(int position, MediaData data);
    }

}
