package com.selsarix.smartscreen.data;

import java.io.Serializable;

/**
 * The envelope of the app's API answers: code 0 is success, msg tells why not, data is the payload.
 */
public class BaseResp<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "BaseResp{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
