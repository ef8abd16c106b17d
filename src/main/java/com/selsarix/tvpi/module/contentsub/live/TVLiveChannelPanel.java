/*
 * Self-contained live-channel view: inflates a layout holding a vertical category list, a
 * load-status view and a pager of channel pages. refresh fetches the category names on an IO
 * thread and handles the result on the main thread. On success, updateViews prepends a
 * local-favourites entry and builds one TVLiveChannelPage per category, each carrying the sub id
 * and name. It then installs the pages in the pager. Choosing a category calls switchToPage with
 * the same index, so list and pager positions must line up, and setSubInfo must be called before a
 * load finishes because pages copy its values only when built.
 */
package com.selsarix.tvpi.module.contentsub.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.core.http.params.RequestParams;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.data.BaseData;
import com.selsarix.publib.data.tvlive.TVLiveCategoryResp;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.publib.utils.LogUtil2;
import com.selsarix.tvpi.module.live.adapter.TVLiveCategoryAdapter;
import com.selsarix.tvpi.view.LoadTipsView;
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class TVLiveChannelPanel {
    private static final String TAG = "TVLive";
    private RecyclerView categoryRecycler;
    private TVLiveViewPager channelViewPager;
    private View rootView;

    private TVLiveCategoryAdapter categoryAdapter;
    private LoadTipsView loadTipsView;
    private Context context;
    /**
     * Pages in the same order as channelResp.data. updateViews replaces this list, and
     * switchToPage indexes into it.
     */
    List<TVLiveChannelPage> fragments = new ArrayList<>();
    private TVLiveCategoryResp channelResp;
    private ChannelPagerAdapter pagerAdapter;

    /**
     * Null until setSubInfo is called; handed to each page built in updateViews.
     */
    private String subId = null;
    private String subName = null;

    public TVLiveChannelPanel(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(LayoutRes.view_tvlive,null,false);
        initViews();
    }


    private void initViews() {

        ImageView mark_iv = rootView.findViewById(ResourceIds.anim_mark_icon);

        loadTipsView = rootView.findViewById(ResourceIds.tvlive_loadtipview);
        // Tapping the status view shows it again, sets its image with value 0 and retries the
        // category request.
        loadTipsView.setLoadTipsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTipsView.setVisibility(View.VISIBLE);
                loadTipsView.setLoadTipsIV(0);
                loadChannelClasses();
            }
        });

        //频道分类列表
        categoryRecycler = (RecyclerView) rootView.findViewById(ResourceIds.tvlive_category_recyclerview);
        // List height is the screen height minus 80dp and its width is 86dp; if 80dp converts to
        // 120px, a 1080px-tall screen gives 960px.
        int height = context.getResources().getDisplayMetrics().heightPixels-DisplayUtil.dip2px(context,
            80);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 86),
            height);
        categoryRecycler.setLayoutParams(params);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(layoutManager);
        CommonVerticalItemDecoration decoration = new CommonVerticalItemDecoration(
                0, 0,
                DisplayUtil.dip2px(context, 50));
        categoryRecycler.addItemDecoration(decoration);

        categoryAdapter = new TVLiveCategoryAdapter(context, categoryRecycler, layoutManager);
        // A selection moves the pager to the same index. Index 0 is the favourites entry that
        // updateViews inserts.
        categoryAdapter.setOnCategorySelectListener(new TVLiveCategoryAdapter.CategorySelectListener() {
            @Override
            public void onCategorySelected(int position) {
                switchToPage(position);
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);


        //换台面板
        channelViewPager = (TVLiveViewPager) rootView.findViewById(ResourceIds.tvlive_viewpager);
        // This limit of 3 is lowered to 1 in updateViews once the pages exist.
        channelViewPager.setOffscreenPageLimit(3);

    }

    private void loadChannelClasses() {
        // The request runs on Schedulers.io, and the callbacks run on the Android main thread so
        // they can touch views directly.
        TVLiveApiClient.getInstance().getApi().getChannelClasses(RequestParams.create(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // If reading the body throws, result stays empty and the empty-result
                        // branch below shows the load tips.
                        String result = "";
                        try {
                            result = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "URL_TVLIVE_CHANNEL_CLASS onResponse: " + result);

                        if (context == null) {
                            LogUtil2.logError(TAG, "fragment or activity was destroyed");
                            return;
                        }

                        // An empty body, and a body that BaseData.load cannot turn into a response
                        // with data, both show the tips with code 2; onError uses code 1.
                        if (TextUtils.isEmpty(result)) {
                            loadTipsView.setLoadTips("", 2);
                            loadTipsView.setVisibility(View.VISIBLE);

                        } else {
                            // Kept in a field because updateViews reads and extends its data list.
                            channelResp = BaseData.load(result, TVLiveCategoryResp.class);
                            if (channelResp == null || channelResp.data == null) {
                                loadTipsView.setLoadTips("", 2);
                                loadTipsView.setVisibility(View.VISIBLE);
                            } else {
                                //已解析
                                updateViews();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null)
                            LogUtil2.logError(TAG, "tvlive channel class onError: " + e.getMessage());

                        if (context == null) {
                            LogUtil2.logError(TAG, "fragment or activity was destroyed");
                            return;
                        }

                        loadTipsView.setVisibility(View.VISIBLE);
                        loadTipsView.setLoadTips("", 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Inserting "MyLocalCollect" at index 0 shifts the server categories up by one: server data
     * [A, B] becomes [MyLocalCollect, A, B], which gives three pages, and the pager opens on index
     * 1, which is A.
     */
    private void updateViews() {
        //第一项，本地收藏
        channelResp.data.add(0, "MyLocalCollect");

        // The adapter gets the list after the insert, so its positions match the pages built
        // below.
        categoryAdapter.setItems(channelResp.data);

        loadTipsView.setVisibility(View.GONE);

        // A new list is built on each load and a new pager adapter is made from it, so a reload
        // replaces every page.
        fragments = new ArrayList<>();

        Log.d(TAG, "updateViews: fragments.size = " + fragments.size());
        for (int i = 0; i < channelResp.data.size(); i++) {
            Log.d(TAG, "updateViews: stype_id:" + channelResp.data.get(i));
            TVLiveChannelPage fragment = new TVLiveChannelPage(context);
            fragment.setCategory(channelResp.data.get(i));
            fragment.setSubInfo(subId, subName);
            fragments.add(fragment);
        }
        Log.d(TAG, "updateViews: fragments.size = " + fragments.size());

        // ViewPager keeps one page on each side of the current one; destroyItem deactivates pages
        // that fall beyond that.
        channelViewPager.setOffscreenPageLimit(1);
        pagerAdapter = new ChannelPagerAdapter(context, fragments);
        channelViewPager.setAdapter(pagerAdapter);

        // The favourites entry is always inserted, so size is at least 1; whenever the server sent
        // any category, the pager starts on the first of them.
        if (fragments.size() > 1) {
            //本类第一个收藏，第二个才是正真的第一个分类
            switchToPage(1);
        } else {
            switchToPage(0);
        }

        // post waits until the list has been laid out, so getHeight returns its real height
        // instead of 0.
        categoryRecycler.post(new Runnable() {
            @Override
            public void run() {
                channelViewPager.setHeight(categoryRecycler.getHeight());;
            }
        });
    }


    /**
     * The pager's page objects are the page views themselves, which is why isViewFromObject
     * compares them by identity.
     */
    private class ChannelPagerAdapter extends PagerAdapter {
        private List<TVLiveChannelPage> fragments;

        public ChannelPagerAdapter(Context context,List<TVLiveChannelPage> fragments) {
            this.fragments = fragments;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return o == view;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Log.d(TAG, "instantiateItem, position=" + position + ", title=" + TVLiveChannelPanel.this.fragments.get(position).getTitle());
            // The page view is added and the page is marked active; destroyItem undoes both for
            // the same position.
            container.addView(fragments.get(position).getView());
            fragments.get(position).setActive(true);
            return fragments.get(position).getView();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Log.d(TAG, "destroyItem, position=" + position + ", title=" + fragments.get(position).getTitle());
            fragments.get(position).setActive(false);
            container.removeView(fragments.get(position).getView());
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Fetches the categories again; each successful load rebuilds all the pages.
     */
    public void refresh() {
        loadChannelClasses();
    }

    public void setSubInfo(String subId, String subName) {
        this.subId = subId;
        this.subName = subName;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The page is activated here as well, because setCurrentItem on a page that is already
     * instantiated does not go through instantiateItem.
     */
    private void switchToPage(int position) {
        Log.d(TAG, "switch to pos : " + position);
        channelViewPager.setCurrentItem(position);
        fragments.get(position).setActive(true);
    }
}
