/*
 * Shows the live-TV category list as a vertical selectable column, where position 0 is the collect
 * entry and the other rows show their strings. On each bind, the adapter gives the holder its text
 * and selection state. It also installs a click callback that moves the selection and then reports
 * the new position through CategorySelectListener. When a selection changes, the old row and the
 * rows next to the old and new selections are restyled. Rows on screen are restyled in place
 * through the layout manager; rows off screen are marked for rebinding.
 */
package com.selsarix.tvpi.module.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.data.tvlive.TVLiveAnim;
import com.selsarix.tvpi.module.live.adapter.holder.TVLiveCategoryHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TVLiveCategoryAdapter extends RecyclerView.Adapter {
    private static final String TAG = "TVLiveCategoryAdapter";
    private Context context;
    private List<String> items;
    private TVLiveCategoryAdapter.CategorySelectListener listener;
    /**
     * Starts at 1, so on first bind position 1 gets the selected style and position 0 gets the
     * right-rounded background the holder uses when the selection sits directly below it.
     */
    private int selectedPosition = 1;

    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;

    public TVLiveCategoryAdapter(Context context,
                                 RecyclerView recyclerView,
                                 LinearLayoutManager layoutManager) {
        this.context = context;
        items = new ArrayList<>();
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: " + position);
        final TVLiveCategoryHolder vh = (TVLiveCategoryHolder) holder;//绑定ViewHolder
        vh.bind(items.get(position), position);
        // This must run after bind, because updateState replaces the title of position 0 with the
        // collect label.
        vh.updateState(position == selectedPosition, position, selectedPosition);
        vh.setClickListener(new TVLiveCategoryHolder.CategoryClickListener() {
            public void onClick() {
                if (listener == null) return;
                // Clicking the row that is already selected does nothing and fires no callback.
                if (position == selectedPosition) return;

                try {
                    // A visible old row is restyled directly; an off-screen one is rebound later
                    // through notifyItemChanged.
                    View oldItem = layoutManager.findViewByPosition(selectedPosition);
                    if (oldItem != null) {
                        TVLiveCategoryHolder oldVh = (TVLiveCategoryHolder) recyclerView.getChildViewHolder(oldItem);
                        oldVh.updateState(false, selectedPosition, position);
                    } else {
                        notifyItemChanged(selectedPosition);
                    }

                    // Worked example: with selection 1 and a click on 3, rows 0, 2, 4 and 2 are
                    // refreshed against 3. Row 0 gets the top-right rounded background, row 2
                    // (3-1) gets bottom-right and row 4 (3+1) gets top-right. The old row 1
                    // becomes plain.
                    refreshItemState(selectedPosition - 1, position);
                    refreshItemState(selectedPosition + 1, position);
                    refreshItemState(position + 1, position);
                    refreshItemState(position - 1, position);

                    // This is assigned only after the refreshes, because those calls read the old
                    // selection to find its neighbours.
                    selectedPosition = position;
                    listener.onCategorySelected(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Every bind of the collect row posts a type-1 TVLiveAnim carrying its icon view on the
        // default EventBus.
        if (position == 0) {
            TVLiveAnim anim = new TVLiveAnim();
            anim.mType = 1;
            anim.mView = vh.rootView.findViewById(ResourceIds.item_tvlive_channel_collect_icon);
            EventBus.getDefault().post(anim);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes.item_tvlive_category, parent, false); //获取布局xml
        return new TVLiveCategoryHolder(v);
    }

    /**
     * Restyles one row as unselected against the new selection, so that its rounded-corner
     * background matches. When the row is not laid out, the adapter asks for a rebind instead.
     */
    private void refreshItemState(int position, int newSelectedPosition) {
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            TVLiveCategoryHolder holder = (TVLiveCategoryHolder) recyclerView.getChildViewHolder(itemView);
            holder.updateState(false, position, newSelectedPosition);
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * The strings are copied into the adapter's own list, and every row is rebound.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnCategorySelectListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    public interface CategorySelectListener {
        void onCategorySelected(int position);
    }
}
