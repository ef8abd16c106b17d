/*
 * Shows or cancels four status-bar notifications, each under its own fixed id, with text built
 * from the account or nickname set by init. Every active method goes through show: false cancels
 * that id, true posts a high-importance notification on one channel that opens the given activity
 * and clears itself when tapped. init should come first, since each text reads the values held at
 * the time of the call.
 */
package com.selsarix.tvpi.module.videocall.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selsarix.tvpi.module.videocall.CallComingActivity;
import com.selsarix.tvpi.module.videocall.ContactsListActivity;

/**
 * The status-bar notifications of the video call: an incoming call, and a friend request that
 * came in, was accepted or was refused while the app was in the background or in a call.
 */
public class VideoCallNotification {

    /**
     * Created by the constructor on Android 8 and later; every post uses this channel.
     */
    private static final String CHANNEL_ID = "video_call";
    /**
     * Distinct ids mean posting one kind never replaces another, while posting the same kind again
     * replaces its earlier notification.
     */
    private static final int CALL_ID = 1001;
    private static final int ADD_FRIEND_ID = 1002;
    private static final int AGREE_FRIEND_ID = 1003;
    private static final int REFUSE_FRIEND_ID = 1004;

    private final Context context;
    private final NotificationManager manager;
    private String account;
    private String nickName;

    public VideoCallNotification(Context context) {
        // The application context is kept, so the object holds no activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; earlier versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "视频通话",
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void init(String account, String nickName) {
        this.account = account;
        this.nickName = nickName;
    }

    public void activeCallNotification(boolean active) {
        // Falls back to the account when no nickname was given.
        show(CALL_ID, active, (nickName == null ? account : nickName) + " 邀请你视频通话", CallComingActivity.class);
    }

    public void activeAddFriendNotification(boolean active) {
        show(ADD_FRIEND_ID, active, account + " 请求添加你为联系人", ContactsListActivity.class);
    }

    public void activeAgreeAddFriendNotification(boolean active) {
        show(AGREE_FRIEND_ID, active, account + " 已同意添加你为联系人", ContactsListActivity.class);
    }

    public void activeRefuseFriendNotification(boolean active) {
        show(REFUSE_FRIEND_ID, active, account + " 拒绝添加你为联系人", ContactsListActivity.class);
    }

    private void show(int id, boolean active, String text, Class<?> entrance) {
        if (!active) {
            manager.cancel(id);
            return;
        }
        // NEW_TASK is needed because the activity is started from the application context, not an
        // activity.
        Intent intent = new Intent(context, entrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id doubles as request code, so each kind gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing one, and recent Android versions require a
        // mutability flag.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle("视频通话")
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
