/*
 * Starts, stops and queries a native HTTP service, parsing each JSON reply into a CcResult.
 * sync_start_http_service stores its callback under a new index and passes the index down.
 * invoke_CCHttpServiceCallback_on_service_ready looks up that index and forwards the host, and
 * free_callback drops the entry.
 */
package com.selsarix.turinglink.ffi;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CCHttpServiceContract implements Serializable {
    static {
        System.loadLibrary("ccturinglinksdk_android_bridge_prj");
    }
    private static AtomicLong globalIndex = new AtomicLong(0);
    /**
     * Kept separate from the other contract classes' registries, so its indices resolve only here.
     */
    private static ConcurrentHashMap<Long, Object> globalCallbacks = new ConcurrentHashMap<>();

    public static long invoke_CCHttpServiceCallback_on_service_ready(long index, String host) {
        Object icallback = globalCallbacks.get(index);
        // An unknown or freed index leaves icallback null, and the call throws
        // NullPointerException.
        return ((CCHttpServiceCallback) icallback).on_service_ready(host);
    }

    private native static String native_sync_start_http_service(String http_server_config_json, long callBackIndex);
    public static CcResult sync_start_http_service(String http_server_config_json , CCHttpServiceCallback up_call_obj) {
        // Each start takes a new index, starting from 1. Earlier entries stay until free_callback
        // removes them.
        long index = globalIndex.incrementAndGet();
        globalCallbacks.put(index, up_call_obj);
        String result = native_sync_start_http_service(http_server_config_json,index);
        return  JSON.parseObject(result,CcResult.class);
    }

    private native static String native_stop_http_service();
    public static CcResult stop_http_service() {
        String json = native_stop_http_service();
        return JSON.parseObject(json,CcResult.class);
    }

    private native static String native_get_http_host();
    public static CcResult get_http_host() {
        String json = native_get_http_host();
        return JSON.parseObject(json,CcResult.class);
    }






    public static void free_callback(long index) {
        globalCallbacks.remove(index);
    }
}
