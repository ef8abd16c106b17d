package com.selsarix.tvpi.view.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * A DynamicHeightViewPager page that keeps its content at full size and is only told how far the
 * pager has scrolled from it.
 */
public interface ViewPagerPageListener extends DynamicHeightViewPagerItemInterface {

    int getContentHeight();

    void onPageOffsetChanged(float offset);

    @Override
    default int getOriginContentHeight() {
        return getContentHeight();
    }

    @Override
    default void onScaleChanged(float scale) {
    }

    @Override
    default void resize(ViewPager viewPager, boolean reversed, int contentHeight, float ratio) {
        onPageOffsetChanged(ratio);
    }
}
