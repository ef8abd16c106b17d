/*
 * Shows the current user's square subscription list in a vertical RecyclerView. The list is loaded
 * on a background thread, and the load-state view switches between loading, empty and finished.
 * Tapping a row's subscribe control hands the item to ToggleSubscribeTask on a background thread,
 * and its result comes back on the UI thread to update that row. State changes made elsewhere
 * arrive through the SubscribeServiceManager listener and through EventBus events. Both paths go
 * into onSubscribeStateChanged, and the registrations made in onCreate are undone in onDestroy.
 */
package com.selsarix.tvpi.module.contentsub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.banner.SubscribeData;
import com.selsarix.smartscreen.data.banner.UserSubscribeHttpData;
import com.selsarix.smartscreen.repository.http.subscribe.SubscribeRepository;
import com.selsarix.subscribe.ContentSubscribeChangeEvent;
import com.selsarix.tvpi.base.mvvm.view.DefaultLoadStateView;
import com.selsarix.tvpi.module.contentsub.contentlist.ContentSubscribeListAdapter;
import com.selsarix.tvpi.module.contentsub.contentlist.SubscribeItemListener;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.util.StatusBarHelper;

import app.service.ServiceFactory;
import app.service.api.AccountApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentSubscribeListActivity extends BaseActivity implements SubscribeItemListener {
    private ImageView backButton;
    private ImageView searchButton;
    private RecyclerView recyclerView;
    private ContentSubscribeListAdapter adapter;
    private DefaultLoadStateView loadStateView;

    /**
     * Replaced on the UI thread by loadSubscribeList with a list filled in the background, and
     * read on the UI thread. Its indices are used as layout positions in refreshItemState, so its
     * order must match the adapter's rows.
     */
    private volatile List<SubscribeData> subscribeList = new ArrayList<>();

    /**
     * Added to SubscribeServiceManager in onCreate and removed in onDestroy. ToggleResultTask
     * passes this same instance to notifyListeners together with the changed item.
     */
    OnSubscribeResultListener stateListener = new OnSubscribeResultListener() {
        @Override
        public void onSubscribeResult(SubscribeData task, boolean isSub) {
            //状态传回来
            onSubscribeStateChanged(task, isSub);
        }
    };

    private void initView() {
        backButton = findViewById(ResourceIds.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(ResourceIds.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(DrawableIds.content_subscribe_list_divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ContentSubscribeListAdapter(this);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        loadStateView = findViewById(ResourceIds.loadStateView);
        loadStateView.setLoadTipsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the load tips runs the whole load again, including showing the loading
                // view.
                loadSubscribeList(true);
            }
        });

        searchButton = findViewById(ResourceIds.searchTv);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentSubscribeSearchActivity.start(ContentSubscribeListActivity.this, "square");
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ContentSubscribeListActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failure to start is printed and swallowed, so the caller never sees an exception.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);

        // setContentView must come before initView, whose findViewById calls need the layout.
        // initView in turn must come before loadSubscribeList, which uses loadStateView and
        // adapter.
        setContentView(LayoutRes.content_subscribe_list);
        initView();
        loadSubscribeList(false);

        SubscribeServiceManager.getInstance().addListener(stateListener);

        EventBus.getDefault().register(this);

        SubscribeStats.trackEvent("subscription_recommend_page_show");
    }

    @Override
    protected void onDestroy() {
        SubscribeServiceManager.getInstance().removeListener(stateListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * With BACKGROUND mode the handler may run off the main thread. onSubscribeStateChanged
     * therefore posts the row refresh with runOnUiThread. Events without data are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ContentSubscribeChangeEvent event) {
        if (event == null || event.data == null) return;
        SubscribeData data = event.data;
        onSubscribeStateChanged(data, data.is_sub);
    }

    private void loadSubscribeList(boolean reload) {
        // The loading view is shown at once on the calling UI thread, before the background fetch
        // starts.
        loadStateView.showLoadingView();

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<SubscribeData> loaded = new ArrayList<>();
                AccountApi service = ServiceFactory.getService(AccountApi.class);
                // With no signed-in user nothing is fetched, so the empty list leads to the empty
                // view.
                if (service.getCurrentUser() != null) {
                    UserSubscribeHttpData squareList = SubscribeRepository.getInstance().getSquareSubscribeList();
                    Log.d("SmartSubscribe", "getSubscribeSquareList : " + squareList);
                    // Items are copied only when every link of the response chain is non-null and
                    // content is not empty. Any missing level leaves the list empty.
                    if (squareList != null && squareList.data != null && squareList.data.content != null && !squareList.data.content.isEmpty()) {
                        loaded.addAll(squareList.data.content);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is finishing or destroyed when the fetch returns, the
                        // result is dropped and no views are touched.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        subscribeList = loaded;

                        if (subscribeList.isEmpty()) {
                            loadStateView.showListEmptyView();
                        } else {
                            loadStateView.showLoadFinishView();
                            adapter.addSubscribeData(subscribeList);
                        }
                    }
                });
            }
        });
    }

    private void toggleSubscribe(SubscribeData data) {
        ThreadUtils.runInBackground(new ToggleSubscribeTask(this, data));
    }

    /**
     * Finds the first entry for which isSame matches and uses its index as the layout position, so
     * index 3 updates row 3. findViewHolderForLayoutPosition returns null for rows that are not
     * laid out, so only rows on screen are changed here. An item that is not in the list changes
     * nothing.
     */
    public void refreshItemState(SubscribeData data) {
        int itemPos = -1;
        for (int i = 0, n = subscribeList.size(); i < n; i++) {
            if (data.isSame(subscribeList.get(i))) {
                itemPos = i;
                break;
            }
        }
        if (itemPos >= 0) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(itemPos);
            if (vh != null && vh instanceof ContentSubscribeListAdapter.ViewHolder) {
                ((ContentSubscribeListAdapter.ViewHolder) vh).setSubscribed(data.is_sub);
            }
        }
    }

    @Override
    public void onSubscribeClick(SubscribeData data) {
        Log.d("SmartSubscribe", "... subState click, data : " + data);
        if (data == null) return;
        // The comparison ignores case. Items whose sub_method is "force" only show a toast saying
        // the company-wide subscription cannot be cancelled. No toggle is started for them,
        // whatever their current is_sub.
        if ("force".equalsIgnoreCase(data.sub_method)) {
            ToastUtil.getInstance().showShort("企业统一订阅，无法取消");
            return;
        }

        toggleSubscribe(data);
    }

    @Override
    public void onItemClick(SubscribeData data) {
        Log.d("SmartSubscribe", "itemView click, data : " + data);
        ContentSubscribeActivity.launch(ContentSubscribeListActivity.this, data);
    }

    /**
     * Matches on sub_id with TextUtils.equals, which also treats two null ids as equal. It sets
     * is_sub on the list's own item rather than on the incoming object, and then posts the
     * refresh. This method can be reached from an EventBus background thread, so the list search
     * and the write to is_sub may run off the UI thread.
     */
    private void onSubscribeStateChanged(SubscribeData data, boolean isSub) {
        if (data == null) return;
        Log.d("SmartSubscribe", "onReceiveSubscribeStateChange, sub_id=" + data.sub_id + ", is_sub=" + isSub);
        SubscribeData selected = null;
        for (SubscribeData item : subscribeList) {
            if (TextUtils.equals(data.sub_id, item.sub_id)) {
                selected = item;
                break;
            }
        }
        if (selected != null) {
            selected.is_sub = isSub;
            final SubscribeData changed = selected;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshItemState(changed);
                }
            });
        }
    }
}
