/*
 * Sets per-item offsets for a vertically stacked RecyclerView: each call looks up the item's
 * adapter position and gives it a top gap, plus a bottom gap when it is the last item.
 */
package com.selsarix.tvpi.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list, in pixels: firstTop above the first item, space between items and
 * lastBottom below the last one.
 */
public class CommonVerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int firstTop;
    private final int space;
    private final int lastBottom;

    /**
     * The two-argument form leaves no gap below the last item.
     */
    public CommonVerticalItemDecoration(int firstTop, int space) {
        this(firstTop, space, 0);
    }

    public CommonVerticalItemDecoration(int firstTop, int space, int lastBottom) {
        this.firstTop = firstTop;
        this.space = space;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed can report NO_POSITION, and then this decoration adds no offsets
        // for it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With a single item, position 0 is also the last one, so it gets both firstTop and
        // lastBottom.
        outRect.top = position == 0 ? firstTop : space;
        if (position == state.getItemCount() - 1) {
            outRect.bottom = lastBottom;
        }
    }
}
