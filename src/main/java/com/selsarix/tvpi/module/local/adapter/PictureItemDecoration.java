/*
 * Spaces grid items: each item gets a fixed top offset and a share of the column spacing on each
 * side so that gaps between columns are equal. Items in the last row get an extra bottom margin.
 * The column is taken as position modulo spanCount, which matches layouts where every item takes
 * one span and rows fill in order.
 */
package com.selsarix.tvpi.module.local.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;

import com.selsarix.publib.utils.DisplayUtil;

/**
 * 最后一行最底部增加空间
 */
public class PictureItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topOffset;

    public PictureItemDecoration(int spanCount, int spacing, int topOffset) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Falls back to the layout position when the adapter position is not known.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        int column = position % spanCount;
        // Example with spanCount 3 and spacing 30: columns get left/right 0/20, 10/10 and 20/0, so
        // each inner gap totals 30 and the outer edges get 0.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = topOffset;

        int itemCount = parent.getAdapter().getItemCount(); // 数据数量
        // Counting the last row: 7 items over 3 columns gives 7 % 3 = 1, so only position 6
        // qualifies; 6 items give a full last row of 3, positions 3 to 5.
        int span = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount ;
        if (position >= itemCount - span) {
            // 最后一行
            outRect.bottom = DisplayUtil.dip2px(AppContext.getContext(), 60);
        }
    }
}
