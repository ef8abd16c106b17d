/*
 * Holds an immutable set of HTTP server settings assembled through a builder and turns them into a
 * JSON string. Callers set any subset of fields on Builder, call build() to copy them into the
 * final fields, and pass the result to toJsonString. That method writes only the string and path
 * fields that were set, plus the port. Neither the builder nor the constructor validates any
 * value.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class TuringLinkHttpServerConfig {
    private final HttpPathPair dir_map;
    private final String url_remote;
    private final int http_port;
    private final String url_file_map;
    private final String http_host;




    /**
     * Copies the builder's values as they are at build time, so later calls on the same Builder do
     * not reach this instance.
     */
    private TuringLinkHttpServerConfig(Builder builder) {
        this.dir_map = builder.dir_map;
        this.url_remote = builder.url_remote;
        this.http_port = builder.http_port;
        this.url_file_map = builder.url_file_map;
        this.http_host = builder.http_host;
    }

    public static class Builder{
        private HttpPathPair dir_map;
        private String url_remote;
        private int http_port;
        private String url_file_map;
        private String http_host;

        public TuringLinkHttpServerConfig build(){
            return new TuringLinkHttpServerConfig(this);
        }

        public Builder dir_map(HttpPathPair dir_map) {
            this.dir_map = dir_map;
            return this;
        }

        public Builder http_host(String http_host) {
            this.http_host = http_host;
            return this;
        }

        /**
         * If this is never called, the port stays 0 and is still written to JSON as "http_port":0.
         */
        public Builder http_port(int http_port) {
            this.http_port = http_port;
            return this;
        }

        public Builder url_file_map(String url_file_map) {
            this.url_file_map = url_file_map;
            return this;
        }

        public Builder url_remote(String url_remote) {
            this.url_remote = url_remote;
            return this;
        }
    }

    public static String toJsonString(TuringLinkHttpServerConfig config){
        HashMap<String,Object> configMap = new HashMap<>();
        if(config.dir_map != null ){
            configMap.put("dir_map",config.dir_map);
        }
        if(config.url_remote != null){
            configMap.put("url_remote",config.url_remote);
        }
        if(config.http_host != null){
            configMap.put("http_host",config.http_host);
        }
        if(config.url_file_map != null){
            configMap.put("url_file_map",config.url_file_map);
        }
        configMap.put("http_port",config.http_port);
        return JSON.toJSONString(configMap);
    }
}
