/*
 * Computes per-cell offsets for a grid so that every cell in a row gives up the same total width
 * to spacing. The column is the position modulo the span count, and the left and right insets are
 * split in proportion to it. Rows are separated by top or bottom offsets, depending on whether the
 * outer edges are included.
 */
package com.selsarix.tvpi.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing, in pixels, between the cells of a GridLayoutManager grid; with includeEdge the
 * same spacing also runs along the outer edges.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;

    public GridDividerItemDecoration(Context context, int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any layout manager other than a GridLayoutManager is treated as a single column, and the
        // column comes from the position alone.
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spacing 12, spanCount 3 and includeEdge: column 0 gets left 12 and
            // right 4, column 1 gets 8 and 8, and column 2 gets 4 and 12. Each gap between cells
            // then sums to 12, and each cell loses 16.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top offset, while every row gets a bottom one, so rows are
            // exactly spacing apart.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, spacing 12 over 3 columns gives left/right 0/8, 4/4 and 8/0: the
            // outer edges stay flush, and each cell loses 8.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Here the first row has no top offset, and each later row is spaced from the one
            // above it by its top offset only.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
