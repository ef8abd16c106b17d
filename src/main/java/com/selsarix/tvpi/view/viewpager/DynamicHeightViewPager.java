package com.selsarix.tvpi.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager as tall as its current page. While it scrolls, its height moves from one page's
 * height to the next, and both pages are asked to resize to it.
 */
public class DynamicHeightViewPager extends ViewPager {

    private final List<DynamicHeightViewPagerItemInterface> items = new ArrayList<>();
    private int contentHeight;

    public DynamicHeightViewPager(@NonNull Context context) {
        this(context, null);
    }

    public DynamicHeightViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateHeight(position, positionOffset);
            }
        });
    }

    /**
     * Takes the pages, in adapter order, and shows the page at current. The adapter must be set.
     */
    public void init(List<? extends DynamicHeightViewPagerItemInterface> pages, int current) {
        items.clear();
        items.addAll(pages);
        if (current >= 0 && current < items.size()) {
            setCurrentItem(current, false);
        }
        updateHeight(getCurrentItem(), 0f);
    }

    public void setPages(List<? extends DynamicHeightViewPagerItemInterface> pages, int current) {
        init(pages, current);
    }

    private void updateHeight(int position, float offset) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean reversed = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        DynamicHeightViewPagerItemInterface from = items.get(position);
        int fromHeight = from.getOriginContentHeight();
        int height = fromHeight;
        if (offset > 0 && position + 1 < items.size()) {
            DynamicHeightViewPagerItemInterface to = items.get(position + 1);
            int toHeight = to.getOriginContentHeight();
            height = Math.round(fromHeight + (toHeight - fromHeight) * offset);
            to.resize(this, reversed, Math.min(toHeight, height), offset - 1);
        }
        from.resize(this, reversed, Math.min(fromHeight, height), offset);
        if (height != contentHeight) {
            contentHeight = height;
            // The pager reports its first position from its own layout pass; measure again after it.
            if (isInLayout()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            } else {
                requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!items.isEmpty()) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
