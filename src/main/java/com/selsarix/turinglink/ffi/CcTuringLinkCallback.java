/*
 * Receives each event forwarded by CcTuringLinkContract, tagged with a device id.
 */
package com.selsarix.turinglink.ffi;

import java.io.Serializable;

public interface CcTuringLinkCallback extends Serializable {
    public long on_event(String device_id, String event_json);
}
