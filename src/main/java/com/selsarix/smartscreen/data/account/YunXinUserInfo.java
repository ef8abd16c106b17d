package com.selsarix.smartscreen.data.account;

import java.io.Serializable;

/**
 * The user's video-call (IM) account, sent by the account server with the user info.
 */
public class YunXinUserInfo implements Serializable {
    public String yxOpenId;
    public long yxAccountId;
}
