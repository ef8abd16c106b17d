package veldatia.share.api.define;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What is shared: the texts, the thumbnail, the file uri or web url, and extra key/value pairs.
 */
public class ShareObject implements Serializable {
    public String title;
    public String description;
    public String from;
    public String text;
    public String thumb;
    public String uri;
    public String url;
    public HashMap<String, String> extra;
}
