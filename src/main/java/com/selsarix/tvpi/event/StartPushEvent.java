package com.selsarix.tvpi.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted on EventBus when a push to the TV starts; from names the screen that pushes.
 */
public class StartPushEvent {
    public String from;

    public StartPushEvent(String from) {
        this.from = from;
    }

    public static void startProgress(String from) {
        EventBus.getDefault().post(new StartPushEvent(from));
    }
}
