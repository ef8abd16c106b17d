package com.selsarix.smartscreen.network.exception;

/**
 * An answer of the app's API with a non-zero code.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
