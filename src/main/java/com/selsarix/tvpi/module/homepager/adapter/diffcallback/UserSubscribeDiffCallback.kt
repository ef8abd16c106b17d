/*
 * Compares subscription items for DiffUtil. sub_id decides whether two items are the same, and
 * name, icon and description decide whether a row needs rebinding. Each result is logged at debug
 * level.
 */
package com.selsarix.tvpi.module.homepager.adapter.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.selsarix.smartscreen.data.banner.SubscribeData
import com.selsarix.smartscreen.utils.DebugLog

class UserSubscribeDiffCallback : DiffUtil.ItemCallback<SubscribeData>() {
    companion object {
        private val TAG = UserSubscribeDiffCallback::class.simpleName
    }

    override fun areContentsTheSame(oldItem: SubscribeData, newItem: SubscribeData):
        Boolean {
        // All other fields are ignored, so a change only in those fields leaves the row as it is.
        val result =
            oldItem.name == newItem.name && oldItem.icon == newItem.icon && oldItem.description == newItem.description
        DebugLog.debug(TAG, "areContentsTheSame: $result")
        return result
    }

    override fun areItemsTheSame(oldItem: SubscribeData, newItem: SubscribeData): Boolean {
        DebugLog.debug(TAG, "areItemsTheSame: ${oldItem.sub_id == newItem.sub_id}")
        return oldItem.sub_id == newItem.sub_id
    }
}
