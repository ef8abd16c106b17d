/*
 * Response envelope for a function list: a status code, a message, and the function entries nested
 * one level down under data.content.
 */
package com.selsarix.smartscreen.data.function;

import java.io.Serializable;
import java.util.List;

public class FunctionHttpData implements Serializable {

    public int code;
    public FunctionContent data;
    public String msg;


    public static class FunctionContent implements Serializable {
        public List<FunctionBean> content;
    }
}
