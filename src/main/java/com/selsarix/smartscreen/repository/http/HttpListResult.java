/*
 * Envelope for responses whose payload is a list: a status code, the list and a message.
 */
package com.selsarix.smartscreen.repository.http;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回数据列表
 */
public class HttpListResult<T> implements Serializable {
    /**
     * These initial values remain when the JSON omits code or msg, so a missing code reads as 0.
     */
    public int code = 0;
    public List<T> data;
    public String msg = "";
}
