/*
 * Exposes the native mDNS service: a start call that registers a callback, stop, adding and
 * removing named queries, and a one-off query. Each returns a CcResult parsed from the native JSON
 * reply. Callbacks live in this class's own index registry. The invoke_* methods convert native
 * int flags to booleans (greater than zero means true) and then forward them to the callback
 * stored under the given index. free_callback removes that callback.
 */
package com.selsarix.turinglink.ffi;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CCMdnsServiceContract implements Serializable {
    static {
        System.loadLibrary("ccturinglinksdk_android_bridge_prj");
    }
    /**
     * Starts at 0, so the first registered callback gets index 1.
     */
    private static AtomicLong globalIndex = new AtomicLong(0);
    private static ConcurrentHashMap<Long, Object> globalCallbacks = new ConcurrentHashMap<>();

    public static long invoke_CCMdnsServiceCallback_on_service_state(long index, int is_success, String err_info) {
        // For example, is_success 1 gives true, and 0 or -1 gives false.
        boolean success = is_success > 0;
        Object icallback = globalCallbacks.get(index);
        return ((CCMdnsServiceCallback) icallback).on_service_state(success, err_info);
    }

    public static long invoke_CCMdnsServiceCallback_on_query_result(long index, String ty_domain, String service_type, int is_reg, String data) {
        boolean success = is_reg > 0;
        Object icallback = globalCallbacks.get(index);
        return ((CCMdnsServiceCallback) icallback).on_query_result(ty_domain,service_type,success,data);
    }
    public static long invoke_CCMdnsServiceCallback_on_register_result(long index, String name, int is_success, int is_reg, String err_info) {
        boolean success = is_success > 0;
        // The two ints are converted independently, so the success and registration states can
        // differ.
        boolean is_register = is_reg > 0;
        Object icallback = globalCallbacks.get(index);
        return ((CCMdnsServiceCallback) icallback).on_register_result(name,success,is_register,err_info);
    }
    public static long invoke_CCMdnsServiceCallback_on_register_changed(long index, String device_id, int is_success, String err_info) {
        boolean success = is_success > 0;
        Object icallback = globalCallbacks.get(index);
        // MDnsCallable in TuringLinkMDnsApi receives these arguments as deviceName and isAppear.
        return ((CCMdnsServiceCallback) icallback).on_register_changed(device_id,success,err_info);
    }

    public static void free_callback(long index) {
        globalCallbacks.remove(index);
    }

    private native static String native_sync_start_mdns_service(String mdns_client_config_json, long callBackIndex);
    public static CcResult sync_start_mdns_service(String mdns_client_config_json, CCMdnsServiceCallback up_call_obj) {
        long index = globalIndex.incrementAndGet();
        // Each start adds a new entry. Earlier entries stay until free_callback removes them.
        globalCallbacks.put(index, up_call_obj);
        String result = native_sync_start_mdns_service(mdns_client_config_json,index);
        return  JSON.parseObject(result,CcResult.class);
    }

    private native static String native_stop_mdns_service();
    public static CcResult stop_mdns_service() {
        String json = native_stop_mdns_service();
        return JSON.parseObject(json,CcResult.class);
    }

    private native static String native_register_query(String mdns_query_config_json);
    /**
     * Takes a query config JSON, such as the output of TuringLinkMDnsConfig.toJsonString listing
     * the names to look up.
     */
    public static CcResult register_query(String mdns_query_config_json) {
        String json = native_register_query(mdns_query_config_json);
        return JSON.parseObject(json,CcResult.class);
    }
    private native static String native_unregister_query(String query_name);
    /**
     * Unlike register_query, this takes the bare name rather than a JSON config.
     */
    public static CcResult unregister_query(String query_name) {
        String json = native_unregister_query(query_name);
        return JSON.parseObject(json,CcResult.class);
    }
    private native static String native_mdns_query(String service_type, String query, long timeout_sec);
    /**
     * timeout_sec is passed through unchanged, with no range check here.
     */
    public static CcResult mdns_query(String service_type, String query, long timeout_sec) {
        String json = native_mdns_query(service_type, query,timeout_sec);
        return JSON.parseObject(json,CcResult.class);
    }

}
