/*
 * Feeds a RecyclerView with FunctionBean entries, shown as an icon, a title and a subtitle, and
 * opens each entry's uri through RouteUtils when its row is clicked. setItems swaps in a copy of
 * the entries and redraws the whole list. onCreateViewHolder inflates a FuncViewHolder, and
 * onBindViewHolder binds the entry at that position. All rows share the default view type, so
 * holders are recycled between positions and bind sets or clears every view each time.
 */
package com.selsarix.tvpi.module.homepager.main.vy21m4.adapter;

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
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.util.RouteUtils;

import java.util.ArrayList;
import java.util.List;

public class FuncAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<FunctionBean> items = new ArrayList<>();

    public FuncAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's list object.
     * Passing null makes addAll throw.
     */
    public void setItems(List<FunctionBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FuncViewHolder instances.
        FuncViewHolder viewHolder = (FuncViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = LayoutInflater.from(context).inflate(LayoutRes.func_item_holder_layout, parent, false);
        viewHolder = new FuncViewHolder(view);
        return viewHolder;
    }

    class FuncViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView icon;
        TextView title;
        TextView subtitle;

        public FuncViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = rootView.findViewById(ResourceIds.func_item_icon);
            title = rootView.findViewById(ResourceIds.func_item_title);
            subtitle = rootView.findViewById(ResourceIds.func_item_subtitle);
        }

        public void bind(FunctionBean item) {
            // A null entry clears the holder's views and listener, then returns early.
            if (item == null) {
                icon.setImageDrawable(null);
                title.setText(null);
                subtitle.setText(null);
                rootView.setOnClickListener(null);
                return;
            }

            GlideHelper.withView(icon).load(item.icon).into(icon);
            title.setText(item.name);
            subtitle.setText(item.subtitle);

            // The new listener replaces any listener left from an earlier entry on this recycled
            // holder. It captures this entry, so the click opens this entry's uri.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtils.open(rootView.getContext(), item.uri());
                }
            });
        }
    }
}
