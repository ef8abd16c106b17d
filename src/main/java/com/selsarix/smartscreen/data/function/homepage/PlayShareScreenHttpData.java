/*
 * Response envelope with a status code, a message and a flat list of function entries; it also
 * inherits the title, layout type and contents fields of a home page block.
 */
package com.selsarix.smartscreen.data.function.homepage;

import com.selsarix.smartscreen.data.function.FunctionBean;

import java.io.Serializable;
import java.util.List;

public class PlayShareScreenHttpData extends SSHomePageBlock implements Serializable {

    public int code;
    public String msg;
    public List<FunctionBean> data;



}
