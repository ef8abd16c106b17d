/*
 * Holds one event report: a header with a tag, a timestamp and client fields, plus a payload
 * listing named, timed events with free-form data. Each class's toString serializes it with
 * fastjson, so logging any level prints JSON.
 */
package com.selsarix.smartscreen.repository.http.home;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class CcLogData implements Serializable {
    public XHeader header;
    public XPlayload payload;

    public static class XHeader implements Serializable {
        public String tag;
        public long timestamp;
        /**
         * Written as a nested JSON object inside the header.
         */
        public XClient client;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static class XClient implements Serializable {
        public String did;
        public String pkg;
        public String udid;
        public String wifiSSID;
        public String targetLsid;
        public String targetDid;
        public String userId;
        public String sysVersion;
        public String sourceLsid;
        public String appVersion;
        public String appVersionName;
        public String model;
        public String deviceType;
        public String brand;
        public String tel;
        public String targetType;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static class XPlayload implements Serializable {
        /**
         * fastjson leaves out null fields by default, so a null list drops the events key rather
         * than writing an empty array.
         */
        public List<XEvents> events;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static class XEvents implements Serializable {
        public String eventName;
        public long eventTime;
        /**
         * Typed as Object, so fastjson writes whatever runtime type is stored here, such as a map
         * or a bean.
         */
        public Object data;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
