package veldatia.channel.iot.ss.laser;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import veldatia.channel.iot.R;
import veldatia.channel.iot.ss.laser.view.LaserPaintLayout;
import veldatia.sensor.data.ClientCmdInfo;

/**
 * 激光笔画线
 */

public class LaserPaintDialog extends Dialog {
    private String TAG = "LaserPaint";

    LaserPaintLayout layout;

    /**
     * The window is fixed at 1920x1080 to match the edge limits and base width in
     * LaserPointerView.
     */
    public LaserPaintDialog(Context context) {
        super(context, R.style.LaserPaint_Dialog);

        // The system overlay type puts the pointer above whatever app is showing.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
        getWindow().setLayout(1920, 1080);
        getWindow().setFlags(0x01000000, 0x01000000);
        layout = new LaserPaintLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1920, 1080);
        setContentView(layout, params);
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "LaserPaintDialog dismiss...");
        super.dismiss();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show() {
        Log.d(TAG, "LaserPaintDialog show...");
        // Exceptions here are swallowed, so if the subscription throws, addPoint is skipped and
        // the dialog shows with no pointer.
        super.show();
        try {
            EventBus.getDefault().register(this);
            layout.addPoint();
        } catch (Exception ignored) {
        }
    }

    /**
     * Delivered on the main thread; only "mouse-motion-event" commands move the pointer, and
     * others are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientCmdInfo info) {
        Log.d(TAG, "LaserPaintActivity onEvent : cmd=" + info.cmd);
        if ("mouse-motion-event".equals(info.cmd)) {
            layout.onClientMotionEvent(info);
        }
    }
}
