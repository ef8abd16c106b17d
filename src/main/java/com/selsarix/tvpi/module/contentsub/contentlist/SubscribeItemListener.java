/*
 * Callbacks separating a click on a content row from a click on its subscribe button.
 */
package com.selsarix.tvpi.module.contentsub.contentlist;

import com.selsarix.smartscreen.data.banner.SubscribeData;

public interface SubscribeItemListener {
    void onItemClick(SubscribeData data);
    void onSubscribeClick(SubscribeData data);
}
