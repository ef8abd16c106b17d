/*
 * Binds each banner page to one FunctionBean: Glide loads the bean's icon into the page's image,
 * and a click passes the bean's uri to RouteUtils with the adapter's context.
 */
package com.selsarix.tvpi.module.mine.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.util.RouteUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The pages of the mine tab's function banner: each shows its icon and opens its route.
 */
public class DiscoverBannerAdapter extends BannerImageAdapter<FunctionBean> {

    private final Context context;

    public DiscoverBannerAdapter(Context context, List<FunctionBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, final FunctionBean data, int position, int size) {
        Glide.with(holder.imageView).load(data.icon).into(holder.imageView);
        // A new listener is set on each bind, so a reused holder opens the route of the bean it
        // now shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtils.route(context, data.uri());
            }
        });
    }
}
