/*
 * Carries a QR code's URL, token and expiration as strings, serialized with Gson into the
 * showDocQR command payload.
 */
package com.selsarix.veldatia.virtualinput.utils.share;

import com.google.gson.Gson;

import java.io.Serializable;

public class ShareQRParam implements Serializable {
    private String url;
    private String token;
    private String expiration;

    public String getExpiration() {
        return expiration;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A new Gson is built on each call, and under its defaults null fields are left out of the
     * JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
