/*
 * Receives the host string when the native HTTP service reports that it is ready.
 */
package com.selsarix.turinglink.ffi;

import java.io.Serializable;

public interface CCHttpServiceCallback extends Serializable {
    public long on_service_ready(String host);
}
