package com.selsarix.smartscreen.data.videocall;

import java.io.Serializable;

/**
 * One contact of the video-call contacts list. rlsFlag is the relation: 0 a pending request,
 * 1 a friend, 3 a friend added without authorization.
 */
public class ContactsResp implements Serializable {
    public long yxOpenId;
    public long yxAccountId;
    public String yxRegisterCode;
    public String yxRegisterType;
    public String yxAvatar;
    public String friendRemark;
    public String channelSize;
    public int rlsFlag;
}
