package veldatia.channel.iot.ss.laser.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import veldatia.channel.iot.R;
import veldatia.channel.iot.ss.laser.data.LaserPointBean;
import veldatia.channel.iot.ss.laser.data.SimpleTouchData;
import veldatia.channel.iot.ss.laser.util.BleMotionEventUtil;
import veldatia.common.thread.ThreadManager;
import veldatia.sensor.data.ClientCmdInfo;

/**
 * 激光笔箭头
 */

public class LaserPaintLayout extends FrameLayout {
    private String TAG = "LaserPaint";

    /**
     * Cycles through the six arrows and colors, so the seventh data created reuses arrow_1 and
     * arrow_color_1.
     */
    private int arrowIndex;
    static int[] arrows = new int[]{R.drawable.arrow_1, R.drawable.arrow_2, R.drawable.arrow_3, R.drawable.arrow_4, R.drawable.arrow_5, R.drawable.arrow_6};
    /**
     * Must stay the same length and order as arrows so that each index pairs one arrow with one
     * color.
     */
    static int[] arrowColors = new int[]{R.color.arrow_color_1, R.color.arrow_color_2, R.color.arrow_color_3, R.color.arrow_color_4, R.color.arrow_color_5, R.color.arrow_color_6};

    private final Map<String, ILaserPointView> laserPointerMap = new HashMap<>();

    /**
     * Every client shares this one key, so all motion events drive the same pointer.
     */
    private String ONLY_POINT = "onlyView";


    public LaserPaintLayout(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    private LaserPointBean createData(ClientCmdInfo info) {
        LaserPointBean data = new LaserPointBean();
        data.userAvatar = arrows[arrowIndex % arrows.length];
        data.color = arrowColors[arrowIndex % arrowColors.length];
        arrowIndex++;
        // Without account info, the client id serves as both the id and the name.
        data.userId = info.accountInfo == null ? info.cid : info.accountInfo.mobile;
        data.userName = info.accountInfo == null ? info.cid : info.accountInfo.nickName;
        return data;
    }

    private ILaserPointView createPointView() {
        ILaserPointView view = new LaserPointerView(getContext());
        view.getView().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Can be called on every show: it reuses the existing view and adds it only when it has no
     * parent.
     */
    public ILaserPointView addPoint() {
        Log.d(TAG, "++ addPoint... id=" + ONLY_POINT);
        ILaserPointView view = laserPointerMap.get(ONLY_POINT);
        if (view == null) {
            view = createPointView();
            laserPointerMap.put(ONLY_POINT, view);
        }
        if (view.getView().getParent() == null)
            addView(view.getView());
        return view;
    }

    public void onClientMotionEvent(final ClientCmdInfo info) {
        Log.d(TAG, "onClientMotionEvent... ");
        if (info == null)
            return;
        ILaserPointView view = laserPointerMap.get(ONLY_POINT);
        if (view == null) {
            view = addPoint();
        }
        // Data is set once, from the first client whose event arrives; later clients keep that
        // arrow and name.
        if (view.getData() == null) {
            view.setData(createData(info));
        }
        final ILaserPointView finalView = view;
        // not in mainThread.
        ThreadManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "info: data " + info.content);
                if (info != null && info.content != null) {
                    final MotionEvent motionEvent = BleMotionEventUtil.simpleFormatMotionEvent(JSON.parseObject(info.content, SimpleTouchData.class));
                    Log.d(TAG, "cast to motion: " + motionEvent);
                    ThreadManager.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalView.onPointMotionEvent(motionEvent, info.display);
                        }
                    });
                }
            }
        });
    }

    /**
     * Unknown ids are ignored.
     */
    public void removePoint(String userId) {
        Log.d(TAG, "-- removePoint... id=" + userId);
        ILaserPointView view = laserPointerMap.get(userId);
        if (view != null) {
            laserPointerMap.remove(userId);
            removeView(view.getView());
        }
    }


    public ILaserPointView addPoint(ClientCmdInfo info) {
        ILaserPointView view = addPoint();
        if (view.getData() == null) {
            view.setData(createData(info));
        }
        return view;
    }

}
