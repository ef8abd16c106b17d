package com.selsarix.subscribe;

import com.selsarix.smartscreen.data.banner.SubscribeData;

/**
 * Posted on the EventBus when the user subscribes to or unsubscribes from a content.
 */
public class ContentSubscribeChangeEvent {

    public SubscribeData data;

    public ContentSubscribeChangeEvent(SubscribeData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ContentSubscribeChangeEvent{data=" + data + "}";
    }
}
