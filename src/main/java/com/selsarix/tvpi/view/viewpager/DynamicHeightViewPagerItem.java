package com.selsarix.tvpi.view.viewpager;

/**
 * The view of a DynamicHeightViewPager page, which knows the page it shows.
 */
public interface DynamicHeightViewPagerItem {

    DynamicHeightViewPagerItemInterface getDynamicHeightViewPagerItemInterface();
}
