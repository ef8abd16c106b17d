/*
 * Shows content-creation entries as cover images without text; each cover is the item's icon
 * loaded through GlideHelper, and a tap opens the item's uri through RouteUtils.
 */
package com.selsarix.tvpi.module.homepager.adapter

import android.widget.ImageView
import app.res.LayoutRes
import app.res.ResourceIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.publib.base.GlideHelper
import com.selsarix.smartscreen.data.function.FunctionBean
import com.selsarix.tvpi.util.RouteUtils

class ContentCreationAdapter :
    BaseQuickAdapter<FunctionBean, BaseViewHolder>(LayoutRes.item_homepage_content_creation_child) {

    override fun convert(holder: BaseViewHolder, item: FunctionBean) {
        val cover: ImageView = holder.getView(ResourceIds.cover)
        GlideHelper.withContext(context)
            .load(item.icon)
            .into(cover)

        // Only the item's uri reaches the router, not the FunctionBean itself.
        holder.itemView.setOnClickListener {
            RouteUtils.openUri(context, item.uri())
        }
    }

}
