package com.selsarix.publib.data.tvlive;

import java.io.Serializable;
import java.util.List;

/**
 * The TV-live channel categories, in the order the server gives them.
 */
public class TVLiveCategoryResp implements Serializable {
    public int code;
    public String msg;
    public List<String> data;
}
