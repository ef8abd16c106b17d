/*
 * Declares the four mDNS events the bridge forwards, with the native int flags already turned into
 * booleans. Each method returns a long to the bridge.
 */
package com.selsarix.turinglink.ffi;

import java.io.Serializable;

public interface CCMdnsServiceCallback extends Serializable {
    public long on_register_changed(String device_id, boolean is_success, String err_info);
    public long on_register_result(String name, boolean is_success, boolean is_reg, String err_info);
    public long on_query_result(String ty_domain, String service_type, boolean is_reg,String data);
    public long on_service_state(boolean is_success, String err_info);
}
