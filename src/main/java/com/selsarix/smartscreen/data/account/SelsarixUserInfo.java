package com.selsarix.smartscreen.data.account;

import java.io.Serializable;

/**
 * The signed-in user as the account server returns it and as it is saved locally.
 */
public class SelsarixUserInfo implements Serializable {
    public String open_id;
    public String access_token;
    public String nick_name;
    public String avatar;
    public String mobile;
    public String gender;
    /** The user's video-call account (YunXinUserInfo is read from the same JSON). */
    public String yxOpenId;
    public long yxAccountId;

    public String getOpen_id() {
        return open_id;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getNickName() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String toString() {
        // The token is left out so that it never reaches the log.
        return "SelsarixUserInfo{" +
                "open_id='" + open_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
