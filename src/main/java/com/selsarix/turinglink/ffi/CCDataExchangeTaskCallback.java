/*
 * Receives browse results and download events for a remote-service connection, each returning a
 * long to the bridge.
 */
package com.selsarix.turinglink.ffi;

import java.io.Serializable;

public interface CCDataExchangeTaskCallback extends Serializable {
    public long on_browse_result(String remote_device_id, boolean is_success, String err_info);
    public long on_download_event(String remote_device_id,String event_json);
}
