/*
 * Pairs a SubscribeData with the two flags isSubscribe and isSuccess in one immutable value.
 */
package com.selsarix.tvpi.module.homepager.adapter.bean

import com.selsarix.smartscreen.data.banner.SubscribeData

data class SubscribeResultData(
    val isSubscribe: Boolean,
    val subscribeData: SubscribeData,
    val isSuccess: Boolean
)
