/*
 * Response wrapper with a ret code, message and channel list data; toString prints it as JSON.
 */
package com.selsarix.publib.data.tvlive;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TVLiveProgramResp implements Serializable {
    public int ret;
    public String msg;
    public TVLiveChannelListData data;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }


}
