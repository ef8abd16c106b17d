/*
 * Snaps only with PagerGridLayoutManager; any other manager gets a null snap view, NO_POSITION and
 * a zero distance. findSnapView picks an attached child on the nearest page.
 * findTargetSnapPosition turns a fling into the first item of the next or previous page.
 * calculateDistanceToFinalSnap gives the pixels from the current offset to that item's page start.
 */
package com.selsarix.tvpi.view.pagerecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager stop only at whole pages: a fling moves
 * one page on in its direction, and a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            // Example with length 600 and offset 900: a target on page 2 gives 300, and one on
            // page 1 gives -300.
            int distance = manager.pageOf(manager.getPosition(targetView)) * manager.pageLength() - manager.scrollOffset();
            if (manager.canScrollHorizontally()) {
                out[0] = distance;
            } else {
                out[1] = distance;
            }
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int length = manager.pageLength();
        if (length <= 0) {
            return null;
        }
        // Every child on that page yields the same distance, so the first one found is returned;
        // the result is null if none is attached.
        int nearestPage = Math.round((float) manager.scrollOffset() / length);
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (child != null && manager.pageOf(manager.getPosition(child)) == nearestPage) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int length = manager.pageLength();
        int pages = manager.pageCount();
        if (length <= 0 || pages == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int offset = manager.scrollOffset();
        // Example with length 600 and offset 900: a positive velocity gives page 2, and zero or
        // negative gives (1499 / 600) - 1 = page 1. At exactly 1200, the results are 3 and 1.
        int page = velocity > 0 ? offset / length + 1 : (offset + length - 1) / length - 1;
        // The clamp keeps a fling at either end on the first or last page.
        page = Math.max(0, Math.min(pages - 1, page));
        return page * manager.itemsPerPage();
    }
}
