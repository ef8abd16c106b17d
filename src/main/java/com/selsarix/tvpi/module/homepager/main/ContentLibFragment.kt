/*
 * Shows the content-library home tab as a RecyclerView of blocks, loaded through HomepageViewModel
 * for the home page entry whose tab_id is 1. When the view is created it registers with EventBus,
 * ContentManager, SubscribeServiceManager and ConnectManager, and it unregisters from all four in
 * onDestroyView. Login, subscription and local-content callbacks are handed to MainThreadExecutor.
 * They are then dropped once the activity is gone. Otherwise they either patch a single block,
 * found by its layout_type, or reload the whole list. The list result also drives
 * MainShareViewModel's device-subscription flag, background colour and theme.
 */
package com.selsarix.tvpi.module.homepager.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.content.ContentListener
import app.content.ContentManager
import app.res.LayoutRes
import app.res.ResourceIds
import com.selsarix.smartscreen.connect.ConnectManager
import com.selsarix.smartscreen.connect.callback.ConnectListenerAdapter
import com.selsarix.smartscreen.data.banner.DeviceSubscribeHttpData
import com.selsarix.smartscreen.data.banner.SubscribeData
import com.selsarix.smartscreen.data.banner.UserSubscribeHttpData
import com.selsarix.smartscreen.data.cloud.FileCategory
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock
import com.selsarix.smartscreen.data.function.homepage.SSHomePageData
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod
import com.selsarix.smartscreen.utils.DebugLog
import com.selsarix.tvpi.base.mvvm.BaseViewModelFragment
import com.selsarix.tvpi.base.mvvm.view.DefaultLoadStateView
import com.selsarix.tvpi.base.mvvm.view.LoadStateViewProvide
import com.selsarix.tvpi.event.OpenDeviceSubscribeEvent
import com.selsarix.tvpi.event.UserLoginEvent
import com.selsarix.tvpi.module.contentsub.OnSubscribeResultListener
import com.selsarix.tvpi.module.contentsub.SubscribeServiceManager
import com.selsarix.tvpi.module.homepager.subscribe.HomepageSubscribeHolder
import com.selsarix.tvpi.module.homepager.adapter.HomepageListAdapter
import com.selsarix.tvpi.module.homepager.adapter.bean.SubscribeResultData
import com.selsarix.tvpi.module.homepager.view.PcGuideDialogActivity
import com.selsarix.tvpi.module.homepager.viewmodel.HomepageViewModel
import com.selsarix.tvpi.module.homepager.viewmodel.MainShareViewModel
import com.selsarix.tvpi.module.local.layoutmanager.XLinearLayoutManager
import com.selsarix.tvpi.module.local.utils.LocalMediaHelper
import com.selsarix.tvpi.thread.MainThreadExecutor
import com.selsarix.tvpi.util.DensityUtils
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContentLibFragment : BaseViewModelFragment<HomepageViewModel>() {
    /**
     * Shared with the hosting activity. It must be assigned before loadContentLibData runs,
     * because that method writes to it.
     */
    private lateinit var mainShareViewModel: MainShareViewModel
    private lateinit var homepageAdapter: HomepageListAdapter;
    private var homePageData: SSHomePageData? = null;

    /**
     * Reloads the list only when the login state crosses between 0 and non-zero. For example, 0→3
     * reloads and 5→0 reloads, but 3→5 does not.
     */
    private val loginStateListener = object : ConnectListenerAdapter() {
        override fun loginState(newLoginState: Int, info: String?) {
            DebugLog.debug(TAG, "loginState: lastLoginState $lastLoginState")
            DebugLog.debug(TAG, "loginState: newLoginState $newLoginState" + ",info " + info)
            MainThreadExecutor.execute {
                // Returns before lastLoginState is updated, so a change seen while the activity is
                // gone is not recorded.
                if (isActivityAlive()) return@execute
                //未登录->已登录  || 已登录-> 未登录
                if ((lastLoginState == 0 && newLoginState != 0) || (lastLoginState != 0 && newLoginState == 0)) {
                    loadContentLibData(false)
                }
                // Stored after the comparison so that the next callback is compared with this one.
                lastLoginState = newLoginState
            }
        }
    }
    /**
     * Starts at 0, so the first non-zero login state always triggers a reload.
     */
    private var lastLoginState = 0
    private val subscribeChangeListener = object : OnSubscribeResultListener {
        override fun onSubscribeResult(data: SubscribeData?, subscribe: Boolean) {
            DebugLog.debug(HomepageViewModel.TAG, "onSubscribeStateChange: " + data + "  " + subscribe)
            MainThreadExecutor.execute {
                if (isActivityAlive()) return@execute
                // Assumes a non-null data; a null value throws here.
                updateSubscribeStore(data!!, subscribe)
                updateDeviceSubscribeItem(data, subscribe)
                //刷新我的订阅
                observeUserSubscribe()
            }
        }
    }

    /**
     * 最近使用和收藏引导的隐藏和显示
     */
    private val contentChangeListener = object : ContentListener {
        override fun onContentChanged(category: FileCategory?) {
            DebugLog.debug(TAG, "onContentChanged " + category)
            MainThreadExecutor.execute {
                if (isActivityAlive()) return@execute
                setCollectGuideVisible()
            }
        }

        override fun onRecentChanged(category: FileCategory?) {
            DebugLog.debug(TAG, "onRecentChanged " + category)
            MainThreadExecutor.execute {
                if (isActivityAlive()) return@execute
                refreshRecentItem()
                hideRecentGuideIfNeed()
            }
        }
    }

    /**
     * Each subscribe change re-requests the user's subscriptions, and userSubscribeObserver writes
     * the result into the FLAG_MY_SUB block.
     */
    private fun observeUserSubscribe() {
        viewModel.loadUserSubscribeContent().observe(viewLifecycleOwner, userSubscribeObserver)
    }

    override fun onResume() {
        super.onResume()
        showPcGuideIfNeed()
    }

    /**
     * True only when device subscription data exists and its content list is non-empty.
     */
    private fun updateHasDeviceSubscribe() {
        val deviceSubscribeData = viewModel.getDeviceSubscribeData()
        val contents = deviceSubscribeData?.content
        var hasDeviceSubscribe = (deviceSubscribeData != null && contents != null && contents.isNotEmpty())
        mainShareViewModel.setHasDeviceSubscribe(hasDeviceSubscribe)
    }

    /**
     * If the recent block is present but ContentManager now has no data, the whole list is rebuilt
     * instead of patching that block.
     */
    private fun refreshRecentItem() {
        getIndexFromList(FLAG_RECENT_SUB)
                .takeUnless { it == -1 }
                ?.let {
                    if (!ContentManager.hasAnyData()) {
                        loadContentLibData(false)
                    } else {
                        homepageAdapter.setData(it, viewModel.getRecentData())
                    }
                }
    }

    /**
     * Reloads only when the recent-guide block is shown while ContentManager already has data.
     */
    private fun hideRecentGuideIfNeed() {
        getIndexFromList(FLAG_RECENT_GUIDE)
                .takeUnless { it == -1 }
                ?.let {
                    val hasRecentData = ContentManager.hasAnyData()
                    DebugLog.debug(TAG, "hideRecentGuideIfNeed: $hasRecentData")
                    if (hasRecentData) {
                        loadContentLibData(false)
                    }
                }
    }


    private fun initMainShareViewModel() {
        mainShareViewModel = ViewModelProviders.of(activity).get(MainShareViewModel::class.java)
    }

    /**
     * Checked on every resume. markShown runs right after show, so canShow decides whether it
     * appears again.
     */
    private fun showPcGuideIfNeed() {
        if (PcGuideDialogActivity.canShow(context)) {
            PcGuideDialogActivity.show(context)
            PcGuideDialogActivity.markShown(context)
        }
    }

    /**
     * On success it flips is_sub, and on any result it clears subscribing. Both happen only when a
     * FLAG_DEV_SUB row exists. Without that row, the store below receives the unflipped is_sub.
     */
    private val subscribeStateObserver: Observer<SubscribeResultData> = Observer {
        getIndexFromList(FLAG_DEV_SUB)
                .takeUnless { it == -1 }
                ?.let { index ->
                    if (it.isSuccess) {
                        it.subscribeData.is_sub = !it.subscribeData.is_sub;
                    }
                    it.subscribeData.subscribing = false;
                    homepageAdapter.notifyItemChanged(index);
                }
        if (it.isSuccess) {
            updateSubscribeStore(it.subscribeData, it.subscribeData.is_sub)
            observeUserSubscribe()
        }
    }

    private val userSubscribeObserver = Observer<UserSubscribeHttpData.UserSubscribeContent> {
        getIndexFromList(FLAG_MY_SUB).takeUnless { it == -1 }?.let { index ->
            homepageAdapter.setData(index, it)
        }
    }

    /**
     * Replaces the whole adapter list and then recomputes the device-subscription flag, which
     * loadContentLibData set to false beforehand.
     */
    private val contentLibObserver: Observer<List<SSHomePageBlock>?> = Observer {
        DebugLog.debug(TAG, "contentLibObserver:" + it)
        homepageAdapter.setList(it);
        updateHasDeviceSubscribe()
        //更新背景色
        if (viewModel.getBannerData() != null) {
            mainShareViewModel.setBackgroundColor(viewModel.getBannerData()?.bg)
            // Dark theme only when theme is exactly "dark". A null banner theme yields false.
            mainShareViewModel.setDarkTheme(viewModel.getBannerData()?.theme.equals("dark"))
            homepageAdapter.setBackgroundColor2(viewModel.getBannerData()?.bg);
        }
    }

    override fun createLoadStateViewProvide(): LoadStateViewProvide {
        // Uses requireView, so this works only after onCreateView has returned a view.
        return requireView().findViewById<DefaultLoadStateView>(ResourceIds.loadStateView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_content_library, container, false);
    }

    fun initView() {
        // Each subscribe tap in a row is sent to observeSubscribeState, whose result lands in
        // subscribeStateObserver.
        homepageAdapter = HomepageListAdapter { subscribe, subscribeData ->
            observeSubscribeState(subscribeData, subscribe)
        }
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        recyclerView.adapter = homepageAdapter;
        recyclerView.layoutManager = XLinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(CommonVerticalItemDecoration(DensityUtils.dpToPx(0),
                DensityUtils.dpToPx(0), DensityUtils.dpToPx(16)));
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 300
        itemAnimator.removeDuration = 300
        // Change animations are off, so notifyItemChanged rebinds in place with no cross-fade.
        itemAnimator.supportsChangeAnimations = false
        recyclerView.itemAnimator = itemAnimator

    }

    /**
     * Looks up homePageData only if setHomePageData has not already supplied it. If none is found,
     * nothing is loaded and the flag is left unchanged.
     */
    private fun loadContentLibData(isFirstDataInit: Boolean) {
        if (homePageData == null) {
            homePageData = findHomePageData()
        }
        if (homePageData != null) {
            viewModel.loadHomepageList(isFirstDataInit, homePageData!!).observe(viewLifecycleOwner, contentLibObserver)
            // Cleared until contentLibObserver recomputes it from the loaded data.
            mainShareViewModel.setHasDeviceSubscribe(false)
        }

    }

    /**
     * Returns the first entry with tab_id 1. It returns null if there is none or if reading the
     * list throws.
     */
    private fun findHomePageData(): SSHomePageData? {
        try {
            val homePageMethod = HomeHttpMethod.getInstance()
            val homePageDataList = homePageMethod.homePageDataList
            for (i in 0 until homePageDataList.size) {
                if (homePageDataList.get(i).tab_id == 1) {
                    return homePageDataList.get(i)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        ContentManager.unregisterListener(contentChangeListener)
        SubscribeServiceManager.getInstance().removeListener(subscribeChangeListener)
        ConnectManager.getInstance().removeListener(loginStateListener)
    }

    /**
     * initView creates homepageAdapter and initMainShareViewModel assigns mainShareViewModel. Both
     * must finish before loadContentLibData(true) and the observers use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        ContentManager.registerListener(contentChangeListener)
        SubscribeServiceManager.getInstance().addListener(subscribeChangeListener)
        ConnectManager.getInstance().addListener(loginStateListener)
        initView();
        initMainShareViewModel();
        loadContentLibData(true)
    }

    /**
     * Returns true when there is no activity or it is finishing or destroyed. Callers treat true
     * as the signal to skip their work.
     */
    private fun isActivityAlive(): Boolean {
        val activity = activity ?: return true
        return activity.isFinishing || activity.isDestroyed
    }

    /**
     * Reloads when the collect-guide block is shown while collected data exists, or when it is
     * absent while none exists. The return stops the second check from also running.
     */
    private fun setCollectGuideVisible() {
        getIndexFromList(FLAG_COLLECT_GUIDE)
                .takeUnless { it == -1 }
                ?.let {
                    val hasCollectedData = LocalMediaHelper.getInstance().hasCollectedData()
                    DebugLog.debug(TAG, "setCollectGuideVisible: $hasCollectedData")

                    if (hasCollectedData) {
                        loadContentLibData(false)
                    }
                    return
                }
        if (!LocalMediaHelper.getInstance().hasCollectedData()) {
            loadContentLibData(false);
        }
    }

    /**
     * Must be set before loadContentLibData to take effect. Once homePageData is non-null, the
     * lookup in loadContentLibData is skipped.
     */
    fun setHomePageData(ssHomePageData: SSHomePageData) {
        homePageData = ssHomePageData
    }


    private fun observeSubscribeState(data: SubscribeData, subscribe: Boolean) {
        viewModel.updateSubscribe(subscribe, data).observe(viewLifecycleOwner, subscribeStateObserver)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChange(event: UserLoginEvent) {
        DebugLog.debug(TAG, "UserLoginEvent " + event)
        if (isActivityAlive()) return
        loadContentLibData(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenDeviceSubscribe(event: OpenDeviceSubscribeEvent) {
        DebugLog.debug(TAG, "OpenDeviceSubscribeEvent " + event)
        if (isActivityAlive()) return
        updateTopBlock(event.isOpen)

    }

    /**
     * 打开设备订阅时把顶部块插入到列表顶部,关闭时从列表中移除
     */
    private fun updateTopBlock(open: Boolean) {
        val topBlock = viewModel.getDeviceSubscribeData();
        if (open) {
            if (topBlock != null) {
                requireView().findViewById<RecyclerView>(ResourceIds.recyclerView).scrollToPosition(0);
                topBlock.layout_type = FLAG_DEV_SUB;
                homepageAdapter.addData(0, topBlock);
            }
        } else {
            homepageAdapter.data.forEachIndexed { index, ssHomePageBlock ->
                if (ssHomePageBlock.layout_type == FLAG_DEV_SUB) {
                    homepageAdapter.removeAt(index)
                    return
                }
            }
        }
    }

    /**
     * 通用订阅状态改变,更新设备支持和订阅列表的选中状态
     */
    private fun updateDeviceSubscribeItem(data: SubscribeData, subscribe: Boolean) {
        // The block at that index is cast to DeviceSubscribeContent. Only the first item with a
        // matching sub_id is updated, and the row is redrawn only if such an item was found.
        getIndexFromList(FLAG_DEV_SUB)
                .takeUnless { it == -1 }
                ?.let { index ->
                    val deviceSubscribeContent = homepageAdapter.data[index] as DeviceSubscribeHttpData.DeviceSubscribeContent;
                    var find = false;
                    for (item in deviceSubscribeContent.content) {
                        if (item.sub_id == data.sub_id) {
                            find = true
                            item.is_sub = subscribe;
                            break
                        }
                    }
                    if (find) {
                        homepageAdapter.notifyItemChanged(index);
                    }
                }
    }

    private fun updateSubscribeStore(data: SubscribeData, subscribe: Boolean) {
        if (subscribe) {
            HomepageSubscribeHolder.SubscribeStore.getInstance().add(data)
            return
        }
        HomepageSubscribeHolder.SubscribeStore.getInstance().remove(data);
    }

    /**
     * Linear search that returns the first block whose layout_type matches, or -1. For example,
     * with types [1001, 5, 2], looking up 5 gives 1. When no list is passed, the adapter's current
     * data is searched.
     */
    private fun getIndexFromList(layoutType: Int, list: List<SSHomePageBlock>? = null): Int {
        var list = list
        if (list == null) {
            list = homepageAdapter.data
        }
        var index = -1
        var i = 0
        for (ssHomePageBlock in list) {
            if (ssHomePageBlock.layout_type == layoutType) {
                index = i
                break
            }
            i++
        }
        DebugLog.debug(TAG, "getIndexFromList: layoutType $layoutType index $index")
        return index
    }


    /**
     * These values are compared against each block's layout_type to locate specific rows in the
     * adapter list.
     */
    companion object {
        private const val TAG = "ContentLibFragment"
        private const val FLAG_COLLECT_GUIDE = 1004;
        private const val FLAG_RECENT_GUIDE = 1005;
        private const val FLAG_DEV_SUB = 1001;
        private const val FLAG_MY_SUB = 5;
        private const val FLAG_RECENT_SUB = 2;
    }
}
