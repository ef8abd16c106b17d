/*
 * Renders the home page as one vertical list of SSHomePageBlock rows, each laid out according to
 * the block's layout_type. HomepageItemTypeProvider maps that code to a row layout, or to the
 * empty-row layout for any code it does not know. convert then sends each holder to one bind
 * method for that row kind. Most bind methods build a nested RecyclerView the first time a holder
 * is bound: layout manager, spacing decoration and child adapter. On later binds they only hand
 * the new list to the child adapter that already exists. Some state is kept across all binds: the
 * background colour string, the last selected recent-media page, and one page listener per pager.
 */
package com.selsarix.tvpi.module.homepager.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.res.R

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarix.smartscreen.data.banner.BannerHttpData
import com.selsarix.smartscreen.data.banner.DeviceSubscribeHttpData
import com.selsarix.smartscreen.data.banner.SubscribeData
import com.selsarix.smartscreen.data.banner.UserSubscribeHttpData
import com.selsarix.smartscreen.data.function.FunctionBean
import com.selsarix.smartscreen.data.function.homepage.PlayShareScreenHttpData
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock
import com.selsarix.smartscreen.utils.DebugLog
import com.selsarix.tvpi.module.contentsub.ContentSubscribeListActivity
import com.selsarix.tvpi.module.homepager.adapter.anim.UserSubscribeItemAnimation
import com.selsarix.tvpi.module.homepager.adapter.bean.HomeRecentData
import com.selsarix.tvpi.module.homepager.adapter.diffcallback.UserSubscribeDiffCallback
import com.selsarix.tvpi.module.homepager.view.CollectGuideActivity
import com.selsarix.tvpi.module.homepager.view.RecentMediaPage
import com.selsarix.tvpi.module.homepager.view.ToolView
import com.selsarix.tvpi.util.DensityUtils
import com.selsarix.tvpi.util.RouteUtils
import com.selsarix.tvpi.util.ViewUtils
import com.selsarix.tvpi.view.decoration.CommonGridItemDecoration
import com.selsarix.tvpi.view.decoration.CommonHorizontalItemDecoration
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration
import com.selsarix.tvpi.view.viewpager.DynamicHeightViewPager
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import java.util.WeakHashMap

/**
 * subscribeListener defaults to null and is passed unchanged to each DeviceSubscribeAdapter that
 * bindDeviceSubscribe creates; this class never calls it.
 */
class HomepageListAdapter(private val subscribeListener: ((Boolean, SubscribeData) ->Unit)?=null) : BaseDelegateMultiAdapter<SSHomePageBlock, BaseViewHolder>() {
    /**
     * 轮播当前索引
     */
    private var currentPage = 0

    /**
     * Holds the listener this adapter last added to each ViewPager, so that bindRecent can remove
     * that listener before adding a new one. Because the keys are weak, a pager that nothing else
     * references can drop out of the map.
     */
    private val pageChangeListeners = WeakHashMap<ViewPager, ViewPager.OnPageChangeListener>()

    companion object {
        // Used only by the debug log in convert for blocks that fall through to the fallback type.
        private val TAG = HomepageListAdapter::class.simpleName
    }

    init {
        // Installs the type provider, so each row's view type and layout come from the block's
        // layout_type.
        setMultiTypeDelegate(HomepageItemTypeProvider())
    }

    /**
     * Only stores the string; nothing is redrawn. Rows already on screen keep their old colour
     * until they are bound again, and bindDeviceSubscribe and bindImmersionOperation read the
     * value at bind time.
     */
    fun setBackgroundColor2(color2: String?) {
        backgroundColor = color2
    }

    /**
     * Null means the device-subscribe and immersion rows keep the background their layouts define.
     */
    private var backgroundColor: String? = null

    /**
     * Registers one layout for each known layout_type code. Code -1 is the fallback layout that
     * getItemType returns for anything it does not recognize.
     */
    private class HomepageItemTypeProvider : BaseMultiTypeDelegate<SSHomePageBlock>() {
        init {
            addItemType(1000, R.layout.item_homepage_immersion_operation)
            addItemType(1001, R.layout.item_homepage_device_subscribe)
            addItemType(1002, R.layout.item_homepage_banner)
            addItemType(1003, R.layout.item_homepage_play_share_screen)
            addItemType(1, R.layout.item_homepage_collected)
            addItemType(2, R.layout.item_homepage_recent)
            addItemType(5, R.layout.item_homepage_user_subscribe)
            addItemType(1004, R.layout.item_homepage_guide_collect)
            addItemType(1005, R.layout.item_homepage_guide_recent)
            addItemType(6, R.layout.item_homepage_little_office)
            addItemType(8, R.layout.item_homepage_content_creation)
            addItemType(4, R.layout.item_homepage_more)
            addItemType(-1, R.layout.item_homepage_null)
        }

        /**
         * Returns layout_type unchanged when it is one of the twelve registered codes, and -1
         * otherwise. A new or unexpected code from the data therefore gets the empty row instead
         * of a missing layout. Example: layout_type 7 is not listed, so it maps to -1.
         */
        override fun getItemType(data: List<SSHomePageBlock>, position: Int): Int {
            return when (val type: Int = data[position].layout_type) {
                1001,
                1002,
                1003,
                1,
                2, 5, 1004, 1005, 6, 8, 4, 1000 -> {
                    type
                }
                else -> -1
            }
        }
    }

    /**
     * Dispatches on the view type that getItemType chose. Type -1 reaches the else branch, which
     * only logs, so the empty row gets no data bound.
     */
    override fun convert(holder: BaseViewHolder, item: SSHomePageBlock) {
        when (holder.itemViewType) {
            1000 -> {
                bindImmersionOperation(item, holder)
            }
            1001 -> {
                bindDeviceSubscribe(item, holder)
            }
            1002 -> {
                bindBanner(item, holder)
            }

            1003 -> {
                bindPlayShareScreen(item,holder)
            }
            1 -> {
                bindCollected(item, holder)
            }
            2 -> {
                bindRecent(item, holder)
            }
            5 -> {
                bindUserSubscribe(item, holder)
            }
            6 -> {
                bindTools(item, holder)
            }
            8 -> {
                bindContentCreation(item, holder)
            }
            4 -> {
                bindMore(item, holder)
            }
            1004 -> {
                bindGuideCollect(item, holder)
            }
            1005 -> {
                bindGuideRecent(item, holder)
            }
            else -> {
                DebugLog.debug(TAG, "unknown type")
            }
        }
    }

    /**
     * banner
     */
    private fun bindBanner(item: SSHomePageBlock, holder: BaseViewHolder) {
        // Only FunctionContent blocks are drawn. Any other block that carries this layout code
        // leaves the row exactly as it was inflated.
        if(item is BannerHttpData.FunctionContent){
            val content: BannerHttpData.FunctionContent = item
            // Empty content or style 2 returns before the view is touched, so the banner keeps
            // whatever adapter it was last given.
            if (content.content == null || content.content.isEmpty() || content.style == 2)
                return
            val banner = holder.getView<Banner<FunctionBean, BannerAdapter>>(R.id.banner)
            // Unlike the list rows, the banner gets a new BannerAdapter and indicator on every
            // bind; nothing is reused.
            banner.setAdapter(BannerAdapter(banner.context, content.content))
            banner.setIndicator(RectangleIndicator(banner.context))
            // Indicators are 8dp wide whether normal or selected, and 2dp tall. The banner corners
            // are rounded by 12dp.
            banner.setIndicatorWidth(DensityUtils.dp2px(8), DensityUtils.dp2px(8))
            banner.setIndicatorHeight(DensityUtils.dp2px(2))
            banner.setIndicatorNormalColorRes(R.color.color_white_15)
            banner.setIndicatorSelectedColorRes(R.color.color_white_60)
            banner.setBannerRound(DensityUtils.dp2px(12f))
        }

    }
    /**
     * 已收藏
     */
    private fun bindCollected(item: SSHomePageBlock, holder: BaseViewHolder) {
        // When there are no contents, the row is left as it is. The tools and more rows handle
        // this case differently: they collapse themselves.
        if (item.contents == null || item.contents.isEmpty()) {
            return
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.collectedRecyclerView)
        // A four-column grid. The layout manager and the adapter are each created only when
        // missing, because a recycled holder already has them from its first bind.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 4)
        }
        if (recyclerView.adapter == null) {
            recyclerView.setHasFixedSize(true)
            val mAdapter = CollectedAdapter()
            recyclerView.adapter = mAdapter
            // From the second bind on, the existing child adapter is handed item.contents again.
            mAdapter.setList(item.contents)
        } else {
            (recyclerView.adapter as? CollectedAdapter)?.setList(item.contents)
        }
    }

    /**
     * 内容创作
     */
    private fun bindContentCreation(item: SSHomePageBlock, holder: BaseViewHolder) {
        // The row is shown only when it has contents. Otherwise it is hidden and given 0×0 layout
        // params so it takes no space. The visible branch resets full-width, wrap-content params
        // because a recycled holder may have been collapsed earlier.
        if (item.contents != null && !item.contents.isEmpty()) {
            holder.itemView.visibility = View.VISIBLE
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

            // An empty title leaves whatever text the view already has, either from the layout or
            // from an earlier bind.
            if (!TextUtils.isEmpty(item.title)) {
                holder.setText(R.id.tvTitle, item.title)
            }
            val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
            // Checking the decoration count stops the 10dp vertical spacing from being added again
            // on every rebind, which would stack the gaps.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    CommonVerticalItemDecoration(
                        0,
                        DensityUtils.dp2px(10), 0
                    )
                )
            }
            if (recyclerView.adapter == null) {
                val mContentCreationAdapter = ContentCreationAdapter()
                recyclerView.adapter = mContentCreationAdapter
                mContentCreationAdapter.setList(item.contents)
            } else {
                (recyclerView.adapter as? ContentCreationAdapter)?.setList(item.contents)
            }
        } else {
            holder.itemView.visibility = View.GONE
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(0, 0)
        }
    }

    /**
     * 设备订阅
     */
    private fun bindDeviceSubscribe(item: SSHomePageBlock, holder: BaseViewHolder) {
        // Blocks of any other type are ignored. An empty device list returns early and leaves the
        // previous items in place.
        if(item is DeviceSubscribeHttpData.DeviceSubscribeContent) {
            val content: DeviceSubscribeHttpData.DeviceSubscribeContent? = item
            if (content?.content == null || content.content.isEmpty()) {
                return
            }
            val recyclerView = holder.getView<RecyclerView>(R.id.deviceSubscribeRV)
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // stored colour must therefore be a valid colour string such as "#RRGGBB".
            if (backgroundColor != null) {
                holder.getView<RelativeLayout>(R.id.id_deviceSubscribeRV_layout).setBackgroundColor(
                    Color.parseColor(backgroundColor)
                )
            }
            // Added only once per RecyclerView, for the same reason as in the other rows.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    CommonHorizontalItemDecoration(
                        DensityUtils.dp2px(10),
                        DensityUtils.dp2px(8)
                    )
                )
            }
            if (recyclerView.adapter == null) {
                recyclerView.setHasFixedSize(true)
                // With no item animator, updates pushed through setList() redraw in place.
                recyclerView.itemAnimator = null
                val adapter = DeviceSubscribeAdapter(subscribeListener)
                // Set to true only when the list has exactly one entry. It is recomputed on every
                // bind because the count can change between binds; for example, two devices give
                // false.
                adapter.setSingleItem(content.content != null && content.content.size == 1)
                recyclerView.adapter = adapter
                adapter.setList(content.content)
                // Attached only together with the new adapter. A second SnapHelper on the same
                // RecyclerView would fail with IllegalStateException, because a fling listener is
                // already set.
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(recyclerView)
            } else {
                // On rebind, the single-item flag and the list are both updated on the existing
                // adapter before any redraw.
                val adapter = recyclerView.adapter as DeviceSubscribeAdapter
                adapter.setSingleItem(content.content != null && content.content.size == 1)
                adapter.setList(content.content)
            }
        }
    }

    /**
     * 沉浸式运营位
     */
    @SuppressLint("ResourceAsColor")
    private fun bindImmersionOperation(item: SSHomePageBlock, holder: BaseViewHolder) {
        // Only the first FunctionBean is used. Its icon URL loads the Lottie animation, and its
        // uri is where a click routes.
        if(item is BannerHttpData.FunctionContent) {
            val content: BannerHttpData.FunctionContent? = item
            if (content?.content == null || content.content.isEmpty()) {
                return
            }
            val icon: LottieAnimationView =
                holder.getView(R.id.id_immersion_operation)
            val layout: RelativeLayout =
                holder.getView(R.id.id_immersion_layout)
            val bean: FunctionBean? = content.content[0]
            icon.setAnimationFromUrl(bean?.icon)
            icon.playAnimation()
            // ViewUtils applies the shared background colour only after one has been set through
            // setBackgroundColor2.
            backgroundColor?.let {
                ViewUtils.setBackgroundColor(layout, it)
            }
            // The listener is replaced on each bind. At click time it reads the first entry of the
            // block it was bound with.
            icon.setOnClickListener {
                RouteUtils.route(
                    context,
                    (item as BannerHttpData.FunctionContent).content[0].uri()
                )
            }
        }
    }

    /**
     * 工具
     */
    private fun bindTools(item: SSHomePageBlock, holder: BaseViewHolder) {
        // Uses the same collapse-and-restore pattern as the content creation row. An empty list
        // hides the row at zero size; a non-empty list makes it full-width and wrap-content again.
        if (item.contents == null || item.contents.isEmpty()) {
            holder.itemView.visibility = View.GONE
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(0, 0)
            return
        }
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

        if (!TextUtils.isEmpty(item.title)) {
            holder.setText(R.id.tvToolTitle, item.title)
        }

        // The contents list is handed to ToolView as it is, on every bind.
        holder.getView<ToolView>(R.id.tooView).setData(item.contents)
    }

    /**
     * 更多
     */
    private fun bindMore(item: SSHomePageBlock, holder: BaseViewHolder) {
        // Collapses to zero size when there are no contents, and restores normal layout params
        // otherwise, because holders are recycled between rows.
        if (item.contents == null || item.contents.isEmpty()) {
            holder.itemView.visibility = View.GONE
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(0, 0)
            return
        }
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

        if (!TextUtils.isEmpty(item.title)) {
            holder.setText(R.id.tvMoreTitle, item.title)
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.moreRecyclerView)
        if (recyclerView.layoutManager == null) {
            // A five-column grid. The decoration is added only once, and the MoreAdapter is
            // created once per holder and then refilled on later binds.
            recyclerView.layoutManager = GridLayoutManager(context, 5)
        }
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                CommonGridItemDecoration(
                    5,
                    DensityUtils.dp2px(16),
                    DensityUtils.dp2px(16)
                )
            )
        }
        if (recyclerView.adapter == null) {
            val mAdapter = MoreAdapter()
            recyclerView.adapter = mAdapter
            mAdapter.setList(item.contents)
        } else {
            (recyclerView.adapter as? MoreAdapter)?.setList(item.contents)
        }
    }

    /**
     * 投屏
     */
    private fun bindPlayShareScreen(item: SSHomePageBlock, holder: BaseViewHolder) {
        // Only PlayShareScreenHttpData blocks are drawn. The title comes from the first entry's
        // name, not from a block title.
        if (item is PlayShareScreenHttpData) {
            val content : PlayShareScreenHttpData = item
            if (content.data == null || content.data.isEmpty()) {
                return
            }
            // 标题
            if (!TextUtils.isEmpty(content.data[0].name)) {
                holder.setText(R.id.tvTitle, content.data[0].name)
            }

            val recyclerView = holder.getView<RecyclerView>(R.id.recyclerview)
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    CommonHorizontalItemDecoration(
                        DensityUtils.dp2px(8)
                    )
                )
            }
            // The first bind creates the PlayShareScreenAdapter. Later binds pass content.data to
            // that same adapter.
            if (recyclerView.adapter == null) {
                val mAdapter = PlayShareScreenAdapter()
                recyclerView.adapter = mAdapter
                mAdapter.setList(content.data)
            } else {
                (recyclerView.adapter as? PlayShareScreenAdapter)?.setList(content.data)
            }
        }
    }

    /**
     * 最近推送
     */

    private fun bindRecent(item: SSHomePageBlock, holder: BaseViewHolder) {
        // Each entry of mediaListMap becomes one RecentMediaPage, in the map's iteration order. An
        // empty or missing map returns early.
        if(item is HomeRecentData) {
            val content: HomeRecentData? = item
            if (content?.mediaListMap == null || content.mediaListMap.isEmpty())
                return
            if (!TextUtils.isEmpty(item.title)) {
                holder.setText(R.id.tvRecentPushTitle, item.title)
            }
            val viewPager: DynamicHeightViewPager =
                holder.getView(R.id.viewpager)
            val indicator: RectangleIndicator =
                holder.getView(R.id.indicator)
            // The indicator is shown only when there are two or more pages. The same flag is
            // passed to each page.
            val showIndicator: Boolean = content.mediaListMap.size > 1
            val pages = content.mediaListMap.entries.map {
                RecentMediaPage(context, it, showIndicator)  //根据内容的顺序排列轮播页面
            }
            // A new RecentAdapter and page list are built on every bind. setPages then restores
            // currentPage if it is a valid index for the new map, and uses 0 otherwise. Example:
            // currentPage 3 with two pages gives 3 > 1, so the pager opens on page 0.
            val adapter = RecentAdapter(pages)
            viewPager.adapter = adapter
            // 上次滑到的位置
            viewPager.setPages(pages, if (currentPage <= content.mediaListMap.size - 1) currentPage else 0)
            // Each bind replaces the listener it registered earlier on this pager. It writes
            // currentPage and moves the indicator.
            pageChangeListeners.remove(viewPager)?.let { viewPager.removeOnPageChangeListener(it) }
            // The listener captures this bind's indicator and item. The page count it reports
            // therefore comes from the map that is bound now, not from an earlier one.
            val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    indicator.onPageChanged(item.mediaListMap.size, position)
                }
            }
            pageChangeListeners[viewPager] = pageChangeListener
            viewPager.addOnPageChangeListener(pageChangeListener)
            // The indicator colours, widths and height are set again on every bind. The indicator
            // is then synced to the pager's current item, so it starts on the restored page.
            if (showIndicator) { //大于1张图片的时候才显示轮播指示器
                val config = indicator.getIndicatorConfig()
                config.setNormalColor(Color.parseColor("#1a000000"))
                config.setSelectedColor(Color.parseColor("#99000000"))
                config.setNormalWidth(DensityUtils.dp2px(8))
                config.setSelectedWidth(DensityUtils.dp2px(8))
                config.setHeight(DensityUtils.dp2px(2))
                config.setCurrentPosition(viewPager.currentItem)
                indicator.onPageChanged(content.mediaListMap.size, viewPager.currentItem)
                indicator.setVisibility(View.VISIBLE)
            } else {
                indicator.setVisibility(View.GONE)
            }
        }
    }

    /**
     * 用户订阅
     */
    private fun bindUserSubscribe(item: SSHomePageBlock, holder: BaseViewHolder) {
        // The three views are fetched before the type check, but they are changed only for
        // UserSubscribeContent blocks.
        val recyclerView = holder.getView<RecyclerView>(R.id.userSubscribeRecyclerView)
        val contentSquareLayout = holder.getView<LinearLayout>(R.id.contentSquareLayout)
        val tvSquare = holder.getView<TextView>(R.id.tvSquare)
        if(item is UserSubscribeHttpData.UserSubscribeContent) {
            if(!TextUtils.isEmpty(item.title)) { //标题
                holder.setText(R.id.tvTitle,item.title)
            }
            val content: UserSubscribeHttpData.UserSubscribeContent = item
            // A null or empty subscription list turns the square label into an invitation text.
            // The list is still passed through setList, so the old rows are replaced.
            tvSquare.text = if(content.content == null || content.content.isEmpty()){
                "未订阅，去广场看看"
            }else{
                "广场"
            }
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
            // The diff callback and the 500 ms add/remove animation are set once per holder. Later
            // binds only push the new list through setList().
            if (recyclerView.adapter == null) {
                val mAdapter = UserSubscribeAdapter()
                mAdapter.setDiffCallback(UserSubscribeDiffCallback())
                recyclerView.adapter = mAdapter

                //动画效果
                val anim = UserSubscribeItemAnimation()
                anim.setAddDuration(500)
                anim.setRemoveDuration(500)
                recyclerView.itemAnimator = anim
                mAdapter.setList(content.content)
            } else {
                (recyclerView.adapter as BaseQuickAdapter<SubscribeData, BaseViewHolder>).setList(content.content)
            }
            // The click listener is set again on every bind. It opens the subscription list screen
            // using the adapter's context.
            contentSquareLayout.setOnClickListener {
                ContentSubscribeListActivity.start(context)
            }
        }
    }

    /**
     * 收藏引导
     */
    private fun bindGuideCollect(item: SSHomePageBlock, holder: BaseViewHolder) {

        // The collect guide row binds only a click listener. The listener captures item, so the
        // activity opens with the contents of the block this holder was last bound to.
        val tvAddContent = holder.getView<TextView>(R.id.tvAddContent)
        tvAddContent.setOnClickListener {
            CollectGuideActivity.start(context, item.contents as ArrayList<FunctionBean>?)
        }
    }

    /**
     * 推送引导
     */
    private fun bindGuideRecent(item: SSHomePageBlock, holder: BaseViewHolder) {
        // Opens a fixed guide address through RouteUtils, the same router the other rows use for
        // their items' uris.
        val tvHowPush = holder.getView<TextView>(R.id.tvHowPush)
        tvHowPush.setOnClickListener {
            RouteUtils.route(
                context,
                "https://guide.app.example/novice-guide/#/share"
            )
        }
    }
}
