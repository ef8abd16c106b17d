/*
 * Holds a copy of the file list for the album grid and binds each row to an AlbumViewHolder,
 * turning row ticks and clicks into ItemSelectionListener calls. A running tick count lives in the
 * static checkedCount, which the constructor, setDatas and setSelectMode reset or set and each
 * tick callback adjusts. Each holder is registered on the default EventBus the first time it is
 * bound and tracked in boundHolders. onViewRecycled drops one holder, and unregisterHolders
 * unregisters all that remain.
 */
package com.selsarix.tvpi.module.cloud.album.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

    private final FileCategory category;
    private boolean selectMode;
    private final List<FileData> datas = new ArrayList<>();
    /**
     * Static, so every adapter instance shares it; creating an adapter or calling setDatas resets
     * it to 0.
     */
    public static int checkedCount;
    private ItemSelectionListener selectionListener;
    /**
     * Holds the holders registered on EventBus during binding; access is guarded by the
     * AlbumAdapter class lock.
     */
    private final Set<Object> boundHolders = new HashSet<>();

    public interface ItemSelectionListener {
        void onItemClick(int count);

        void onItemChecked(int size, boolean isChecked, FileData fileData);
    }

    public AlbumAdapter(Context context, FileCategory category) {
        this.category = category;
        resetState();
    }

    private void resetState() {
        selectMode = false;
        checkedCount = 0;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Returns the internal list itself, not a copy; the activity removes rows from it directly and
     * notifies the adapter itself.
     */
    public List<FileData> getDatas(){
        return datas;
    }

    @NotNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.album_list_item, parent, false);
        // Hands the holder the select mode current at creation; each bind passes the current value
        // again.
        return new AlbumViewHolder(view, selectMode);
    }

    public void setItemListener(ItemSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the rows are replaced with a copy,
     * and the tick count and select mode are reset.
     */
    public void setDatas(List<FileData> fileDatas) {
        if (fileDatas != null) {
            resetState();
            datas.clear();
            datas.addAll(fileDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * With allSelected, every row is ticked and the count equals the row count, so 12 rows give
     * 12. Otherwise every row is unticked and the count is 0.
     */
    public void setSelectMode(boolean selectMode, boolean allSelected) {
        this.selectMode = selectMode;
        if (allSelected) {
            checkedCount = datas.size();
        } else {
            checkedCount = 0;
        }
        if (!datas.isEmpty()) {
            for (FileData data : datas) {
                data.isCheck = allSelected;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull AlbumViewHolder holder, int position) {
        // The listener captures this bind's position. onItemCheck reads isCheck as the holder
        // leaves it and moves the count up or down by one. The row is redrawn only when a
        // selection listener is set.
        holder.bind(datas.get(position), position, selectMode);
        holder.setListener(new AlbumViewHolder.OnItemActionListener() {
            @Override
            public void onItemCheck(FileData fileData) {
                if (fileData.isCheck) {
                    checkedCount = checkedCount + 1;
                    Log.d("SmartAV", "onCheck: ischecked, mCheckedNum=" + checkedCount);
                } else {
                    checkedCount = checkedCount - 1;
                    Log.d("SmartAV", "onCheck: unchecked, mCheckedNum=" + checkedCount);
                }
                if (selectionListener != null) {
                    selectionListener.onItemChecked(checkedCount, fileData.isCheck, fileData);
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onItemClick() {
                if (selectionListener != null) {
                    selectionListener.onItemClick(position);
                }
                reportCategoryClick(category.category_name);
            }
        });
        // Each holder is registered once, and the set lets unregisterHolders reach holders still
        // bound when the activity is destroyed.
        if (!EventBus.getDefault().isRegistered(holder)) {
            EventBus.getDefault().register(holder);
            synchronized (AlbumAdapter.class) {
                boundHolders.add(holder);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull AlbumViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder leaves the bus and the tracked set, so its next bind registers it
        // again.
        holder.unregisterEventBus();
        synchronized (AlbumAdapter.class) {
            boundHolders.remove(holder);
        }
    }

    public void unregisterHolders() {
        synchronized (AlbumAdapter.class) {
            for (Object holder : boundHolders) {
                if (EventBus.getDefault().isRegistered(holder)) {
                    EventBus.getDefault().unregister(holder);
                }
            }
        }
    }

    /**
     * Logs the content-item click event with the category name after each row click.
     */
    private void reportCategoryClick(String name) {
        LogParams logParams = LogParams.create();
        logParams.put("content_type", name);
        if (logParams != null) {
            LogDispatcher.log("content_bank_click_content_item", logParams.getParams());
        }
    }

}
