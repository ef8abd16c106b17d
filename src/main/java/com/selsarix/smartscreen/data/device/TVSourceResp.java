/*
 * Response envelope with an int code, a message and a list of TVSourceModel entries.
 */
package com.selsarix.smartscreen.data.device;

import java.io.Serializable;
import java.util.List;

public class TVSourceResp implements Serializable{


    public int code;
    public String msg;
    public List<TVSourceModel> data;
}
