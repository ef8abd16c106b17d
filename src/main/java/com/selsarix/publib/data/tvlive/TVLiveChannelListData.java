/*
 * A named channel class with its channel list; toString renders the object as JSON via fastjson.
 */
package com.selsarix.publib.data.tvlive;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class TVLiveChannelListData implements Serializable {
    public String channels_class;
    public List<TVLiveChannelsData> channels;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
