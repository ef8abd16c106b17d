/*
 * A program entry for a channel with start and end times as longs, title, tag and picture;
 * toString outputs the fields as fastjson JSON text.
 */
package com.selsarix.publib.data.tvlive;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TVLiveProgramData implements Serializable {
    public String source;
    public String channel;
    public String channel_class;
    public String channel_name;
    public String pic;
    public long start_time;
    public long end_time;
    public String program_title;
    public String tag;
    public String content_name;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
