package com.selsarix.tvpi.module.homepager.adapter.bean;

import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;

/**
 * The collect-guide row (layout_type 1004); contents are the guide's FunctionBean entries.
 */
public class CollectGuideData extends SSHomePageBlock {
}
