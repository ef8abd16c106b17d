package com.selsarix.tvpi.view.viewpager;

/**
 * The same as DynamicHeightViewPagerItem, under the name some pages use.
 */
public interface DynamicHeightViewPagerView extends DynamicHeightViewPagerItem {
}
