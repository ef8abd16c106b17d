/*
 * One channel's class, id, name, poster, current program and collected flag, serializable and
 * printed as JSON by toString using fastjson.
 */
package com.selsarix.publib.data.tvlive;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TVLiveChannelsData implements Serializable {
    public String channel_class;
    public String channel;
    public String channel_name;
    public String channel_poster;
    public TVLiveProgramData program;
    public boolean isCollected;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
