/*
 * Serializable event carrying text content with client and source strings plus two session
 * references, printed as JSON by toString.
 */
package veldatia.sensor.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import veldatia.channel.iot.ss.session.Session;

public class ChannelEvent implements Serializable {
    public String content;
    public String client;
    public String source;
    public Session mySession;
    public Session targetSession;

    public ChannelEvent() {
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Neither constructor sets the session fields, so they stay null until assigned directly.
     */
    public ChannelEvent(String client, String source, String content) {
        this.client = client;
        this.source = source;
        this.content = content;
    }

    public ChannelEvent(String content) {
        this.content = content;
    }
}
