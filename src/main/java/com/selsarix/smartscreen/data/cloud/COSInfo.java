/*
 * Serializable set of temporary cloud storage credentials: a secret id, a secret key and a session
 * token, plus an expiration stored as a long. Nothing here checks the expiration, so holders must
 * compare it themselves.
 */
package com.selsarix.smartscreen.data.cloud;

import java.io.Serializable;

/**
 * @ClassName COSInfo
 * @Description COS，云空间
 */
public class COSInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String tmp_secret_id;
    public String tmp_secret_key;
    public String session_token;
    public long expiration;

    @Override
    public String toString() {
        return "COSInfo{" +
                "tmp_secret_id='" + tmp_secret_id +
                ", tmp_secret_key='" + tmp_secret_key +
                ", session_token='" + session_token +
                ", expiration=" + expiration +
                '}';
    }
}
