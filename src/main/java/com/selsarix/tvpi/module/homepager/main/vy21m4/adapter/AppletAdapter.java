/*
 * Feeds a RecyclerView with FunctionBean entries, each shown as a name and an icon loaded through
 * GlideHelper. setItems replaces the adapter's own list and redraws everything. onCreateViewHolder
 * inflates an AppletViewHolder, and onBindViewHolder passes the entry at that position to its
 * bind. A click opens the entry's uri through RouteUtils. For one fixed target page, the click
 * also posts an AppAreaRefreshEvent on the default EventBus.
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
import com.selsarix.tvpi.event.AppAreaRefreshEvent;
import com.selsarix.tvpi.util.RouteUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppletAdapter extends RecyclerView.Adapter  {

    private Context context;
    private List<FunctionBean> items = new ArrayList<>();

    public AppletAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given entries into the adapter's own list, so later additions to the caller's
     * list are not shown until setItems runs again. A null list makes addAll throw.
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
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder from one
        // position at another. onCreateViewHolder ignores the type and inflates the same layout
        // for every one.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppletViewHolder instances.
        AppletViewHolder viewHolder = (AppletViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = LayoutInflater.from(context).inflate(LayoutRes.applet_item_holder_layout, parent, false);
        viewHolder = new AppletViewHolder(view);
        return viewHolder;
    }

    class AppletViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView icon;
        TextView title;

        public AppletViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = rootView.findViewById(ResourceIds.applet_item_icon);
            title = rootView.findViewById(ResourceIds.applet_item_title);
        }

        public void bind(FunctionBean item) {
            // A null entry clears the holder's views and listener, then returns early.
            if (item == null) {
                icon.setImageDrawable(null);
                title.setText(null);
                rootView.setOnClickListener(null);
                return;
            }

            GlideHelper.withView(icon).load(item.icon).into(icon);
            title.setText(item.name);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtils.open(rootView.getContext(), item.uri());

                    // The event is posted after the route has been opened, and only when target
                    // matches this exact page path.
                    if("atmosphere/h5v2/index.html".equals(item.target)) {
                        EventBus.getDefault().post(new AppAreaRefreshEvent());
                    }
                }
            });
        }
    }
}
