/*
 * Binds each FunctionBean to a cell in the home page play/share section. Glide loads the item's
 * icon into the cover image, and tapping the cell routes to the item's URI.
 */
package com.selsarix.tvpi.module.homepager.adapter

import app.res.LayoutRes
import app.res.ResourceIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.publib.base.GlideHelper
import com.selsarix.smartscreen.data.function.FunctionBean
import com.selsarix.tvpi.util.RouteUtils
import com.google.android.material.imageview.ShapeableImageView

class PlayShareScreenAdapter :
    BaseQuickAdapter<FunctionBean, BaseViewHolder>(LayoutRes.item_homepage_play_share_screen_child) {
    override fun convert(holder: BaseViewHolder, item: FunctionBean) {
        val ivCover = holder.getView<ShapeableImageView>(ResourceIds.cover)
        GlideHelper.withContext(context).load(item.icon).into(ivCover)

        // The listener is set again on every bind, so a recycled cell always navigates to the item
        // it currently shows.
        holder.itemView.setOnClickListener { RouteUtils.navigate(context, item.uri()) }
    }
}
