/*
 * Declares the five service-side events that the data-exchange bridge forwards. Each method
 * returns a long, which is handed back to the invoke_* caller.
 */
package com.selsarix.turinglink.ffi;

import java.io.Serializable;

public interface CCDataExchangeServiceCallback extends Serializable {
    public long on_service_event(String remote_device_id, String event_json);
    /**
     * Receives its seven strings in the order the bridge passes its arguments.
     */
    public long on_remote_content(String device_id,String content_id, String content_type, String status, String title, String poster_url,String extra);
    public long on_send_content_result(String remote_device_id,String content_id,boolean is_success, String err_info);
    public long on_content_service_stop(String remote_device_id);
    public long on_content_service_start(String remote_device_id,String box_published_host, String box_published_port);


}
