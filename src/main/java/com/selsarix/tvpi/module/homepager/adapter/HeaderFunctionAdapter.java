/*
 * Adapter for the legacy home's function tiles built from FunctionBean. Glide loads the icon from
 * item.icon, the name is set as text, and a tap sends item.uri() to RouteUtils.route with the
 * tile's context.
 */
package com.selsarix.tvpi.module.homepager.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.util.RouteUtils;

/**
 * The function tiles of the legacy home headers: icon and name; a tap routes to the entry's uri().
 */
public class HeaderFunctionAdapter extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    public HeaderFunctionAdapter() {
        super(R.layout.item_header_function);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final FunctionBean item) {
        ImageView icon = holder.getView(R.id.iv_function);
        GlideHelper.withView(icon).load(item.icon).into(icon);
        holder.setText(R.id.tv_function_name, item.name);
        // Set again on every bind, so a recycled tile routes to the uri of the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtils.route(v.getContext(), item.uri());
            }
        });
    }
}
