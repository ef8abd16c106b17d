/*
 * Receives started intents on a single worker thread, unpacks a bundle of package-state strings
 * into a BucketData and posts it on the default EventBus. On Android O and later it runs in the
 * foreground for its whole life: onCreate shows a notification built by getNotification, and
 * onDestroy removes it. Intents are handled one at a time in arrival order, and the service stops
 * itself once its queue is empty.
 */
package veldatia.channel.iot.ss.bucket;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class BucketService extends IntentService {
    private static final String TAG = BucketService.class.getSimpleName();
    private AtomicBoolean mAtomicBoolean;

    /**
     * The system needs this no-argument constructor to create the service; it names the worker
     * thread after the class.
     */
    public BucketService() {
        this(TAG);
    }

    /**
     * Creates an IntentService.
     * Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public BucketService(String name) {
        super(name);
        mAtomicBoolean = new AtomicBoolean(true);
    }

    /**
     * 获取AndroidO版本需要使用的notification对象
     *
     * @return 通知
     */
    private static Notification getNotification(Service service) {
        Notification.Builder builder;
        // Android O and later need a notification channel for each notification. Creating an
        // existing channel id again only refreshes its settings, so calling this more than once is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notifiManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("23", "App Service", NotificationManager.IMPORTANCE_NONE);
            notifiManager.createNotificationChannel(channel);
            builder = new Notification.Builder(service, "23");
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setContentTitle("服务运行于前台").setContentText("service被设为前台进程")
                .setTicker("service正在后台运行...").setPriority(Notification.PRIORITY_MAX)// 指定高优先级
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setDefaults(Notification.DEFAULT_ALL);// 向通知添加声音、闪灯和振动效果
        Notification notification = builder.build();
        // Plain assignment, not OR-ing, so FLAG_AUTO_CANCEL is the only flag left set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The current process id serves as the notification id, and it is nonzero as
            // startForeground requires.
            startForeground(android.os.Process.myPid(), getNotification(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification shown by startForeground.
        stopForeground(true);// 删除前台服务
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // IntentService queues the intent here for onHandleIntent, so this override must keep
        // delegating or no intent is ever handled.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // A null intent or a missing bundle throws NullPointerException, which the catch below
            // swallows, so nothing is posted. A missing key only leaves that field null.
            Bundle bundle = intent.getBundleExtra(BucketUtils.BUNDLE);
            String packageName = bundle.getString(BucketUtils.PACKAGE_NAME);
            String status = bundle.getString(BucketUtils.STATUS);
            String versionName = bundle.getString(BucketUtils.VERSION_NAME);
            String serverVersionCode = bundle.getString(BucketUtils.SERVER_VERSIONCODE);
            String currentVersionCode = bundle.getString(BucketUtils.CURRENT_VERSIONCODE);

            BucketData bucketData = new BucketData();
            bucketData.setPackageName(packageName);
            bucketData.setStatus(status);
            bucketData.setVersionName(versionName);
            bucketData.setCurrentVersionCode(currentVersionCode);
            bucketData.setServerVersionCode(serverVersionCode);
            Log.d(BucketUtils.BUCKET, "---bucketData packageName:" + packageName + " status:" + status + " versionName:" + versionName + " currentVersionCode:" + currentVersionCode + " serverVersionCode:" + serverVersionCode + " EventBus post start!");
            // Subscribers with the default thread mode run on this worker thread, not on the main
            // thread.
            EventBus.getDefault().post(bucketData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
