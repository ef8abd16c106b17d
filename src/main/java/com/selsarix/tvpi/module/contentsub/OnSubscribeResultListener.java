/*
 * Callback reporting a subscribe attempt's item and whether it succeeded.
 */
package com.selsarix.tvpi.module.contentsub;

import com.selsarix.smartscreen.data.banner.SubscribeData;

public interface OnSubscribeResultListener {
    void onSubscribeResult(SubscribeData data, boolean isSuccessful);
}
