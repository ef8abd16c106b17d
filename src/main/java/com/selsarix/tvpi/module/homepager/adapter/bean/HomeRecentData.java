package com.selsarix.tvpi.module.homepager.adapter.bean;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;

import java.util.List;
import java.util.Map;

/**
 * The recent-push row (layout_type 2): the latest pushed files of each category, in page order.
 */
public class HomeRecentData extends SSHomePageBlock {
    public Map<FileCategory, List<FileData>> mediaListMap;
}
