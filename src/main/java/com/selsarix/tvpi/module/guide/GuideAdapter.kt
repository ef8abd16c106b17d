/*
 * Supplies the guide pager's pages, each inflated from one layout and filled with the image and
 * tip drawables at the same index. The page count comes from iconTips, and both arrays hold four
 * entries, so positions 0 to 3 exist in both.
 */
package com.selsarix.tvpi.module.guide

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.res.DrawableRes2
import app.res.LayoutRes
import app.res.ResourceIds

class GuideAdapter(private var context: Context) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return iconTips.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Each page is inflated afresh and added to the container; the returned view is the key
        // that destroyItem removes and isViewFromObject matches.
        val convertView = View.inflate(context, LayoutRes.activity_guide_item_new, null)
        val iconImage = convertView.findViewById<ImageView>(ResourceIds.id_guide_icon_image)
        val iconTip = convertView.findViewById<ImageView>(ResourceIds.id_guide_icon_tips)
        iconImage.setImageResource(iconImages[position])
        iconTip.setImageResource(iconTips[position])
        container.addView(convertView)
        return convertView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes every page be destroyed and recreated on notifyDataSetChanged.
        return POSITION_NONE
    }

    private val iconImages = intArrayOf(
        DrawableRes2.guide_activity_icon_image_1,
        DrawableRes2.guide_activity_icon_image_2,
        DrawableRes2.guide_activity_icon_image_3,
        DrawableRes2.guide_activity_icon_image_4
    )

    private val iconTips = intArrayOf(
        DrawableRes2.guide_activity_icon_tips_1,
        DrawableRes2.guide_activity_icon_tips_2,
        DrawableRes2.guide_activity_icon_tips_3,
        DrawableRes2.guide_activity_icon_tips_4,
    )
}
