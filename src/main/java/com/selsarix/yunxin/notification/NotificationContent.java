package com.selsarix.yunxin.notification;

/**
 * The content of a custom notification between the phone and a TV or another phone, as JSON:
 * its type (2 add request, 3 accepted, 4 refused, 5 deleted, 9 camera rotatable, 10 camera turn,
 * 12 monitor request, 13/14 monitor refused/allowed, 16 meeting invite), the sender and a message.
 */
public class NotificationContent {
    private int notificationType;
    private String yxOpenId;
    private long yxAccountId;
    private String yxRegisterCode;
    private String message;

    public NotificationContent(int notificationType, String yxOpenId, long yxAccountId, String yxRegisterCode, String message) {
        this.notificationType = notificationType;
        this.yxOpenId = yxOpenId;
        this.yxAccountId = yxAccountId;
        this.yxRegisterCode = yxRegisterCode;
        this.message = message;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getYxOpenId() {
        return yxOpenId;
    }

    public long getYxAccountId() {
        return yxAccountId;
    }

    public String getYxRegisterCode() {
        return yxRegisterCode;
    }

    public String getMessage() {
        return message;
    }
}
