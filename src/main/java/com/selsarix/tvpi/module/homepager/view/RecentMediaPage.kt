/*
 * Builds a single pager page from one category-to-files entry, creating its view lazily.
 * RecentMediaPage wraps a RecentMediaPageView. The view is built on the first request for it, its
 * height or its resize view. detachPageView removes it and drops the reference, so the next
 * request builds a fresh one from the same entry. In init the view chooses the layout manager,
 * adapter, decoration and a fixed height from the category. Documents and links get a vertical
 * list whose height grows with the file count. Images and videos get a three-column grid sized for
 * one row.
 */
package com.selsarix.tvpi.module.homepager.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.publib.utils.DisplayUtil
import com.selsarix.smartscreen.data.cloud.FileCategory
import com.selsarix.smartscreen.data.cloud.FileData
import com.selsarix.tvpi.module.homepager.adapter.recent.RecentDocumentAdapter
import com.selsarix.tvpi.module.homepager.adapter.recent.RecentLinkAdapter
import com.selsarix.tvpi.module.homepager.adapter.recent.RecentPictureAdapter
import com.selsarix.tvpi.module.homepager.adapter.recent.RecentVideoAdapter
import com.selsarix.tvpi.util.DensityUtils
import com.selsarix.tvpi.view.decoration.CommonGridItemDecoration
import com.selsarix.tvpi.view.viewpager.DynamicHeightViewPagerItem
import com.selsarix.tvpi.view.viewpager.DynamicHeightViewPagerItemInterface
import com.selsarix.tvpi.view.viewpager.ViewPagerPageListener

class RecentMediaPage(
    private val context: Context,
    private val mediaDataEntry: Map.Entry<FileCategory, List<FileData>>,
    private val needIndicator: Boolean
) : ViewPagerPageListener {
    /**
     * Null until ensurePageView runs, so each getter calls it before using the non-null assertion.
     */
    private var pageView: RecentMediaPageView? = null
    private fun ensurePageView() {
        if (pageView == null) {
            pageView = RecentMediaPageView(context, mediaDataEntry, needIndicator, this)
        }
    }

    override fun getContentHeight(): Int {
        ensurePageView()
        return pageView!!.getOriginContentHeight()
    }

    fun getPageView(): View {
        ensurePageView()
        return pageView!!
    }

    override fun getResizeView(): View {
        ensurePageView()
        return pageView!!.getResizeView()
    }

    /**
     * Safe to call before the view exists, since removeView(null) is ignored by ViewGroup; the
     * reference is dropped either way.
     */
    fun detachPageView(parent: ViewGroup) {
        parent.removeView(pageView)
        pageView = null
    }

    override fun onPageOffsetChanged(offset: Float) {

    }

    class RecentMediaPageView(
        context: Context,
        mediaDataMapEntry: Map.Entry<FileCategory, List<FileData>>,
        needIndicator: Boolean,
        private val pagerInterface: DynamicHeightViewPagerItemInterface
    ) : FrameLayout(context), DynamicHeightViewPagerItem {
        /**
         * The RecyclerView is the child whose height the pager may resize, while the frame itself
         * wraps it.
         */
        private var recyclerView: RecyclerView
        private var contentHeight = 0
        private var layoutManager: RecyclerView.LayoutManager? = null
        private var itemDecoration: RecyclerView.ItemDecoration? = null
        private var adapter: RecyclerView.Adapter<out BaseViewHolder>? = null

        init {
            recyclerView = RecyclerView(context)
            if (recyclerView.adapter == null) {
                val itemContentHeight = DensityUtils.dp2px(64)

                // In the list layouts each file takes one 64 dp row, so the file count sets the
                // height.
                val rowCount = mediaDataMapEntry.value.size
                val indicatorHeight = if (needIndicator) DensityUtils.dp2px(18) else 0
                val itemGridSpacing = DensityUtils.dp2px(24)

                val margin = DensityUtils.dp2px(22)
                val padding = DensityUtils.dp2px(18)
                // Example: on a 1080 px screen where margin is 44 px and padding is 36 px, 1080 -
                // 88 - 72 = 920, so each of the three columns is 306 px wide.
                val baseGridWidth =
                    DisplayUtil.getScreenWidth(context) - margin * 2 - padding * 2
                val itemGridWidth = baseGridWidth / 3

                val addTextHeight = DensityUtils.dp2px(16)
                var addItemHeight: Int = itemGridWidth + addTextHeight
                val contentBottomMargin = DensityUtils.dp2px(18)
                // Raises the grid item height to exactly dp2px(128) when it is smaller and leaves
                // it unchanged otherwise. For example, 200 px against a 256 px floor adds 56.
                val compatItemHeight = if (addItemHeight < DensityUtils.dp2px(128)) {
                    DensityUtils.dp2px(128) - addItemHeight
                } else {
                    0
                }
                addItemHeight += compatItemHeight
                when (mediaDataMapEntry.key) {
                    FileCategory.DOC -> {
                        // Example: five documents with the indicator give 5 × 64 dp + 18 dp of
                        // height.
                        contentHeight = itemContentHeight * rowCount + indicatorHeight
                        layoutManager = LinearLayoutManager(
                            context, RecyclerView.VERTICAL, false
                        )
                        adapter = RecentDocumentAdapter(mediaDataMapEntry.value)
                        itemDecoration = null
                    }

                    FileCategory.IMAGE -> {
                        // Height covers one grid row plus the bottom margin, whatever the number
                        // of files, and has no indicator term.
                        contentHeight = addItemHeight + contentBottomMargin
                        layoutManager = GridLayoutManager(context, 3)
                        adapter = RecentPictureAdapter(mediaDataMapEntry.value)
                        // The first argument, 3, matches the GridLayoutManager's span count, and
                        // the spacing is 24 dp.
                        itemDecoration = CommonGridItemDecoration(
                            3, itemGridSpacing, 0
                        )
                    }

                    FileCategory.VIDEO -> {
                        contentHeight =
                            addItemHeight + contentBottomMargin

                        layoutManager = GridLayoutManager(context, 3)
                        adapter = RecentVideoAdapter(mediaDataMapEntry.value)
                        itemDecoration = CommonGridItemDecoration(
                            3,
                            itemGridSpacing, 0
                        )
                    }

                    FileCategory.URL -> {
                        contentHeight = itemContentHeight * rowCount + indicatorHeight
                        layoutManager = LinearLayoutManager(
                            context, RecyclerView.VERTICAL, false
                        )
                        adapter = RecentLinkAdapter(mediaDataMapEntry.value)
                        itemDecoration = null
                    }

                    else -> {
                        // Any other category leaves the RecyclerView with no manager, adapter or
                        // decoration, and it is added at zero height.
                        contentHeight = 0
                        layoutManager = null
                        adapter = null
                        itemDecoration = null
                    }
                }
                layoutManager?.let {
                    recyclerView.layoutManager = it
                }
                itemDecoration?.let {
                    recyclerView.addItemDecoration(it)
                }
                adapter?.let { recyclerView.adapter = it }
            } else {
                recyclerView.adapter!!.notifyDataSetChanged()
            }
            // The child's height is fixed at contentHeight, the same value getOriginContentHeight
            // reports to the pager.
            addView(
                recyclerView,
                LayoutParams(
                    LayoutParams.MATCH_PARENT, contentHeight
                )
            )
        }

        /**
         * Returns the owning RecentMediaPage, which was passed in as pagerInterface.
         */
        override fun getDynamicHeightViewPagerItemInterface(): DynamicHeightViewPagerItemInterface {
            return pagerInterface
        }

        fun getOriginContentHeight(): Int {
            return contentHeight
        }

        /**
         * The resize target is the RecyclerView, not this frame.
         */
        fun getResizeView(): View {
            return recyclerView
        }
    }

}
