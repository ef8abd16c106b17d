/*
 * Binds a list of FunctionBean items into a banner, one rounded image per item. onCreateHolder
 * builds the image view in code rather than from a layout, and onBindView loads the item's icon
 * into it through GlideHelper and makes a tap open the item's uri via RouteUtils.
 */
package com.selsarix.tvpi.module.homepager.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.publib.base.GlideHelper
import com.selsarix.smartscreen.data.function.FunctionBean
import com.selsarix.tvpi.util.RouteUtils
import com.tencent.smtt.sdk.ui.dialog.widget.RoundImageView

class BannerAdapter(private val context: Context, functionBeanList: List<FunctionBean>) : com.youth.banner.adapter.BannerAdapter<FunctionBean, BaseViewHolder>(functionBeanList) {

    override fun onBindView(holder: BaseViewHolder?, data: FunctionBean?, position: Int, size: Int) {
        // The cast relies on onCreateHolder having made the item view itself a RoundImageView.
        val imageView = holder?.itemView as RoundImageView
        GlideHelper.withContext(context)
                .load(data?.icon)
                .into(imageView)
        holder!!.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                RouteUtils.openUri(context, data?.uri())
            }
        })
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val imageView = RoundImageView(context, null)
        imageView.layoutParams = params
        // The image fills the page and its icon is cropped to cover it.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BaseViewHolder(imageView)
    }

}
