/*
 * Holds the connection settings that TuringLinkApi passes to the native sync_connect. A Builder
 * takes host, app key, secret and protocol up front and the optional fields through chained
 * setters. build() copies them into a config with final fields, and toJsonString turns it into a
 * flat JSON object for the library.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class TuringLinkConfig {
    /**
     * The connect methods pass a constant's name, such as "INFO", as the log_level string.
     */
    public enum LogType{
        OFF,
        ERROR,
        WARN,
        INFO,
        DEBUG,
        TRACE,
    }

    private final String host;
    private final String app_key;
    private final String secret;
    private final String log_level;
    private final String protocol;
    private final String uid;
    private final String ak;
    private final String register_path;
    private final String config_store_path;

    /**
     * Only non-null fields become keys, named the same as the fields. Example: the config built by
     * connectServer serializes host, app_key, secret, protocol, log_level and config_store_path,
     * with no uid, ak or register_path keys. Empty strings are kept, because only null is skipped.
     */
    public static String toJsonString(TuringLinkConfig config){
        HashMap<String,String> map = new HashMap<>();
        if(config.host!=null){
            map.put("host",config.host);
        }
        if(config.app_key!=null){
            map.put("app_key",config.app_key);
        }
        if(config.secret!=null){
            map.put("secret",config.secret);
        }
        if(config.log_level!=null){
            map.put("log_level",config.log_level);
        }
        if(config.protocol!=null){
            map.put("protocol",config.protocol);
        }
        if(config.uid!=null){
            map.put("uid",config.uid);
        }
        if(config.ak!=null){
            map.put("ak",config.ak);
        }
        if(config.register_path!=null){
            map.put("register_path",config.register_path);
        }
        if(config.config_store_path!=null){
            map.put("config_store_path",config.config_store_path);
        }

        String json_str = JSON.toJSONString(map);
        return json_str;
    }

    private TuringLinkConfig(Builder builder){
        this.host=builder.host;
        this.app_key = builder.app_key;
        this.secret = builder.secret;
        this.log_level = builder.log_level;
        this.uid = builder.uid;
        this.ak = builder.ak;
        this.protocol = builder.protocol;
        this.register_path = builder.register_path;
        this.config_store_path = builder.config_store_path;
    }

    public static class Builder{
        private final String host;
        private final String app_key;
        private final String secret;
        private String log_level;
        private final String protocol;
        private String uid;
        private String ak;
        private String register_path;
        private String config_store_path;

        /**
         * The four values every config needs. The other fields stay null unless a setter is
         * called, and each setter returns the builder for chaining.
         */
        public Builder(String host,String app_key,String secret,String protocol){
            this.host = host;
            this.app_key = app_key;
            this.secret = secret;
            this.protocol = protocol;
        }

        public Builder ak(String ak){
            this.ak = ak;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public TuringLinkConfig build(){
            TuringLinkConfig config = new TuringLinkConfig(this);
            return config;
        }

        public Builder config_store_path(String config_store_path){
            this.config_store_path = config_store_path;
            return this;
        }
        public Builder log_level(String log_level){
            this.log_level = log_level;
            return this;
        }

        public Builder register_path(String register_path){
            this.register_path = register_path;
            return this;
        }

        public Builder uid(String uid){
            this.uid = uid;
            return this;
        }
    }
}
