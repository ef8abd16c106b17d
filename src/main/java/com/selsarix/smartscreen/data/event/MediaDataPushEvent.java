/*
 * Carries either a cloud file record or a typed string payload, and publishes itself on the
 * default EventBus so that subscribers to this event type receive it when send is called.
 */
package com.selsarix.smartscreen.data.event;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class MediaDataPushEvent implements Serializable {
    public FileData data;
    public String dataType;
    public String dataString;

    public MediaDataPushEvent(FileData data) {
        this.data = data;
    }

    public MediaDataPushEvent(String dataType, String dataString) {
        this.dataType = dataType;
        this.dataString = dataString;
    }

    /**
     * Delivery goes to whichever subscribers are registered on the default bus at the moment of
     * posting.
     */
    public void send() {
        EventBus.getDefault().post(this);
    }

    @Override
    public String toString() {
        return "MediaDataPushEvent{" +
                "data=" + data +
                ", dataType=" + dataType +
                ", dataString='" + dataString + '\'' +
                '}';
    }
}
