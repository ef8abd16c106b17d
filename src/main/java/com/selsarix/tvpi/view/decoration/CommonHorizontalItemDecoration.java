/*
 * Sets the gaps of a horizontal RecyclerView. With edge 16 and space 8, three items get left
 * offsets of 16, 8 and 8, and only the third gets a right offset of 16. With the one-argument
 * constructor the ends get no gap.
 */
package com.selsarix.tvpi.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal list, in pixels: edge before the first item and after the last one,
 * space between items.
 */
public class CommonHorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int space;

    public CommonHorizontalItemDecoration(int space) {
        this(0, space);
    }

    public CommonHorizontalItemDecoration(int edge, int space) {
        this.edge = edge;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = position == 0 ? edge : space;
        // Uses the state's item count, so a list of one item gets edge on both sides.
        if (position == state.getItemCount() - 1) {
            outRect.right = edge;
        }
    }
}
