/*
 * Payload for one QR login confirmation; toString renders the public fields as JSON, the same form
 * AuthRepository sends.
 */
package com.selsarix.tvpi.module.login.auth;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class AuthQrLoginInfo implements Serializable {
    public String access_token;
    public String id;
    public long timestamp = System.currentTimeMillis();

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
