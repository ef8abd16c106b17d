package com.selsarix.smartscreen.repository.http;

import java.io.Serializable;

/**
 * A server reply that carries only its result code and message.
 */
public class HttpResult implements Serializable {
    public int code;
    public String msg;
}
