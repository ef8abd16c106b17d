/*
 * Response wrapper for device subscriptions: code and msg carry the status, while data is an
 * SSHomePageBlock subclass holding the list of SubscribeData entries.
 */
package com.selsarix.smartscreen.data.banner;

import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 设备订阅返回数据
 */
public class DeviceSubscribeHttpData implements Serializable {
    public DeviceSubscribeContent data;
    public int code;
    public String msg;

    public static class DeviceSubscribeContent extends SSHomePageBlock implements Serializable {
        public List<SubscribeData> content;
    }
}
