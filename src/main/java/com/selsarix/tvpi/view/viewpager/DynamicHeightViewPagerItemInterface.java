package com.selsarix.tvpi.view.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One page of a DynamicHeightViewPager: the height its content wants, and the view that is
 * resized while the pager's height moves between two pages.
 */
public interface DynamicHeightViewPagerItemInterface {

    int getOriginContentHeight();

    View getResizeView();

    void onScaleChanged(float scale);

    /**
     * Called while the pager scrolls. contentHeight is the height the page may take now (its
     * origin height when it has room). ratio is the page's offset from the current position:
     * positive for the page being left, negative for the page coming in. reversed is true for a
     * right-to-left layout.
     */
    void resize(ViewPager viewPager, boolean reversed, int contentHeight, float ratio);
}
