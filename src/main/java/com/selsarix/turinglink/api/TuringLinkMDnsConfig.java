/*
 * Carries mDNS names and timing settings, built through a Builder that supplies defaults and drops
 * out-of-range values, and serialized to JSON for the native mDNS calls. The name list is copied
 * when the Builder is created and again when the config is built. So neither the caller's list nor
 * the builder can change a config after it is built.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuringLinkMDnsConfig {
    private final List<String> local_names = new ArrayList<>();//包含自己mdns名称，和查找mdns名称
    private final long query_interval_sec;
    private final long query_timeout_sec;
    private final long disappear_times;

    public static String toJsonString(TuringLinkMDnsConfig config){
        HashMap<String,Object> configMap = new HashMap<>();
        // An empty list leaves the key out entirely. The three numeric settings are always
        // written.
        if(config.local_names != null && config.local_names.size() > 0){
            configMap.put("local_names",config.local_names);
        }
        configMap.put("query_interval_sec",config.query_interval_sec);
        configMap.put("query_timeout_sec",config.query_timeout_sec);
        configMap.put("disappear_times",config.disappear_times);
        return JSON.toJSONString(configMap);
    }


    private TuringLinkMDnsConfig(Builder builder) {
        this.local_names.addAll(builder.local_names);
        this.query_interval_sec = builder.query_interval_sec;
        this.query_timeout_sec = builder.query_timeout_sec;
        this.disappear_times = builder.disappear_times;
    }

    public static class Builder{
        private final List<String> local_names = new ArrayList<>();
        private long query_interval_sec;
        private long query_timeout_sec;
        private long disappear_times;

        /**
         * A null list is treated as empty. The defaults are a query every 15 seconds, a 10-second
         * timeout and a disappear count of 2.
         */
        public Builder(List<String> local_names){
            if(local_names != null){
                this.local_names.addAll(local_names);
            }
            query_interval_sec = 15;
            query_timeout_sec = 10;
            disappear_times = 2;

        }

        public TuringLinkMDnsConfig build(){
            return new TuringLinkMDnsConfig(this);
        }



        public Builder disappear_times(long disappear_times) {
            // Values outside 1..599 are ignored without error and the previous value stays. For
            // example, disappear_times(0) keeps 2.
            if(0 < disappear_times && disappear_times < 600){
                this.disappear_times = disappear_times;
            }
            return this;
        }

        public Builder query_interval_sec(long query_interval_sec) {
            if(0 < query_interval_sec && query_interval_sec < 600){
                this.query_interval_sec = query_interval_sec;
            }

            return this;
        }

        public Builder query_timeout_sec(long query_timeout_sec) {
            // The timeout range is narrower, 1..59, so query_timeout_sec(60) leaves the default 10
            // in place.
            if(0 < query_timeout_sec && query_timeout_sec < 60){
                this.query_timeout_sec = query_timeout_sec;
            }
            return this;
        }
    }

}
