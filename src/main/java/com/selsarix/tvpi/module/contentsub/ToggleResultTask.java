package com.selsarix.tvpi.module.contentsub;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.banner.SubscribeData;

/**
 * Posted to the UI thread by ToggleSubscribeTask with the outcome of the blocking call.
 */
class ToggleResultTask implements Runnable {
    final ToggleSubscribeTask task;
    final boolean success;

    ToggleResultTask(ToggleSubscribeTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            final SubscribeData data = task.data;
            // is_sub takes the requested state only on success. After a failure it keeps its
            // earlier value, and the toast wording is chosen from that value.
            data.is_sub = task.subscribe;
            task.activity.refreshItemState(data);
            SubscribeServiceManager manager = SubscribeServiceManager.getInstance();
            manager.notifyListeners(data, task.activity.stateListener);
        } else {
            ToastUtil.getInstance().showShort((task.data.is_sub ? "取消" : "订阅") + "失败！");
        }
    }
}
