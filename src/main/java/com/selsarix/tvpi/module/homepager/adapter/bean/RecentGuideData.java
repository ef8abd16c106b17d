package com.selsarix.tvpi.module.homepager.adapter.bean;

import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;

/**
 * The recent-push guide row (layout_type 1005), shown while nothing has been pushed yet.
 */
public class RecentGuideData extends SSHomePageBlock {
}
