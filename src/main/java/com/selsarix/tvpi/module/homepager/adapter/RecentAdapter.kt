/*
 * Feeds a fixed list of RecentMediaPage objects to a ViewPager. Each page's view is added when the
 * page is instantiated, and the container is handed back to the page when the pager destroys it.
 */
package com.selsarix.tvpi.module.homepager.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.selsarix.tvpi.module.homepager.view.RecentMediaPage

class RecentAdapter(dynamicHeightItemViewList: List<RecentMediaPage>) : PagerAdapter() {
    private val itemViews: List<RecentMediaPage>
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val itemProvider = itemViews[position]
        itemProvider.detachPageView(container)
    }

    override fun getCount(): Int {
        return itemViews.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemProvider = itemViews[position]
        container.addView(itemProvider.getPageView())
        // The view itself is the page key, which is why isViewFromObject can compare the view and
        // the key directly.
        return itemProvider.getPageView()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged instead
     * of keeping existing ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    init {
        itemViews = dynamicHeightItemViewList
    }
}
