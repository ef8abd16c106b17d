/*
 * Binds each SubscribeData to a home page subscription row, filling in its name, its description
 * and a Glide-loaded icon. Tapping the row opens ContentSubscribeActivity for that item.
 */
package com.selsarix.tvpi.module.homepager.adapter

import android.widget.ImageView
import app.res.LayoutRes
import app.res.ResourceIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.publib.base.GlideHelper
import com.selsarix.smartscreen.data.banner.SubscribeData
import com.selsarix.tvpi.module.contentsub.ContentSubscribeActivity

class UserSubscribeAdapter :
    BaseQuickAdapter<SubscribeData, BaseViewHolder>(LayoutRes.item_homepage_user_subscribe_child) {
    override fun convert(holder: BaseViewHolder, item: SubscribeData) {

        val ivCover = holder.getView<ImageView>(ResourceIds.ivSubscribeCover)

        holder.setText(ResourceIds.tvSubscribeName, item.name)
        holder.setText(ResourceIds.tvDescribe, item.description)

        GlideHelper.withContext(context).load(item.icon).into(ivCover)

        // The listener is set on every bind, so a recycled row launches with the item it now
        // shows, not the one it was first bound to.
        holder.itemView.setOnClickListener {
            ContentSubscribeActivity.launch(context, item)
        }
    }
}
