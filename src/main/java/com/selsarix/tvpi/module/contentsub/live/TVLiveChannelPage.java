/*
 * One page of the live panel, built around its own vertical RecyclerView and TVLiveProgramAdapter.
 * The host sets the category, then the sub info, and calls setActive when the page shows; a load
 * starts only while no earlier one has started or succeeded. The collected category is filled from
 * the locally collected channels. Any other category comes from the channel-list API, with each
 * channel flagged if it is also collected.
 */
package com.selsarix.tvpi.module.contentsub.live;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.http.params.RequestParams;

import com.selsarix.publib.data.BaseData;
import com.selsarix.publib.data.tvlive.TVLiveChannelListData;
import com.selsarix.publib.data.tvlive.TVLiveChannelsData;
import com.selsarix.publib.data.tvlive.TVLiveProgramResp;
import com.selsarix.tvpi.module.live.adapter.TVLiveProgramAdapter;
import com.selsarix.tvpi.module.live.adapter.holder.TVLiveProgramHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of the live panel: the channels of one category. The list is loaded the first time the
 * page becomes active; "MyLocalCollect" shows the collected channels and an edit button.
 */
public class TVLiveChannelPage {
    private static final String TAG = "TVLive";
    private final Context context;
    private final RecyclerView recyclerView;
    private final TVLiveProgramAdapter adapter;
    private String category;
    /**
     * Set to true when a load starts and back to false when it fails or returns no channels, so
     * the next activation tries again.
     */
    private boolean loaded;

    public TVLiveChannelPage(Context context) {
        this.context = context;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TVLiveProgramAdapter(context, new TVLiveProgramAdapter.ListEmptyListener() {
            @Override
            public void onListEmpty() {
                // Only logged; an empty collected list changes nothing on this page.
                Log.d(TAG, "collected list is empty");
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubInfo(String subId, String subName) {
        adapter.setGroup(subName, subId);
        // Reads category, so setCategory must come first. For example, subId "12" and category
        // "news" give the tag "12_news", while an unset category gives "12_null".
        adapter.setPageTag(subId + "_" + category);
    }

    public String getTitle() {
        return category;
    }

    public View getView() {
        return recyclerView;
    }

    public void setActive(boolean active) {
        if (!active || loaded) {
            return;
        }
        // Set before the request goes out, so activations while it is still running don't start a
        // second load.
        loaded = true;
        if (TVLiveProgramHolder.COLLECT_CLASS.equals(category)) {
            TVLiveChannelListData data = new TVLiveChannelListData();
            data.channels_class = category;
            data.channels = TVLiveProgramHolder.getCollected(context);
            // An empty collected list gets no extra entry, so the page shows no edit button when
            // there are no channels.
            if (!data.channels.isEmpty()) {
                // The last entry is the place of the edit button.
                data.channels.add(new TVLiveChannelsData());
            }
            adapter.setChannelListData(data);
            return;
        }
        TVLiveApiClient.getInstance().getApi()
                .getChannelList(RequestParams.create(Collections.singletonMap("channel_class", category)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // BaseData.load may give null; a null response or missing channels leaves the
                    // list as it was and clears loaded.
                    TVLiveProgramResp resp = BaseData.load(body.string(), TVLiveProgramResp.class);
                    TVLiveChannelListData data = resp == null ? null : resp.data;
                    if (data == null || data.channels == null) {
                        loaded = false;
                        return;
                    }
                    // Channel ids of the collected list. For example, collected ids a and c flag
                    // channels a and c, but not b, in a response listing a, b, c.
                    List<String> collected = new ArrayList<>();
                    for (TVLiveChannelsData channel : TVLiveProgramHolder.getCollected(context)) {
                        collected.add(channel.channel);
                    }
                    for (TVLiveChannelsData channel : data.channels) {
                        channel.isCollected = collected.contains(channel.channel);
                    }
                    adapter.setChannelListData(data);
                }, e -> {
                    loaded = false;
                    Log.d(TAG, "channel list of " + category + " failed: " + e);
                });
    }
}
