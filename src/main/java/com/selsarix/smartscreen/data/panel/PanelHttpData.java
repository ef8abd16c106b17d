/*
 * Serializable response wrapper: code and msg alongside data, whose content list holds PanelBean
 * entries.
 */
package com.selsarix.smartscreen.data.panel;

import java.io.Serializable;
import java.util.List;

public class PanelHttpData implements Serializable{

    public PanelContent data;
    public int code;
    public String msg;

    public static class PanelContent implements Serializable {
        public List<PanelBean> content;
    }

}
