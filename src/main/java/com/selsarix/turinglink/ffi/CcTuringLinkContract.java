/*
 * Connects to a native link, sends data through it and disconnects from it, parsing the JSON
 * replies into CcResult. sync_connect registers its event callback under a fresh index in this
 * class's registry before making the native call. invoke_CcTuringLinkCallback_on_event resolves
 * that index and forwards events, and free_callback drops the entry. has_connect returns a plain
 * boolean instead of a CcResult.
 */
package com.selsarix.turinglink.ffi;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CcTuringLinkContract  implements Serializable {
    static {
        System.loadLibrary("ccturinglinksdk_android_bridge_prj");
    }
    private static AtomicLong globalIndex = new AtomicLong(0);
    private static ConcurrentHashMap<Long, Object> globalCallbacks = new ConcurrentHashMap<>();


    public static long invoke_CcTuringLinkCallback_on_event(long index, String device_id, String event_json) {
        Object icallback = globalCallbacks.get(index);
        // An unknown or freed index leaves icallback null, and the call throws
        // NullPointerException.
        return ((CcTuringLinkCallback) icallback).on_event(device_id, event_json);
    }

    public static void free_callback(long index) {
        globalCallbacks.remove(index);
    }

    private native static String native_sync_connect(String login_info_json, long callBackIndex, String host);
    private native static String native_send_data(String recv_device_id, String topic, String data_type, String primary_data_str, String meta_data_str);
    private native static String native_disconnect();
    private native static int native_has_connect();

    public static CcResult send_data(String recv_device_id, String topic, String data_type, String primary_data_str, String meta_data_str) {
        String json = native_send_data(recv_device_id,topic,data_type,primary_data_str,meta_data_str);
        return JSON.parseObject(json,CcResult.class);
    }

    public static CcResult sync_connect(String login_info_json, CcTuringLinkCallback up_call_obj, String host) {
        long index = globalIndex.incrementAndGet();
        globalCallbacks.put(index, up_call_obj);
        // The Java argument order differs from the native one: the callback index goes between
        // login_info_json and host.
        String result = native_sync_connect(login_info_json,index,host);

        return  JSON.parseObject(result,CcResult.class);
    }
    public static boolean has_connect() {
        // Any value above zero counts as connected, and 0 or a negative value means not connected.
        return native_has_connect()>0;
    }
    public static CcResult disconnect() {
        String json = native_disconnect();
        return JSON.parseObject(json,CcResult.class);
    }

}
