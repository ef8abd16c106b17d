/*
 * Builds the ordered list of blocks shown on the homepage and exposes it, along with subscription
 * results, through LiveData. loadHomepageList starts six independent background fetches: device
 * subscriptions, two banner slots, user subscriptions, a screen-sharing guide and local recents.
 * Each fetch posts its result through MainThreadExecutor, raises its own flag and calls a local
 * check, which assembles the list only once all six flags are set. Assembly maps the server's
 * layout blocks to concrete items, then on a background thread inserts guide, banner and share
 * items depending on local collect files and recent data. It finally publishes the list and
 * updates the banner and device-subscription fields through MainThreadExecutor.
 */
package com.selsarix.tvpi.module.homepager.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.content.ContentManager
import com.selsarix.smartscreen.data.banner.BannerHttpData
import com.selsarix.smartscreen.data.banner.DeviceSubscribeHttpData
import com.selsarix.smartscreen.data.banner.SubscribeData
import com.selsarix.smartscreen.data.banner.UserSubscribeHttpData
import com.selsarix.smartscreen.data.cloud.FileCategory
import com.selsarix.smartscreen.data.cloud.FileData
import com.selsarix.smartscreen.data.function.homepage.PlayShareScreenHttpData
import com.selsarix.smartscreen.data.function.homepage.SSCollectGuideContentData
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock
import com.selsarix.smartscreen.data.function.homepage.SSHomePageData
import com.selsarix.smartscreen.repository.http.home.HomeHttpMethod
import com.selsarix.smartscreen.utils.DebugLog
import com.selsarix.tvpi.base.mvvm.BaseViewModel
import com.selsarix.tvpi.module.cloud.db.CloudDbManager
import com.selsarix.tvpi.module.contentsub.SubscribeHelper
import com.selsarix.tvpi.module.homepager.subscribe.HomepageSubscribeHolder
import com.selsarix.tvpi.module.homepager.adapter.bean.CollectGuideData
import com.selsarix.tvpi.module.homepager.adapter.bean.HomeRecentData
import com.selsarix.tvpi.module.homepager.adapter.bean.RecentGuideData
import com.selsarix.tvpi.module.homepager.adapter.bean.SubscribeResultData
import com.selsarix.tvpi.module.login.LoginManager2
import com.selsarix.tvpi.thread.MainThreadExecutor
import com.selsarix.tvpi.thread.ThreadUtils
import com.google.gson.Gson

class HomepageViewModel: BaseViewModel() {

    companion object {
        val TAG = HomepageViewModel::class.simpleName
    }

    /**
     * The same instance is returned by every loadHomepageList call, so overlapping loads all write
     * into it and the last one to finish decides what observers see.
     */
    private val homepageListLiveData = MutableLiveData<List<SSHomePageBlock>>()

    /**
     * Cleared at the start of each load and set only when that load's list is posted, so
     * getDeviceSubscribeData returns null while a load is in progress.
     */
    private var deviceSubscribeData: DeviceSubscribeHttpData.DeviceSubscribeContent? = null

    /**
     * Holds the top banner, kept only when its style is 2; it is also nulled when assembly takes
     * the no-recents branch, and getBannerData reflects that.
     */
    private var bannerData: BannerHttpData.FunctionContent? = null

    /**
     * Both live for the view model's lifetime and are returned again on each call; their values
     * are set only inside MainThreadExecutor blocks.
     */
    private val userSubscribeLiveData = MutableLiveData<UserSubscribeHttpData.UserSubscribeContent>()
    private val subscribeResultLiveData = MutableLiveData<SubscribeResultData>()

    /**
     * Returns the LiveData at once; the list arrives later, after all six fetches below have
     * reported. LOADING is signalled only on a first fetch, so refreshes update without it.
     */
    fun loadHomepageList(firstFetch: Boolean, layoutPositionListData: SSHomePageData):LiveData<List<SSHomePageBlock>>{
        if (firstFetch) {
            loadStateLiveData.value = LoadState.LOADING
        }

        val homepageList = ArrayList<SSHomePageBlock>()

        // One flag per fetch. These flags and the result variables below are locals captured by
        // the fetch callbacks and checkLoadHomepageList, and they are written only inside
        // MainThreadExecutor blocks.
        var isGetDeviceSubscribeData = false
        var isGetBannerData = false
        var isGetRecentPushData = false
        var isGetUserSubscribeData = false
        var isGetPlayShareScreenData = false
        var isGetHomeTopBannerData = false

        // -1 means no block of that type was placed, and the insert steps then skip the items
        // anchored on it.
        var collectItemIndex = -1
        var recentItemIndex = -1
        var collectContentList: List<SSCollectGuideContentData>? = null

        var deviceSubscribeHttpData: DeviceSubscribeHttpData.DeviceSubscribeContent? = null
        var bannerHttpData: BannerHttpData.FunctionContent? = null
        var templateUserSubscribeContent: UserSubscribeHttpData.UserSubscribeContent? = null
        var playShareContent: PlayShareScreenHttpData? = null
        var recentPushDbData: HomeRecentData? = null

        deviceSubscribeData = null


        // Called by every fetch callback. Only the call that sets the last remaining flag passes
        // the check, so the list is built once per load.
        fun checkLoadHomepageList() {
            if (isGetDeviceSubscribeData && isGetBannerData && isGetRecentPushData && isGetUserSubscribeData && isGetPlayShareScreenData && isGetHomeTopBannerData) {

                // Blocks with layout_type 3 are dropped. Indices recorded below are positions in
                // homepageList, and later inserts use them as such.
                layoutPositionListData.blocks?.filter {
                    it.layout_type != 3
                }?.forEach { ssHomePageBlock ->
                    when(ssHomePageBlock.layout_type){
                        // The collect block's position anchors the guide and share inserts, and
                        // its contents are reused by the collect guide item.
                        1->{
                            homepageList.add(ssHomePageBlock)
                            collectItemIndex = homepageList.lastIndex
                            collectContentList = ssHomePageBlock.contents
                        }
                        2 -> {
                            // The layout block itself is not shown. It is replaced by the locally
                            // built recents carrying the block's title, and omitted entirely when
                            // no category had recents.
                            if (recentPushDbData?.mediaListMap?.isNotEmpty() == true) {
                                recentPushDbData?.title = ssHomePageBlock.title
                                recentPushDbData?.layout_type = 2
                                homepageList.add(recentPushDbData!!)
                                recentItemIndex = homepageList.lastIndex
                            }
                        }
                        5 -> {
                            // When the subscription fetch left null (logged out and no response),
                            // an empty content still fills the slot, so the block keeps its
                            // position and title.
                            if (templateUserSubscribeContent == null) {
                                templateUserSubscribeContent = UserSubscribeHttpData.UserSubscribeContent()
                            }
                            templateUserSubscribeContent!!.title = ssHomePageBlock.title
                            templateUserSubscribeContent!!.layout_type = 5
                            homepageList.add(templateUserSubscribeContent!!)
                        }
                        else -> {
                            homepageList.add(ssHomePageBlock)
                        }
                    }

                }

                // Snapshot of the field, so the background step uses the top banner present when
                // assembly began.
                val topBannerData = bannerData
                // Database and recents checks below run off the main thread. homepageList is
                // mutated here and handed to MainThreadExecutor only after all inserts finish.
                ThreadUtils.runInBackground {
                    var clearTopBanner = false
                    if (!hasLocalCollectData()) {
                        // Example: blocks of types 1, 2 and 4 give [collect, recents, other] with
                        // collectItemIndex 0. With no collected files, the guide goes to index 1
                        // and the share guide to index 2, giving [collect, guide, share, recents,
                        // other].
                        if (collectItemIndex != -1) {
                            collectItemIndex += 1
                            val collectGuideData = CollectGuideData()
                            collectGuideData.layout_type = 1004
                            collectGuideData.contents = collectContentList
                            homepageList.add(collectItemIndex, collectGuideData)

                            // Advance past the guide so the share item lands directly after it
                            // rather than before it.
                            collectItemIndex++
                            if (playShareContent != null && playShareContent?.data!=null &&playShareContent?.data!!.isNotEmpty()) {
                                playShareContent!!.layout_type = 1003
                                homepageList.add(collectItemIndex, playShareContent!!)
                            }
                        }
                    } else if (!hasRecentPushData()) {

                        // Collected files exist but there are no recents. A recents guide takes
                        // the slot after the collect block, and the home and top banners are not
                        // inserted in this branch.
                        if (collectItemIndex != -1) {
                            collectItemIndex ++
                            val recentGuideData = RecentGuideData()
                            recentGuideData.layout_type = 1005
                            homepageList.add(collectItemIndex, recentGuideData)
                            collectItemIndex++
                            if (playShareContent != null && playShareContent?.data!=null &&playShareContent?.data!!.isNotEmpty()) {
                                playShareContent!!.layout_type = 1003
                                homepageList.add(collectItemIndex, playShareContent!!)
                            }
                        }
                        bannerHttpData = null
                        // Tells the main-thread step to null bannerData, so getBannerData reports
                        // no top banner in this state.
                        clearTopBanner = true
                    } else {
                        // Both collect files and recents exist. The home banner goes right after
                        // the recents block, and the share guide is appended at the end.
                        if (recentItemIndex != -1 && bannerHttpData != null&& bannerHttpData!!.content!=null&& bannerHttpData!!.content.isNotEmpty()) {
                            recentItemIndex += 1
                            bannerHttpData!!.layout_type = 1002
                            homepageList.add(recentItemIndex, bannerHttpData!!)
                        }

                        if (playShareContent != null && playShareContent?.data!=null &&playShareContent?.data!!.isNotEmpty()) {
                            playShareContent!!.layout_type = 1003
                            homepageList.add(playShareContent!!)
                        }
                        // Inserted last at index 0, so the index-based insert above was computed
                        // before this shift. This is the only branch that shows the top banner.
                        if(topBannerData !=null&&topBannerData.content!=null&&topBannerData.content!!.isNotEmpty()){
                            topBannerData.layout_type = 1000
                            homepageList.add(0,topBannerData)
                        }
                    }

                    // Fields and LiveData are touched only here, because LiveData.value must be
                    // set on the main thread.
                    MainThreadExecutor.execute {
                        if (clearTopBanner) {
                            bannerData = null
                        }
                        deviceSubscribeData = deviceSubscribeHttpData
                        homepageListLiveData.value = homepageList
                    }

                }

                // Runs right after the background assembly is scheduled, so LOAD_FINISH can be
                // observed before the list itself is posted.
                if (firstFetch) {
                    loadStateLiveData.value = LoadState.LOAD_FINISH
                }
            }

        }

        //获取设备订阅数据
        ThreadUtils.runInBackground {

            // A null result is stored as-is and only surfaces through getDeviceSubscribeData after
            // assembly.
            val data = HomeHttpMethod.getInstance().getDeviceSubscribeContent(
                LoginManager2.getInstance().userInfo?.access_token,
                LoginManager2.getInstance().userInfo?.open_id,
                "100"
            )

            Log.d(TAG, "getContentLibListData: deviceSubscribeHttpData $data")
            MainThreadExecutor.execute {
                isGetDeviceSubscribeData = true
                deviceSubscribeHttpData = data
                checkLoadHomepageList()
            }

        }

        //获取首页banner数据
        ThreadUtils.runInBackground {

            val data = HomeHttpMethod.getInstance().getBannerContent("home_banner",
                LoginManager2.getInstance().userInfo?.access_token,
                LoginManager2.getInstance().userInfo?.open_id)
            DebugLog.debug(TAG, "getContentLibListData: bannerHttpData $data")
            MainThreadExecutor.execute {
                isGetBannerData = true
                bannerHttpData = data
                // Style 2 is rejected here but required for the top banner below, so the two
                // banner slots never keep the same style.
                if(bannerHttpData?.style ==2){
                    bannerHttpData = null
                }
                checkLoadHomepageList()
            }

        }

        //获取首页顶部banner数据
        ThreadUtils.runInBackground {

            val data = HomeHttpMethod.getInstance().getBannerContent("home_top_banner",
                LoginManager2.getInstance().userInfo?.access_token,
                LoginManager2.getInstance().userInfo?.open_id)
            DebugLog.debug(TAG, "getContentLibListData: homeTopBannerHttpData $data")
            MainThreadExecutor.execute {
                isGetHomeTopBannerData = true
                bannerData = data
                //目前首页只支持轮播展示样式
                if(bannerData?.style !=2){
                    bannerData = null
                }
                checkLoadHomepageList()
            }

        }
        
        //获取订阅数据
        ThreadUtils.runInBackground {

            var data = HomeHttpMethod.getInstance().getUserSubscribeContent(
                LoginManager2.getInstance().userInfo?.access_token,
                LoginManager2.getInstance().userInfo?.open_id,
                "100"
            )

            DebugLog.debug(TAG, "getContentLibListData: userSubscribeHttpData $data")

            // On a failed fetch, a logged-in user gets the list cached by SubscribeStore, while a
            // successful fetch refreshes that cache. A logged-out failure stays null.
            if (data == null) {
                if (LoginManager2.getInstance().isLogin) {
                    data = UserSubscribeHttpData.UserSubscribeContent()
                    data.content = HomepageSubscribeHolder.SubscribeStore.getInstance()
                        .subscribeList
                }
            } else {
                HomepageSubscribeHolder.SubscribeStore.getInstance()
                    .saveSubscribeList(data.content)
            }
            MainThreadExecutor.execute {
                isGetUserSubscribeData = true

                templateUserSubscribeContent = data
                checkLoadHomepageList()
            }
        }


        //获取亮屏教学数据
        ThreadUtils.runInBackground {

            // Any network or parse exception leaves data null, which assembly treats as no share
            // guide. The flag is still raised, so the load does not stall.
            var data: PlayShareScreenHttpData? = null
            try {
                val resultString =
                    HomeHttpMethod.getInstance().getPlayShareScreen("knowShareScreen")
                data = Gson().fromJson(resultString, PlayShareScreenHttpData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            DebugLog.debug(TAG, "getContentLibListData: playShareScreenHttpData $data")

            // Copied to a val so the main-thread lambda captures a fixed value rather than the
            // mutable var.
            val newData = data
            MainThreadExecutor.execute {
                isGetPlayShareScreenData = true
                playShareContent = newData
                checkLoadHomepageList()
            }
        }

        //获取最近推送数据
        ThreadUtils.runInBackground {

            // Reads local recents directly. The result is never null, but its map may be empty,
            // which drops the recents block.
            val data = getRecentData()
            DebugLog.debug(TAG, "getContentLibListData: recentPushDbData $data")

            MainThreadExecutor.execute {
                isGetRecentPushData = true
                recentPushDbData = data
                checkLoadHomepageList()
            }
        }
        return homepageListLiveData
    }

    /**
     * Returns whatever the latest load left: null before any top-banner fetch, after a
     * non-carousel style, or after the no-recents branch.
     */
    fun getBannerData() = bannerData

    fun getDeviceSubscribeData() = deviceSubscribeData

    /**
     * Uses the same fallback as the homepage fetch, but the posted value is never null. A
     * logged-out failure becomes an empty content, and layout_type is forced to 5 to match the
     * subscribe block.
     */
    fun loadUserSubscribeContent(): LiveData<UserSubscribeHttpData.UserSubscribeContent> {
        ThreadUtils.runInBackground {
            val data = HomeHttpMethod.getInstance().getUserSubscribeContent(
                LoginManager2.getInstance().userInfo?.access_token,
                LoginManager2.getInstance().userInfo?.open_id,
                "100"
            )

            DebugLog.debug(TAG, "getContentLibListData: userSubscribeHttpData $data")

            val subscribeContent = if (data == null) {
                if (LoginManager2.getInstance().isLogin) {
                    val newData = UserSubscribeHttpData.UserSubscribeContent()
                    newData.content = HomepageSubscribeHolder.SubscribeStore.getInstance()
                        .subscribeList
                    newData
                } else {
                    null
                }
            } else {
                HomepageSubscribeHolder.SubscribeStore.getInstance()
                    .saveSubscribeList(data.content)

                data
            }

            MainThreadExecutor.execute {
                userSubscribeLiveData.value = (subscribeContent ?: UserSubscribeHttpData.UserSubscribeContent()).apply {
                    layout_type = 5
                }
            }

        }

        return userSubscribeLiveData
    }

    /**
     * Collects at most 2 documents, 3 videos, 3 images and 2 links from ContentManager recents, in
     * that order, which the LinkedHashMap keeps. Categories with null or empty lists get no entry.
     * Example: 5 videos and no images yield a VIDEO entry holding the first 3 and no IMAGE key.
     */
    fun getRecentData(): HomeRecentData {
        val clipBoardArray = LinkedHashMap<FileCategory, List<FileData>>()
            val list = ContentManager.getRecents(FileCategory.DOC)
            if (list?.isNotEmpty() == true) {
                val docList = ArrayList<FileData>()
                for (mediaData in list) {
                    docList.add(mediaData)
                    // Checked after adding, so the loop stops as soon as the list reaches the cap.
                    if (docList.size >= 2) {
                        break
                    }
                }
                clipBoardArray[FileCategory.DOC] = docList
            }

            val videoList = ContentManager.getRecents(FileCategory.VIDEO)
            if (videoList?.isNotEmpty() == true) {
                val newList = ArrayList<FileData>()
                for (mediaData in videoList) {
                    newList.add(mediaData)
                    if (newList.size >= 3) {
                        break
                    }
                }
                clipBoardArray[FileCategory.VIDEO] = newList
            }

            val imageList = ContentManager.getRecents(FileCategory.IMAGE)
            if (imageList?.isNotEmpty() == true) {
                val newList = ArrayList<FileData>()
                for (mediaData in imageList) {
                    newList.add(mediaData)
                    if (newList.size >= 3) {
                        break
                    }
                }
                clipBoardArray[FileCategory.IMAGE] = newList
            }

            val urlList = ContentManager.getRecents(FileCategory.URL)
            if (urlList?.isNotEmpty() == true) {
                val newList = ArrayList<FileData>()
                for (mediaData in urlList) {
                    newList.add(mediaData)
                    if (newList.size >= 2) {
                        break
                    }
                }
                clipBoardArray[FileCategory.URL] = newList
            }

        DebugLog.debug(TAG, "getRecentData: total map=$clipBoardArray")

        val recentData = HomeRecentData()
        // Type 2 matches the recents layout block this data replaces during assembly.
        recentData.layout_type = 2
        recentData.mediaListMap = clipBoardArray

        return recentData
    }


    /**
     * Decides whether the collect guide is inserted; it is called only from the background
     * assembly step.
     */
    private fun hasLocalCollectData(): Boolean {
        val hasData = CloudDbManager.getInstance().hasFiles()
        DebugLog.debug(TAG, "hasLocalCollectData: $hasData")
        return hasData
    }

    /**
     * Consulted only when collected files exist; false selects the recents-guide branch.
     */
    private fun hasRecentPushData(): Boolean {

        val hasAny = ContentManager.hasAnyData()
        DebugLog.debug(TAG, "hasRecentPushData $hasAny")
        return hasAny
    }

    /**
     * Each call posts one SubscribeResultData holding the request flag, the item and the helper's
     * success value, so observers can tell which action the result belongs to. All calls share one
     * LiveData.
     */
    fun updateSubscribe(isUnSubscribe: Boolean, subscribeData: SubscribeData): LiveData<SubscribeResultData> {
        ThreadUtils.runInBackground {
            val success = if (isUnSubscribe) SubscribeHelper.getInstance().unsubscribe(subscribeData.sub_id, subscribeData.name)
            else SubscribeHelper.getInstance().subscribe(subscribeData.sub_id, subscribeData.name)
            MainThreadExecutor.execute {
                subscribeResultLiveData.value = SubscribeResultData(isUnSubscribe, subscribeData, success)
            }
        }
        return subscribeResultLiveData
    }
}
