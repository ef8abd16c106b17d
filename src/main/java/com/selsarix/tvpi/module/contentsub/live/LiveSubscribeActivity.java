/*
 * Builds one TVLiveChannelPanel on the first content refresh and seeds it with the subscription id
 * and name, falling back to "0" and "error" when subscribeData is null. Each refresh then attaches
 * the panel's view to scrollView on the UI thread and reloads its categories.
 */
package com.selsarix.tvpi.module.contentsub.live;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.selsarix.smartscreen.data.banner.SubscribeData;
import com.selsarix.tvpi.module.contentsub.ContentSubscribeNPActivity;

public class LiveSubscribeActivity extends ContentSubscribeNPActivity {
    TVLiveChannelPanel channelPanel;

    @Override
    protected void onContentRefreshed() {
        // The panel is built only once, so its sub info comes from the subscribeData present at
        // the first refresh; later refreshes reuse it.
        if (channelPanel == null) {
            channelPanel = new TVLiveChannelPanel(LiveSubscribeActivity.this);
            Log.d(logTag, "live data = " + subscribeData);

            SubscribeData data = subscribeData;
            if (data != null) {
                channelPanel.setSubInfo(data.sub_id, data.name);
            } else {
                channelPanel.setSubInfo("0", "error");
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null parent means the view is not attached yet; without this check a second
                // refresh would add the same view again, which ViewGroup.addView rejects with an
                // exception.
                if (channelPanel.getRootView().getParent() == null)
                    scrollView.addView(channelPanel.getRootView(), new ViewGroup.LayoutParams(-1, -1));

                channelPanel.refresh();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is in place before the superclass's creation
        // code runs.
        logTag = "TVLive";
        super.onCreate(savedInstanceState);
    }
}
