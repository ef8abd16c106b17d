/*
 * Keeps a single scroll offset along the orientation and derives everything else from it: the cell
 * of any position, by arithmetic alone; which pages overlap the viewport; the current page; and
 * the scrollbar values. onLayoutChildren and scrollBy both keep offset between 0 and the start of
 * the last page, then call fill. fill scraps every view, re-adds only those whose cells intersect
 * the visible rectangle, and recycles the leftovers. updatePages runs after each real layout and
 * when scrolling goes idle, and notifies the PageListener only when the page count or the rounded
 * page index changes. PagerGridSnapHelper reads pageOf, pageLength, scrollOffset and itemsPerPage
 * through package-private access.
 */
package com.selsarix.tvpi.view.pagerecyclerview;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in pages of rows x columns cells, filled row by row; the pages follow each other
 * horizontally (orientation 1) or vertically (orientation 0). Each cell is a page's width divided
 * by columns and its height divided by rows. When the RecyclerView's height is not fixed, a page is
 * as tall as its rows of items.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * These callbacks fire from updatePages when a value changes, and from setPageListener once a
     * layout has produced values.
     */
    public interface PageListener {
        /**
         * @param pageSize the number of pages
         */
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * Scratch rectangles reused by cellOf, onMeasure and fill, so no Rect is allocated per item.
     */
    private final Rect cell = new Rect();
    private final Rect insets = new Rect();

    /**
     * Distance scrolled from the start of the first page, along the orientation.
     */
    private int offset;
    /**
     * -1 means no layout has run yet. It makes the first updatePages report both values, and
     * setPageListener skips its replay until then.
     */
    private int pageCount = -1;
    private int pageIndex = -1;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        // Replays the last known values to a listener attached after the first layout, so it need
        // not wait for the next change.
        if (pageListener != null && pageCount >= 0) {
            pageListener.onPageSizeChanged(pageCount);
            pageListener.onPageSelect(pageIndex);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // These WRAP_CONTENT values never decide a size, because fill measures every child EXACTLY
        // to its cell.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int itemsPerPage() {
        return rows * columns;
    }

    int pageCount() {
        // Ceiling division: 10 items at 2 rows x 3 columns gives (10 + 5) / 6 = 2 pages, and 0
        // items gives 0.
        return (getItemCount() + itemsPerPage() - 1) / itemsPerPage();
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Length of one page along the orientation.
     */
    int pageLength() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    int scrollOffset() {
        return offset;
    }

    int pageOf(int position) {
        return position / itemsPerPage();
    }

    private int maxOffset() {
        // This is the offset of the last page's start, and it is 0 when there is at most one page,
        // so clamping to it never yields a negative offset.
        return Math.max(0, (pageCount() - 1) * pageLength());
    }

    /**
     * The cell of position, measured from the start of the first page.
     */
    private void cellOf(int position, Rect out) {
        // Example with 2 x 3 cells, a 600 x 400 page and horizontal pages: position 8 is index 2
        // on page 1. Its cells are 200 x 200, its left is 2 * 200 + 600 = 1000 and its top is 0.
        int index = position % itemsPerPage();
        // Integer division leaves the remainder unused at the far edge; for example, a width of
        // 601 over 3 columns gives cells of 200.
        int width = pageWidth() / columns;
        int height = pageHeight() / rows;
        int left = index % columns * width;
        int top = index / columns * height;
        if (orientation == HORIZONTAL) {
            left += pageOf(position) * pageWidth();
        } else {
            top += pageOf(position) * pageHeight();
        }
        out.set(left, top, left + width, top + height);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure off, RecyclerView calls this manager's onMeasure itself.
        return false;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        // Only a horizontal pager whose height is not EXACTLY measures itself here; every other
        // case uses the default measurement.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.getItemCount() == 0
                || orientation != HORIZONTAL) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth());
        // Measures only item 0, at the cell width and with unbounded height, and takes its height
        // plus decorations and margins as every row's height.
        View child = recycler.getViewForPosition(0);
        calculateItemDecorationsForChild(child, insets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - insets.left - insets.right - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rowHeight = child.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        // The view was fetched only to be measured, never added, so it goes straight back to the
        // recycler.
        recycler.recycleView(child);
        // Example: a row height of 150 with 10 padding above and below over 2 rows asks for 320,
        // which chooseSize then fits to heightSpec.
        int height = chooseSize(heightSpec, rows * rowHeight + getPaddingTop() + getPaddingBottom(), getMinimumHeight());
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes are ignored; only the real layout places views.
        if (state.isPreLayout()) {
            return;
        }
        // With no items or no room for a page, all views are dropped and the offset is reset.
        if (state.getItemCount() == 0 || pageLength() <= 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
        } else {
            // The clamp covers removals or resizes that leave offset past the start of the new
            // last page.
            offset = Math.min(offset, maxOffset());
            fill(recycler);
        }
        updatePages();
    }

    /**
     * Lays out the items whose cells are in view at the current offset, and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Detaching everything first means each pass rebuilds the visible set from scratch, and
        // views for the same positions come back from scrap.
        detachAndScrapAttachedViews(recycler);
        int length = pageLength();
        int dx = orientation == HORIZONTAL ? offset : 0;
        int dy = orientation == HORIZONTAL ? 0 : offset;
        Rect visible = new Rect(dx, dy, dx + pageWidth(), dy + pageHeight());
        // A viewport one page long overlaps at most two pages. Example with length 600, offset 900
        // and 6 items per page: first is 6 and end is ((900 + 599) / 600 + 1) * 6 = 18, which
        // covers pages 1 and 2. At offset 1200, only page 2 is covered.
        int first = offset / length * itemsPerPage();
        int end = Math.min(getItemCount(), ((offset + length - 1) / length + 1) * itemsPerPage());
        for (int position = first; position < end; position++) {
            cellOf(position, cell);
            // A partly scrolled page adds only the columns or rows that actually show.
            if (!Rect.intersects(cell, visible)) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, cell.width() - insets.left - insets.right - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, cell.height() - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY));
            // Cells are in content coordinates; subtracting the scroll and adding the padding
            // turns them into RecyclerView coordinates.
            int left = cell.left - dx + getPaddingLeft();
            int top = cell.top - dy + getPaddingTop();
            // This insets the child by its decorations and margins inside the cell, which matches
            // the sizes given to measure above.
            layoutDecoratedWithMargins(child, left, top, left + cell.width(), top + cell.height());
        }
        // The scrap list is copied first because recycleView removes holders from it while the
        // loop runs.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void updatePages() {
        int count = pageCount();
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
        }
        int length = pageLength();
        // The page is the nearest page start: offset 900 with length 600 is 1.5, which Math.round
        // turns into page 2.
        int index = length > 0 ? Math.round((float) offset / length) : 0;
        if (index != pageIndex) {
            pageIndex = index;
            if (pageListener != null) {
                pageListener.onPageSelect(index);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Both axes route to scrollBy; RecyclerView calls only the one that matches
        // canScrollHorizontally or canScrollVertically.
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getItemCount() == 0 || pageLength() <= 0) {
            return 0;
        }
        // Example with offset 1100, a maximum of 1200 and delta 300: the target is 1200 and only
        // 100 is consumed. The shortfall tells RecyclerView that an edge was reached.
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Page selection is reported when scrolling settles, not at every scroll step.
            updatePages();
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The sign of the distance from offset to the start of the target's page gives -1, 0 or 1
        // along the scroll axis; a smooth scroller uses it for its direction.
        int direction = Integer.compare(pageOf(targetPosition) * pageLength(), offset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        // Scrollbar values are in content pixels: offset as the position, one page as the extent
        // and all pages as the range, with the same numbers for both axes.
        return offset;
    }

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        return pageLength();
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        return pageCount() * pageLength();
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        return offset;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return pageLength();
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return pageCount() * pageLength();
    }
}
