// Stand-in for the NetEase IM SDK's CustomNotification (com.netease.nimlib), which no registry serves
// in the version the app uses: a message the app's server sends through IM.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private String content;
    private long time;
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
