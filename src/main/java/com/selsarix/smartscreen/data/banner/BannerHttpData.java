/*
 * Response wrapper for banner content: code and msg carry the status, and data is an
 * SSHomePageBlock subclass holding the FunctionBean items together with their theme, style and
 * background.
 */
package com.selsarix.smartscreen.data.banner;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: banner返回数据
 */
public class BannerHttpData implements Serializable {
    public FunctionContent data;
    public int code;
    public String msg;

    public static class FunctionContent extends SSHomePageBlock implements Serializable {
        public List<FunctionBean> content;
        public String theme;
        public int style;
        public String bg;
    }
}
