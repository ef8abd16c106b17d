package com.selsarix.smartscreen.data.channel.events;

import veldatia.channel.iot.ss.channel.im.IMMessage;

/**
 * The TV's answer to a push: PROGRESS with a percentage, then RESULT with success (result) and a
 * text (info). Posted on EventBus.
 */
public class ProgressEvent {

    public IMMessage.TYPE type;
    public String msgId;
    public int progress;
    public boolean result;
    public String info;

    public ProgressEvent(IMMessage.TYPE type, String msgId, int progress, boolean result, String info) {
        this.type = type;
        this.msgId = msgId;
        this.progress = progress;
        this.result = result;
        this.info = info;
    }

    public IMMessage.TYPE getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isResultSuccess() {
        return result;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "ProgressEvent{type=" + type + ", msgId='" + msgId + "', progress=" + progress
                + ", result=" + result + ", info='" + info + "'}";
    }
}
