/*
 * Binds subscription cards with cover, title, description and a subscribe button driven by the
 * subscribing, is_sub, is_share and sub_method fields of each SubscribeData. While subscribing is
 * true a progress bar replaces the button; otherwise the label follows is_sub and the button shows
 * only for shared or forced items. A button tap marks the item subscribing, redraws and passes the
 * wanted state to subscribeListener.
 */
package com.selsarix.tvpi.module.homepager.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.res.LayoutRes
import app.res.ResourceIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.publib.base.GlideHelper
import com.selsarix.publib.utils.DisplayUtil
import com.selsarix.publib.utils.ToastUtil
import com.selsarix.smartscreen.data.banner.SubscribeData
import com.selsarix.tvpi.module.contentsub.ContentSubscribeActivity
import com.selsarix.tvpi.util.DensityUtils
import com.selsarix.tvpi.util.NetUtils2
import com.google.android.material.imageview.ShapeableImageView

class DeviceSubscribeAdapter(private val subscribeListener: ((Boolean, SubscribeData) -> Unit)? = null) : BaseQuickAdapter<SubscribeData, BaseViewHolder>(LayoutRes.item_homepage_device_subscribe_child) {
    private var fullWidth = true

    /**
     * Only rows bound afterwards pick up the new width; existing rows keep theirs until rebound,
     * e.g. by notifyDataSetChanged.
     */
    fun setSingleItem(fullWidth: Boolean) {
        this.fullWidth = fullWidth
    }

    override fun convert(holder: BaseViewHolder, item: SubscribeData) {
        val root = holder.itemView
        val layoutParams = root.layoutParams
        if (fullWidth) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, for both width and height.
            layoutParams.width = -1
            layoutParams.height = -1
        } else {
            // Narrow cards are the screen width less 75 dp, e.g. 1080 px minus 225 px at density 3
            // gives 855 px.
            layoutParams.width = DisplayUtil.getScreenWidth(context) - DensityUtils.dp2px(75)
            layoutParams.height = -1
        }

        val ivCover: ShapeableImageView = holder.getView(ResourceIds.ivCover)
        val vIcon = item.icon

        GlideHelper.withContext(context)
            .load(vIcon)
            .into(ivCover)


        holder.setText(ResourceIds.tvTitle, item.name)
        holder.setText(ResourceIds.tvSubtitle, item.description)

        // Compares ignoring case, so "FORCE" also counts; a null sub_method gives false.
        val isForce = "force".equals(item.sub_method, true)
        val tvSubscribe: TextView = holder.getView(ResourceIds.tvSubscribe)
        val pbSubscribing: ProgressBar = holder.getView(ResourceIds.pbSubscribing)

        if (item.subscribing) {
            pbSubscribing.visibility = View.VISIBLE
            tvSubscribe.visibility = View.GONE
        } else {
            pbSubscribing.visibility = View.GONE
            tvSubscribe.visibility = View.VISIBLE

            if (item.is_sub) {
                tvSubscribe.text = "已订阅"
            } else {
                tvSubscribe.text = "订阅"
            }

            // Outside the progress state the button shows only when is_share or isForce is true;
            // the label set above stays even while hidden.
            if (item.is_share) {
                tvSubscribe.visibility = View.VISIBLE
            } else {
                if (isForce) {
                    tvSubscribe.visibility = View.VISIBLE
                } else {
                    tvSubscribe.visibility = View.GONE
                }
            }
        }

        tvSubscribe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An active forced subscription cannot be cancelled, so the tap only shows a
                // toast.
                if (item.is_sub && isForce) {
                    ToastUtil.getInstance().showShort("企业统一订阅，无法取消")
                    return
                }

                if (!NetUtils2.isNetworkConnected(context)) {
                    ToastUtil.getInstance().showShort("网络未连接")
                    return
                }

                // This adapter never clears subscribing; notifyDataSetChanged redraws every row so
                // this one shows the progress bar.
                item.subscribing = true
                notifyDataSetChanged()

                // Passes the opposite of is_sub: true asks to subscribe, false to unsubscribe.
                subscribeListener?.invoke(!item.is_sub, item)
            }
        })

        holder.itemView.setOnClickListener {
            context.let { ctx -> ContentSubscribeActivity.launch(ctx, item) }

        }
    }
}
