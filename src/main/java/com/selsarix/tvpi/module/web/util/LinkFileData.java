/*
 * Serializable record of a saved link's title, icon, URL, content and last collect time.
 */
package com.selsarix.tvpi.module.web.util;

import java.io.Serializable;

public class LinkFileData implements Serializable {
    public String title;
    public String icon;
    public String url;
    public String content;
    public long lastCollectTime;
}
