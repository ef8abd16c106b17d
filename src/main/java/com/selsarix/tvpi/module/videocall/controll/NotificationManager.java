package com.selsarix.tvpi.module.videocall.controll;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.selsarix.smartscreen.data.account.YunXinUserInfo;
import com.selsarix.yunxin.notification.NotificationContent;

/**
 * Sends the custom notifications of the contacts: to the account yxOpenId, from the signed-in
 * user.
 */
public class NotificationManager {

    public static final int TYPE_ADD_FRIEND = 2;

    private static final NotificationManager instance = new NotificationManager();

    public static NotificationManager getInstance() {
        return instance;
    }

    /**
     * A friend request; withoutAuthorization when the code was scanned from the TV (message "1").
     */
    public void sendAddFriend(String yxOpenId, boolean withoutAuthorization, YunXinUserInfo from) {
        send(yxOpenId, new NotificationContent(TYPE_ADD_FRIEND, from == null ? null : from.yxOpenId,
                from == null ? 0 : from.yxAccountId, null, withoutAuthorization ? "1" : "0"));
    }

    public void send(String yxOpenId, NotificationContent content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(yxOpenId);
        notification.setContent(new Gson().toJson(content));
        notification.setTime(System.currentTimeMillis());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
