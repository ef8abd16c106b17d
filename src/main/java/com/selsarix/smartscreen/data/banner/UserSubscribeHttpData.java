/*
 * Response wrapper for the user's subscriptions: data is an SSHomePageBlock subclass carrying the
 * SubscribeData list plus total and version counters, and code and msg carry the status.
 */
package com.selsarix.smartscreen.data.banner;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 用户订阅返回数据
 */
public class UserSubscribeHttpData implements Serializable {
    public UserSubscribeContent data;
    public int code;
    public String msg;

    public static class UserSubscribeContent extends SSHomePageBlock implements Serializable {
        public List<SubscribeData> content;
        public int total;
        public int version;

        /**
         * Renders content through each SubscribeData's own toString, which outputs JSON.
         */
        @Override
        public String toString() {
            return "UserSubscribeContent{" +
                    "content=" + content +
                    ", total=" + total +
                    ", version=" + version +
                    '}';
        }
    }

    /**
     * Serializes the whole response, nested content included, to JSON with fastjson.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
