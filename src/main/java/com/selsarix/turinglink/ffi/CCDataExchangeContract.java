/*
 * Bridges data-exchange operations to a native library through static methods that pass strings
 * down and parse each JSON reply into a CcResult. A method that takes a callback first stores it
 * in globalCallbacks under a fresh index and hands only that index to native code. The invoke_*
 * methods take such an index, look up the callback and forward the event to it, and free_callback
 * drops the entry. The registry holds both task and service callbacks, so each index must be used
 * only with invoke_* methods of the matching callback type.
 */
package com.selsarix.turinglink.ffi;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CCDataExchangeContract implements Serializable {
    static {
        // Runs once, when the class is first used and before any native method can be called. If
        // the library cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("ccturinglinksdk_android_bridge_prj");
    }
    /**
     * Indices start at 1 and are never reused in this class, even after free_callback.
     */
    private static AtomicLong globalIndex = new AtomicLong(0);
    /**
     * Holds each registered callback until free_callback removes it. Values are stored as Object
     * and cast back when an invoke method runs.
     */
    private static ConcurrentHashMap<Long, Object> globalCallbacks = new ConcurrentHashMap<>();



    public static long invoke_CCDataExchangeTaskCallback_on_browse_result(long index, String task_id,int response_code, String dir_content_list_json) {
        // Any positive code counts as success, and 0 or a negative code counts as failure. For
        // example, 1 gives true and -2 gives false.
        boolean success = response_code > 0;
        Object icallback = globalCallbacks.get(index);
        // A missing index leaves icallback null, and the call throws NullPointerException. An
        // index registered for a CCDataExchangeServiceCallback throws ClassCastException.
        // Arguments are passed by position, so task_id arrives as the interface's remote_device_id
        // and the listing JSON arrives as err_info.
        return ((CCDataExchangeTaskCallback) icallback).on_browse_result(task_id, success, dir_content_list_json);
    }
    public static long invoke_CCDataExchangeTaskCallback_on_download_event(long index, String task_id,String event_json) {
        Object icallback = globalCallbacks.get(index);
        return ((CCDataExchangeTaskCallback) icallback).on_download_event(task_id, event_json);
    }

    private native static String native_sync_connect_remote_service(String remote_device_id,String data_exchange_host, String data_exchange_port,long callBackIndex);
    public static CcResult sync_connect_remote_service(String remote_device_id,String data_exchange_host, String data_exchange_port,CCDataExchangeTaskCallback up_call_obj) {
        // The callback is stored before the native call, so an invoke_* made while that call runs
        // can already find it.
        long index = globalIndex.incrementAndGet();
        globalCallbacks.put(index, up_call_obj);
        String json = native_sync_connect_remote_service(remote_device_id,data_exchange_host,data_exchange_port,index);
        // The reply is parsed only after the native call returns. The registry entry remains after
        // that until free_callback is called.
        return  JSON.parseObject(json,CcResult.class);
    }

    public static long invoke_CCDataExchangeServiceCallback_on_service_event(long index, String service_id,String event_json) {
        Object icallback = globalCallbacks.get(index);
        return ((CCDataExchangeServiceCallback) icallback).on_service_event(service_id, event_json);
    }


    public static long invoke_CCDataExchangeServiceCallback_on_remote_content(long index, String remote_device_id,String service_id,
                                                                              String content_type, String status, String title, String desc, String poster_url) {
        Object icallback = globalCallbacks.get(index);
        // Arguments are forwarded by position: service_id fills content_id, desc fills the sixth
        // parameter named poster_url, and poster_url fills extra.
        return ((CCDataExchangeServiceCallback) icallback).on_remote_content(remote_device_id, service_id, content_type, status, title,  desc, poster_url);
    }

    public static long invoke_CCDataExchangeServiceCallback_on_send_content_result(long index, String service_id,String content_id, int response_code, String err_info) {
        // Uses the same rule as browse results: a code above zero means success.
        boolean success = response_code > 0;
        Object icallback = globalCallbacks.get(index);
        return ((CCDataExchangeServiceCallback) icallback).on_send_content_result(service_id, content_id, success,err_info);
    }
    public static long invoke_CCDataExchangeServiceCallback_on_content_service_stop(long index, String service_id) {
        Object icallback = globalCallbacks.get(index);
        return ((CCDataExchangeServiceCallback) icallback).on_content_service_stop(service_id);
    }
    public static long invoke_CCDataExchangeServiceCallback_on_content_service_start(long index, String service_id,String published_host, String published_port) {
        Object icallback = globalCallbacks.get(index);
        return ((CCDataExchangeServiceCallback) icallback).on_content_service_start(service_id, published_host,published_port);
    }


    /**
     * After removal, any invoke_* call with this index fails at the cast-and-call step. Removing
     * an absent index does nothing.
     */
    public static void free_callback(long index) {
        globalCallbacks.remove(index);
    }

    private native static String native_request_browse_file(String remote_device_id,String dir_path, int is_recurse, String query);
    public static CcResult request_browse_file(String remote_device_id,String dir_path,boolean is_recurse, String query) {

        // The flag crosses the native boundary as an int: true becomes 1 and false becomes 0.
        String json = native_request_browse_file(remote_device_id,dir_path,is_recurse?1:0,query);
        return JSON.parseObject(json,CcResult.class);
    }

    private native static String native_request_download_file(String src_remote_device_id,String src_file_path,String dest_file_path);
    public static CcResult request_download_file(String src_remote_device_id,String src_file_path,String dest_file_path) {
        String json = native_request_download_file(src_remote_device_id,src_file_path,dest_file_path);
        return JSON.parseObject(json,CcResult.class);
    }

    private static native String native_operate_download_file_path_map(byte operation, String path)  ;
    public static CcResult operate_download_file_path_map(byte operation, String path) {

        // The operation byte is passed through unchanged, and this class gives its values no
        // meaning.
        String json = native_operate_download_file_path_map( operation,path);
        return JSON.parseObject(json,CcResult.class);
    }

    private native static String native_sync_start_service(String usb_id,String data_dir_map,long callBackIndex);
    /**
     * Registers the callback the same way as sync_connect_remote_service and shares one index
     * sequence with it.
     */
    public static CcResult sync_start_service(String usb_id,String data_dir_map, CCDataExchangeServiceCallback up_call_obj) {
        long index = globalIndex.incrementAndGet();
        globalCallbacks.put(index, up_call_obj);
        String result = native_sync_start_service(usb_id,data_dir_map,index);
        return  JSON.parseObject(result,CcResult.class);
    }

    private native static String native_stop_service();
    public static CcResult stop_service() {
        String json = native_stop_service();
        return JSON.parseObject(json,CcResult.class);
    }

    private native static String native_request_send_content(String remote_device_id,String title, String desc, String res_path, String content_type);
    public static CcResult request_send_content(String remote_device_id,String title, String desc, String res_path, String content_type) {
        String json =  native_request_send_content(remote_device_id,title,desc,res_path,content_type);
        return JSON.parseObject(json,CcResult.class);
    }
    private native static String native_start_send_content_service(String service_id);
    public static CcResult start_send_content_service(String service_id) {
        String json = native_start_send_content_service(service_id);
        return JSON.parseObject(json,CcResult.class);
    }
    private native static String native_stop_send_content_service(String service_id);
    public static CcResult stop_send_content_service(String service_id) {
        String json = native_stop_send_content_service(service_id);
        return JSON.parseObject(json,CcResult.class);
    }

    private native static String native_close_remote_service(String remote_device_id);
    public static CcResult close_remote_service(String remote_device_id) {
        String json = native_close_remote_service(remote_device_id);
        return JSON.parseObject(json,CcResult.class);
    }


    private native static  String native_on_network_change(int is_connected);
    public static CcResult on_network_change(boolean is_connected){
        // The connection state is passed as 1 or 0, in the same way as is_recurse.
        String json = native_on_network_change(is_connected?1:0);
        return JSON.parseObject(json,CcResult.class);
    }



    }
