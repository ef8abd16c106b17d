/*
 * Lists collected functions, each row showing the item's name and its icon loaded through
 * GlideHelper. A tap hands the whole FunctionBean to RouteUtils.openFunction, whereas the banner
 * and content-creation adapters pass only the item's uri.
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

class CollectedAdapter :
    BaseQuickAdapter<FunctionBean, BaseViewHolder>(LayoutRes.item_homepage_collected_child) {
    override fun convert(holder: BaseViewHolder, item: FunctionBean) {
        holder.setText(ResourceIds.tvCollectedType, item.name)
        val ivIcon = holder.getView<ImageView>(ResourceIds.ivCollectedIcon)
        GlideHelper.withContext(context)
            .load(item.icon)
            .into(ivIcon)
        // Set on every bind, replacing the listener left from the row's previous item.
        holder.itemView.setOnClickListener {
            RouteUtils.openFunction(context, item)
        }
    }
}
