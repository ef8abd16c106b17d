/*
 * Feeds the scenario tab bar of the dongle home. It makes one text title per PlayMethodTypeBean,
 * coloured with the normal and selected colours, plus a line indicator in the selected colour. The
 * adapter keeps its own copy of the type list. A tap only reports the tab's index to the listener,
 * which has to switch the page itself.
 */
package com.selsarix.tvpi.module.homepager.adapter;

import android.content.Context;
import android.view.View;

import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodTypeBean;
import com.selsarix.tvpilib.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The scenario tabs of the dongle home: one title per play-method type; a tap is handed to the
 * NavigatorClickListener with the tab's index.
 */
public class SmartScreenNavigatorAdapter extends CommonNavigatorAdapter {

    public interface NavigatorClickListener {
        void onNavigatorClick(int position);
    }

    /**
     * Filled by copying in setData, so later changes to the caller's list don't reach the tabs
     * until setData runs again.
     */
    private final List<PlayMethodTypeBean> types = new ArrayList<>();
    private NavigatorClickListener navigatorClickListener;

    public void setData(List<PlayMethodTypeBean> data) {
        types.clear();
        // Makes the navigator ask again for the count and the titles.
        types.addAll(data);
        notifyDataSetChanged();
    }

    public void setNavigatorClickListener(NavigatorClickListener listener) {
        navigatorClickListener = listener;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(types.get(index).name);
        titleView.setNormalColor(context.getResources().getColor(R.color.black_50));
        titleView.setSelectedColor(context.getResources().getColor(R.color.color_FF8E3E));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (navigatorClickListener != null) {
                    navigatorClickListener.onNavigatorClick(index);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Same colour as the selected title, so the line and the active text match.
        indicator.setColors(context.getResources().getColor(R.color.color_FF8E3E));
        return indicator;
    }
}
