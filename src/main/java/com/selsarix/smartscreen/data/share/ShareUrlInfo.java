/*
 * Serializable holder for a share url, its token and an expiration string.
 */
package com.selsarix.smartscreen.data.share;

import java.io.Serializable;

public class ShareUrlInfo implements Serializable {
    public String url;
    public String token;
    public String expiration;
}
