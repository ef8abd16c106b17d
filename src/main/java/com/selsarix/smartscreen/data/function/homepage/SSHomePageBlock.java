/*
 * One home page section: a title, an integer layout type, and the function entries shown in it.
 */
package com.selsarix.smartscreen.data.function.homepage;

import com.selsarix.smartscreen.data.function.FunctionBean;

import java.io.Serializable;
import java.util.List;

public class SSHomePageBlock implements Serializable {
    public String title;
    public int layout_type;
    public List<FunctionBean> contents;
}
