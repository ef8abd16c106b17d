package com.selsarix.veldatia.virtualinput.data;

import java.io.Serializable;
import java.util.List;

/**
 * The browser remote's per-site settings from the server config "h5RuntimeBrowserConfig": for a
 * host (or any of multiHost), whether the play-video button shows and the script it injects.
 */
public class SmartBrowserConfig implements Serializable {
    public List<SmartBrowserConfigBean> dataList;

    public static class SmartBrowserConfigBean implements Serializable {
        public String host;
        public List<String> multiHost;
        public boolean showVideo;
        public String extJs;
    }
}
