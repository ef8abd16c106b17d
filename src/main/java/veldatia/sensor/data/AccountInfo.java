/*
 * Serializable record of an account's profile fields and access token, rendered as JSON by
 * toString.
 */
package veldatia.sensor.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public String nickName;
    public String avatar;
    public String open_id;
    public String mobile;
    public String accessToken;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
