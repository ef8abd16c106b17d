/*
 * Captures the screen into a JPEG file in the background. screenShot queues the work on
 * ThreadPool's single-thread executor; screenShotUtil calls the hidden SurfaceControl screenshot
 * method by reflection, scales the image if asked, and passes it to saveBitmap, which writes it
 * under Pictures/Screenshots and reports the outcome. Because there is one worker thread, captures
 * run one at a time in the order requested, and each one overwrites the same fixed file. Listener
 * callbacks run on that worker thread.
 */
package veldatia.sal.impl.aosp.system.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import veldatia.sal.system.IScreenshotListener;
import veldatia.utils.SystemUtils;

public class ScreenShotUtil {
    private static final String TAG = "SAL-Aosp-ScreenShotUtil";

    public static void screenShot(final Context context
            , final int outW, final int outH
            , final IScreenshotListener listener) {
        // The single-thread executor keeps two requests from writing the shared output file at the
        // same time.
        ThreadPool.getInstance().runOnSingle(new Runnable() {
            @Override
            public void run() {
                // Reflection failures are logged and reported to the listener as code -1.
                try {
                    screenShotUtil(context, outW, outH, listener);
                    // screenShotUtil has already told the listener the outcome on each path that
                    // returns, so returning here skips the second failure report below.
                    return;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                try {
                    // A listener exception is only logged, so it cannot end the worker task.
                    listener.onScreenshotFailed(-1, "screen shot failed");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static boolean screenShotUtil(Context context, int outW, int outH, final IScreenshotListener listener)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> demo = null;
        Method method = null;
        try {
            demo = Class.forName("android.view.SurfaceControl");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        Bitmap bitmap = null;
        Display display =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // getRealMetrics gives the full panel size, system bars included, for example 1920x1080,
        // so the capture covers the whole screen.
        display.getRealMetrics(localDisplayMetrics);
        Rect rect = new Rect(0, 0, localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        int width = rect.width();
        int heigth = rect.height();
        int rotation = display.getRotation();
        try {
            // The four-argument overload is tried first; if it is not found, the two-argument one
            // is looked up, and if that lookup also fails the NoSuchMethodException goes up to
            // screenShot, which reports code -1.
            method = demo.getDeclaredMethod(
                    "screenshot", new Class<?>[]{Rect.class, int.class, int.class, int.class});
        } catch (Exception e) {
            method = demo.getDeclaredMethod(
                    "screenshot", new Class<?>[]{int.class, int.class});
            e.printStackTrace();
        }
        try {
            // If the two-argument overload was chosen, passing four arguments throws, and the
            // catch retries with width and height only; an exception from that retry propagates to
            // screenShot.
            bitmap = (Bitmap) method.invoke(null, rect, width, heigth, rotation);
        } catch (Exception e) {
            bitmap = (Bitmap) method.invoke(null, width, heigth);
            e.printStackTrace();
        }
        if (bitmap == null) {
            try {
                listener.onScreenshotFailed(-1, "screen shot failed");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        // Scaling happens only when both sizes are non-zero: outW 960 and outH 540 turn a
        // 1920x1080 capture into 960x540, while 960 and 0 keep 1920x1080. The new size ignores
        // aspect ratio, and the false argument turns off filtering.
        int saveW = (outW != 0 && outH != 0) ? outW : width;
        int saveH = (outW != 0 && outH != 0) ? outH : heigth;
        if (outW != 0 && outH != 0)
            //如果有指定的，进行缩放
            bitmap = Bitmap.createScaledBitmap(
                    bitmap, saveW, saveH, false);

        // The bitmap is logged only when SystemUtils.isEnabled() returns true.
        if (SystemUtils.isEnabled())
            Log.d(TAG, "screenShot: " + bitmap);

        return saveBitmap(saveW, saveH, bitmap, listener);
    }

    private static final String SCREENSHOTS_DIR_NAME = "Screenshots";
    /**
     * Every capture uses this one name, so each save replaces the previous file.
     */
    private static final String SCREENSHOT_FILE_NAME_TEMPLATE = "Screenshot_1.jpg";

    private static boolean saveBitmap(int outW, int outH
            , Bitmap bitmap, IScreenshotListener listener) {
        //保存截图路径：   /storage/emulated/0/Pictures/Screenshots
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SCREENSHOTS_DIR_NAME);
        if (!dir.exists()) {
            // mkdir creates only the last level, so it fails if the Pictures directory itself is
            // missing, and that failure is reported as a save failure.
            if (!dir.mkdir()) {
                try {
                    listener.onScreenshotFailed(-1, "screen shot save failed");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        String filePath = new File(dir, SCREENSHOT_FILE_NAME_TEMPLATE).getAbsolutePath();
        if (SystemUtils.isEnabled())
            Log.d(TAG, "saveBitmap: " + filePath);
        FileOutputStream fos = null;
        boolean result = false;
        try {
            fos = new FileOutputStream(filePath);
            // JPEG at quality 100; compress returns false when encoding or writing fails, which
            // leaves result false.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled on every path, so it must not be used after saveBitmap
            // returns.
            bitmap.recycle();
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Success reports the file path together with the saved size, which the caller passes
            // in as saveW and saveH.
            if (result)
                listener.onScreenshotSuccess(filePath, outW, outH);
            else
                listener.onScreenshotFailed(-1, "screen shot save failed");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }
}
