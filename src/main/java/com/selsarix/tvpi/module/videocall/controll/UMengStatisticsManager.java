package com.selsarix.tvpi.module.videocall.controll;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The video call's analytics events.
 */
public class UMengStatisticsManager {

    private static final UMengStatisticsManager instance = new UMengStatisticsManager();

    public static UMengStatisticsManager getInstance() {
        return instance;
    }

    /** A tap on the incoming-call screen: answer or hang up. */
    public void callWaitClick(Context context, String button) {
        MobclickAgent.onEvent(context, "call_wait_click", button);
    }
}
