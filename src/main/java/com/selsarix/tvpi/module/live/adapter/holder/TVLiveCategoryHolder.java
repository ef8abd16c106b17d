/*
 * Binds one category row: its title text, a click hook, and selection styling. updateState chooses
 * a bold or normal title and a background by comparing the row's position with the selected
 * position. Position 0 always gets the collect label and icon. The click handler first calls the
 * adapter's callback, then marks this row selected.
 */
package com.selsarix.tvpi.module.live.adapter.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorRes;
import app.res.DrawableRes2;
import app.res.ResourceIds;

public class TVLiveCategoryHolder extends RecyclerView.ViewHolder {
    private String tag = TVLiveCategoryHolder.class.getSimpleName();
    private Context context;
    private TextView titleView;
    private ImageView iconView;

    private CategoryClickListener clickListener;

    public View rootView;

    public TVLiveCategoryHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        this.rootView = itemView;
        titleView = (TextView) itemView.findViewById(ResourceIds.item_tvlive_channel_category);
        iconView = (ImageView)itemView.findViewById(ResourceIds.item_tvlive_channel_collect_icon);
    }

    public void setClickListener(CategoryClickListener listener) {
        this.clickListener = listener;
    }

    public void bind(String key, final int position) {
        Log.d(tag, "onBind: " + key + position);
        titleView.setText(key);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                    // This runs after the callback, even when the adapter ignored the click, and
                    // leaves the row bold with a white background.
                    updateState(true, position, position);
                }
            }
        });
    }

    public void updateState(boolean isSelected, int position, int selectedPosition) {
        if (isSelected) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setTextColor(context.getResources().getColor(ColorRes.black_80));
        } else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            titleView.setTextColor(context.getResources().getColor(ColorRes.color_black_a50));
        }

        // Backgrounds: white for the selection, and a top-right rounded shape for the row below
        // it. The row above it gets a bottom-right rounded shape. Row 0 gets a right-rounded shape
        // when the selection is 1 and a top-right one otherwise. All other rows get a plain
        // colour. Example: a selection of 3 gives row 2 bottom-right and row 4 top-right.
        if (position == selectedPosition) {
            rootView.setBackgroundResource(ColorRes.color_white);
        } else if (position == 0 && selectedPosition - 1 == 0) {//此时 categorylistview 在最上面一个pos==0
            rootView.setBackgroundResource(DrawableRes2.bg_gray_round_right_16);
        } else if (position == 0) {
            rootView.setBackgroundResource(DrawableRes2.bg_gray_round_top_right_16);
        } else if (position == selectedPosition + 1) {
            rootView.setBackgroundResource(DrawableRes2.bg_gray_round_top_right_16);
        } else if (position == selectedPosition - 1) {
            rootView.setBackgroundResource(DrawableRes2.bg_gray_round_bottom_right_16);
        } else {
            rootView.setBackgroundResource(ColorRes.b_tvlive);
        }

        //pos==0，为收藏，显示收藏icon
        if (position == 0) {
            titleView.setText("收藏");
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(DrawableRes2.tv_live_category_collect_focus);
        } else {
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        }
    }

    public interface CategoryClickListener {
        void onClick();
    }
}
