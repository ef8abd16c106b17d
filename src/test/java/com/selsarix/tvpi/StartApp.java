package com.selsarix.tvpi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * Starts the app in its host, Robolectric: runs the launcher activity, follows the activities that
 * each screen starts, prints each screen it reaches and saves a PNG of it in target/screens. The
 * stand-in of the app's HTTP API (stubs/server) runs on loopback meanwhile. Each screen is drawn
 * once its pending work has finished (the stand-in's answers taken in and bound). With
 * -Dtap=NAME it taps the view of that id on a screen that starts nothing, and follows on.
 * Run: mvn -q test -Dtest=StartApp -Dtap=tv_start_new
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String tap = System.getProperty("tap", "");
        ApiServer api = ApiServer.start(0);
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        new File("target/screens").mkdirs();
        for (int step = 1; next != null && step <= 10; step++) {
            ResolveInfo info = RuntimeEnvironment.getApplication()
                    .getPackageManager().resolveActivity(next, 0);
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            View root = activity.getWindow().getDecorView();
            File png = new File("target/screens", step + "-" + type.getSimpleName() + ".png");
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            System.out.println("screen " + step + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : "") + " -> " + png);
            next = shadowOf(activity).getNextStartedActivity();
            int id = tap.isEmpty() ? 0 : activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            View target = next == null && id != 0 ? activity.findViewById(id) : null;
            if (target != null) {
                System.out.println("tap " + tap);
                target.performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        api.stop();
    }

    /**
     * Runs what the main thread is handed (answers from the app's background work and what they
     * bind) until nothing more has come for two seconds, or for twenty seconds at the most.
     */
    private static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < 2000 && System.currentTimeMillis() - start < 20_000) {
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }
}
