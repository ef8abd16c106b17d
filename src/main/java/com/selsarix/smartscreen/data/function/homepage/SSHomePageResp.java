/*
 * Top-level home page response: a status code, a message and the list of tabs.
 */
package com.selsarix.smartscreen.data.function.homepage;

import java.io.Serializable;
import java.util.List;

public class SSHomePageResp implements Serializable {

    public int code;
    public String msg;
    public List<SSHomePageData> data;

}
