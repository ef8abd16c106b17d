/*
 * Performs one subscription toggle off the UI thread. It reads the item's current is_sub, calls
 * SubscribeHelper's unsubscribe or subscribe with sub_id and name, and posts a ToggleResultTask
 * with the outcome to the activity's UI thread. is_sub itself is not changed here; the new state
 * is kept in subscribe, and ToggleResultTask applies it.
 */
package com.selsarix.tvpi.module.contentsub;

import android.util.Log;

import com.selsarix.smartscreen.data.banner.SubscribeData;

class ToggleSubscribeTask implements Runnable {
    final ContentSubscribeListActivity activity;
    final SubscribeData data;
    boolean subscribe;

    ToggleSubscribeTask(ContentSubscribeListActivity activity, SubscribeData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        final boolean success;
        subscribe = !data.is_sub;
        if (data.is_sub) {
            SubscribeHelper helper = SubscribeHelper.getInstance();
            success = helper.unsubscribe(data.sub_id, data.name);
        } else {
            SubscribeHelper helper = SubscribeHelper.getInstance();
            success = helper.subscribe(data.sub_id, data.name);
        }

        Log.d("SmartSubscribe", "change sub status ret=" + success);

        activity.runOnUiThread(new ToggleResultTask(this, success));
    }
}
