/*
 * Fills each cell of the home page's five-column "more" grid from one FunctionBean. The name goes
 * into the text, Glide loads the icon, and a click routes to the bean's uri.
 */
package com.selsarix.tvpi.module.homepager.adapter

import android.widget.ImageView

import app.res.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.publib.base.GlideHelper
import com.selsarix.smartscreen.data.function.FunctionBean
import com.selsarix.tvpi.util.RouteUtils

class MoreAdapter :
    BaseQuickAdapter<FunctionBean, BaseViewHolder>(R.layout.item_homepage_more_child) {
    /**
     * The click listener is replaced on each bind, so a recycled cell always routes to the bean it
     * last displayed.
     */
    override fun convert(holder: BaseViewHolder, functionBean: FunctionBean) {
        holder.setText(R.id.tvGameName, functionBean.name)
        val icon = holder.getView<ImageView>(R.id.ivGameIcon)
        GlideHelper.withContext(context).load(functionBean.icon).into(icon)
        holder.itemView.setOnClickListener {
            RouteUtils.route(
                context,
                functionBean.uri()
            )
        }
    }
}
