package veldatia.channel.iot.ss.laser;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

/**
 * 激光笔画线
 */

public class LaserPaintDialogService extends Service {
    private String TAG = "LaserPaint";

    LaserPaintDialog dialog;


    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance and reused across start and stop commands.
        dialog = new LaserPaintDialog(this);

        FpsManager.instance.setMyCallback(new FpsManager.MyFpsCallback() {
            @Override
            public void onFpsLoaded(float fps) {
                Log.d("SensorFps", "fps : " + fps);
            }
        });
        // Fps logging is enabled only if a "debug_fps" file exists in the cache directory when the
        // service is created.
        File debug_file = new File(getApplicationContext().getCacheDir(), "debug_fps");
        if (debug_file.exists()) {
            printFps = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "caj start: LaserPaintDialogService");
        // A null intent carries no command, so nothing is shown or hidden.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String what = intent.getStringExtra("what");
        Log.d(TAG, "onStartCommand what=" + what);
        if ("start".equals(what)) {
            dialog.show();
            if (printFps)
                FpsManager.instance.startFps();
        } else if ("stop".equals(what)) {
            // hide keeps the dialog and its subscription alive, so a later "start" shows the same
            // one.
            dialog.hide();
        }
        // The system does not restart the service after a kill unless new start commands are
        // pending.
        return START_NOT_STICKY;
    }

    boolean printFps = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        dialog.dismiss();
        super.onDestroy();
    }

}
