package veldatia.channel.iot.ss.laser;

import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;

import java.text.DecimalFormat;

/**
 * Process-wide frame-rate meter driven by Choreographer frame callbacks; use the shared instance.
 */
public class FpsManager {
    public static FpsManager instance = new FpsManager();

    private FpsManager() {
        this.callback = new FPSFrameCallback();
    }

    private volatile boolean bRunning = false;
    private volatile float fps = 0;
    /**
     * ".00" gives two decimals and no leading zero: 59.5 becomes "59.50" and 0.5 becomes ".50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat(".00");//格式化数字

    public String formatFpsValue(float value) {
        return decimalFormat.format(value);
    }


    public String getFormatFps() {
        return decimalFormat.format(fps);
    }

    public float getFps() {
        return fps;
    }

    private FPSFrameCallback callback;
    private MyFpsCallback myCallback;

    public void setMyCallback(MyFpsCallback callback) {
        myCallback = callback;
    }

    public void startFps() {
        // Stops a second callback chain from starting, which would count each frame twice.
        if (bRunning) {
            return;
        }
        Log.d("SensorFps", "+++++++ startFps");
        this.bRunning = true;
        // Removing before posting keeps at most one pending callback.
        Choreographer.getInstance().removeFrameCallback(callback);
        Choreographer.getInstance().postFrameCallback(callback);
    }


    class FPSFrameCallback implements Choreographer.FrameCallback {
        private long last = 0;

        private long INTERVAL = 1000;
        private int frameCount = 0; // 上次fps变动后到目前的帧数
        private long now = 0;

        @Override
        public void doFrame(long frameTimeNanos) {
            frameCount++;
            now = SystemClock.uptimeMillis();
            if (last == 0) {
                last = now;
                frameCount = 0;
            }
            long duration = now - last;

            // fps is averaged over at least one second: 62 frames in 1033 ms gives about 60.0.
            if (duration >= INTERVAL) {
                fps = frameCount / ((now - last) / 1000.0f);
                frameCount = 0;
                last = now;
                if (myCallback != null) {
                    myCallback.onFpsLoaded(fps);
                }

            }
            // The callback re-posts itself each frame only while bRunning is set.
            if (bRunning) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }

    public interface MyFpsCallback {
        public void onFpsLoaded(float fps);
    }
}
