package com.selsarix.smartscreen.repository.http;

/**
 * Unchecked wrapper for a failed blocking HTTP call.
 */
public class HttpExecption extends RuntimeException {
    public HttpExecption(Throwable cause) {
        super(cause);
    }
}
