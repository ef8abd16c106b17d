package com.selsarix.smartscreen.data.videocall;

/**
 * The type and message of a custom notification (see NotificationContent); a meeting invite's
 * message is its MeetingInfo as JSON, and yxOpenId is its sender's.
 */
public class CustomNotificationContent {
    public int notificationType;
    public String message;
    public String yxOpenId;
}
