/*
 * Holds the settings for a data exchange tunnel, built the same way as TuringLinkConfig. A Builder
 * takes host, app key, secret and scenario, and chained setters add the optional fields and a list
 * of URIInfo entries. toJsonString produces the JSON object that is handed on. Because this config
 * carries a list and a boolean, its JSON map holds Objects rather than only strings.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuringLinkDataExTunnelConfig {
    private final String host;
    private final String app_key;
    private final String secret;
    private final String uid;
    private final String ak;
    private final String scenario;
    /**
     * Filled once in the private constructor from the builder's list, so later Builder.uris calls
     * do not change a config that is already built.
     */
    private final List<URIInfo> uris = new ArrayList<>();
    private final String download_base_path;
    private final String config_store_path;
    private boolean enable_http_callback;

    /**
     * Null strings and an empty uris list are left out, while enable_http_callback is always
     * written, as false when it was never set. Example: a builder given only its four required
     * values and one URIInfo yields host, app_key, secret, scenario, uris and enable_http_callback
     * set to false.
     */
    public static String toJsonString(TuringLinkDataExTunnelConfig config){
        HashMap<String,Object> map = new HashMap<>();
        if(config.host!=null){
            map.put("host",config.host);
        }
        if(config.app_key!=null){
            map.put("app_key",config.app_key);
        }
        if(config.secret!=null){
            map.put("secret",config.secret);
        }
        if(config.uid!=null){
            map.put("uid",config.uid);
        }
        if(config.ak!=null){
            map.put("ak",config.ak);
        }
        if(config.config_store_path!=null){
            map.put("config_store_path",config.config_store_path);
        }
        if(config.scenario!=null){
            map.put("scenario",config.scenario);
        }
        if(config.uris!=null&&config.uris.size()>0){
            map.put("uris",config.uris);
        }
        if(config.download_base_path!=null){
            map.put("download_base_path",config.download_base_path);
        }
        map.put("enable_http_callback",config.enable_http_callback);
        String json_str = JSON.toJSONString(map);
        return json_str;
    }

    private TuringLinkDataExTunnelConfig(Builder builder){
        this.host=builder.host;
        this.app_key = builder.app_key;
        this.secret = builder.secret;
        this.uid = builder.uid;
        this.ak = builder.ak;
        this.config_store_path = builder.config_store_path;
        this.scenario = builder.scenario;
        this.download_base_path = builder.download_base_path;
        this.enable_http_callback = builder.enable_http_callback;
        this.uris.addAll(builder.uris);
    }

    public static class Builder{
        private final String host;
        private final String app_key;
        private final String secret;
        private final String scenario;
        private String uid;
        private String ak;
        private String config_store_path;
        /**
         * Starts empty and only grows, because uris(...) appends instead of replacing.
         */
        private List<URIInfo> uris = new ArrayList<>();
        private String download_base_path;
        private boolean enable_http_callback;


        public Builder(String host,String app_key,String secret,String scenario){
            this.host = host;
            this.app_key = app_key;
            this.secret = secret;
            this.scenario = scenario;
        }


        public Builder ak(String ak){
            this.ak = ak;
            return this;
        }

        public TuringLinkDataExTunnelConfig build(){
            TuringLinkDataExTunnelConfig config = new TuringLinkDataExTunnelConfig(this);
            return config;
        }

        public Builder config_store_path(String config_store_path){
            this.config_store_path = config_store_path;
            return this;
        }
        public Builder download_base_path(String download_base_path){
            this.download_base_path = download_base_path;
            return this;
        }

        public Builder enable_http_callback(boolean enable_http_callback){
            this.enable_http_callback = enable_http_callback;
            return this;
        }


        public Builder uid(String uid){
            this.uid = uid;
            return this;
        }

        /**
         * A null argument is ignored, and each call adds to the entries already given. Calling it
         * twice with two items each leaves four.
         */
        public Builder uris(List<URIInfo> uris){
            if(uris!=null) {
                this.uris.addAll(uris);
            }
            return this;
        }

    }
}
