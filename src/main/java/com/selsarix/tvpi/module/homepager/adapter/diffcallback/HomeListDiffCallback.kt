/*
 * Tells DiffUtil how to compare home page blocks. Blocks with the same layout_type count as the
 * same item, but only a narrow case of function blocks counts as unchanged, so most updates
 * rebind.
 */
package com.selsarix.tvpi.module.homepager.adapter.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.selsarix.smartscreen.data.banner.BannerHttpData
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock

class HomeListDiffCallback : DiffUtil.ItemCallback<SSHomePageBlock>() {
    override fun areItemsTheSame(oldItem: SSHomePageBlock, newItem: SSHomePageBlock): Boolean {
        return oldItem.layout_type == newItem.layout_type
    }

    /**
     * Only single-entry function blocks with the same style, id and icon count as unchanged.
     */
    override fun areContentsTheSame(oldItem: SSHomePageBlock, newItem: SSHomePageBlock): Boolean {
        if (oldItem is BannerHttpData.FunctionContent && newItem is BannerHttpData.FunctionContent) {
            // For example, two blocks that each hold one entry with equal style, id and icon
            // return true, while identical two-entry blocks return false. The size checks also
            // guarantee content[0] exists before it is read.
            return oldItem.style == newItem.style
                    && oldItem.content?.size == 1
                    && newItem.content?.size == 1
                    && oldItem.content[0]?.id == newItem.content[0]?.id
                    && oldItem.content[0]?.icon == newItem.content[0]?.icon
        }
        return false
    }
}
