/*
 * RecyclerView adapter that shows subscribable content as rows with a circular icon, name,
 * description and a subscribe-state button. The list only grows through addSubscribeData, which
 * appends items and redraws the whole list. Each ViewHolder keeps the SubscribeData it last bound.
 * A row click and a state-button click both pass that stored item to the single
 * SubscribeItemListener. The listener is read at click time, so one set after rows exist still
 * receives their clicks.
 */
package com.selsarix.tvpi.module.contentsub.contentlist;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorRes;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.banner.SubscribeData;

import java.util.ArrayList;
import java.util.List;

public class ContentSubscribeListAdapter extends RecyclerView.Adapter<com.selsarix.tvpi.module.contentsub.contentlist.ContentSubscribeListAdapter.ViewHolder> {
    /**
     * Owned by the adapter; items are only appended here, never removed or replaced.
     */
    private List<SubscribeData> subscribeDataList = new ArrayList<>();
    private SubscribeItemListener itemListener;

    public ContentSubscribeListAdapter(Context context) {
    }

    public int getItemCount() {
        return subscribeDataList.size();
    }

    /**
     * A null list is ignored. Otherwise items go after the existing ones, so 5 existing plus 3 new
     * gives 8 rows, and notifyDataSetChanged rebinds every visible row.
     */
    public void addSubscribeData(List<SubscribeData> dataList) {
        if (dataList != null) {
            subscribeDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.content_subscribe_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setItemListener(SubscribeItemListener listener) {
        itemListener = listener;
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position outside the list is skipped, and the row keeps whatever it showed before.
        if (position >= 0 && position < subscribeDataList.size()) {
            holder.bind(subscribeDataList.get(position));
            holder.setPosition(position);
            // The handler reads the holder's stored data when clicked rather than capturing the
            // item, so it reports whatever was last bound to this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(holder.getSubscribeData());
                    }
                }
            });
        }


    }


    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView description;
        public RelativeLayout subStateContainer;
        public TextView subState;

        private RequestOptions requestOptions;
        private SubscribeData subscribeData;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceIds.icon);
            title = itemView.findViewById(ResourceIds.title);
            description = itemView.findViewById(ResourceIds.description);
            subStateContainer = itemView.findViewById(ResourceIds.sub_state_container);
            subState = itemView.findViewById(ResourceIds.sub_state);
            // Set once per holder; it reads the subscribeData field at click time, so it follows
            // each rebinding.
            subStateContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onSubscribeClick(subscribeData);
                    }
                }
            });
            // Built once per holder and reused on every bind. A failed load shows the default
            // logo, images are circle-cropped without animation, and only the source data is kept
            // in the disk cache.
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .error(DrawableRes2.activity_content_logo_default)
                    .dontAnimate()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        /**
         * Stores the item first so both click handlers report it, then loads the icon and fills in
         * the texts and subscribe state.
         */
        public void bind(SubscribeData data) {
            subscribeData = data;
            GlideHelper.withContext(itemView.getContext())
                    .load(Uri.parse(data.icon))
                    .apply(requestOptions)
                    .into(icon);
            title.setText(data.name);
            description.setText(data.description);
            setSubscribed(data.is_sub);

            if (data != null) {
                Log.d("SmartSubscribe", "setData: isShare:" + data.is_share + ", subMethod:" + data.sub_method);
                // Shared items always show the state button. Unshared items hide it unless
                // sub_method equals "force", ignoring case. Visibility is set on every bind, so a
                // recycled row doesn't keep the previous item's setting.
                if (data.is_share) {
                    subStateContainer.setVisibility(View.VISIBLE);
                } else {
                    subStateContainer.setVisibility(View.GONE);
                    if ("force".equalsIgnoreCase(data.sub_method)) {
                        subStateContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        public SubscribeData getSubscribeData() {
            return subscribeData;
        }

        public void setPosition(int position) {

        }

        /**
         * Switches the label, background and text color between the subscribed and unsubscribed
         * styles. It runs on every bind, so recycled rows drop the previous item's look.
         */
        public void setSubscribed(boolean isSubscribed) {
            if (isSubscribed) {
                subState.setText("已订阅");
                subState.setBackgroundResource(DrawableRes2.content_subscribe_list_item_bg_sub);
                subState.setTextColor(itemView.getResources().getColor(ColorRes.color_subscribe));
            } else {
                subState.setText("订阅");
                subState.setBackgroundResource(DrawableRes2.content_subscribe_list_item_bg_unsub);
                subState.setTextColor(itemView.getResources().getColor(ColorRes.color_unsubscribe));
            }
        }


    }


}
