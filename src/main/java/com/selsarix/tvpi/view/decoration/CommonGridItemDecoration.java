package com.selsarix.tvpi.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns, in pixels: spaceOnLine between neighbouring items and
 * between rows, edgeSpace left of the first column and right of the last. The columns keep equal
 * widths.
 */
public class CommonGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spaceOnLine;
    private final int edgeSpace;

    public CommonGridItemDecoration(int spanCount, int spaceOnLine, int edgeSpace) {
        this.spanCount = spanCount;
        this.spaceOnLine = spaceOnLine;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each item gives up the same width: (2 * edge + (spanCount - 1) * space) / spanCount.
        int perItem = (2 * edgeSpace + (spanCount - 1) * spaceOnLine) / spanCount;
        outRect.left = edgeSpace + column * (spaceOnLine - perItem);
        outRect.right = perItem - outRect.left;
        if (position >= spanCount) {
            outRect.top = spaceOnLine;
        }
    }
}
