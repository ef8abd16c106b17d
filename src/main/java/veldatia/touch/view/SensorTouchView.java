/*
 * FrameLayout that tracks touch pointers as TouchPoint indicators drawn over it, forwards selected
 * touch events to a SensorClient, and relays readings from its own SensorHelper. An external touch
 * listener sees each event first and, by returning true, stops tracking and forwarding.
 * needTwoFinger decides both how many pointers are tracked and which events reach the client. A
 * finger going down stops the sensor, and startSensor must be called again to resume it.
 */
package veldatia.touch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.SensorEvent;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import veldatia.sensor.client.SensorClient;

/**
 * 用于显示触屏事件的View
 */
public class SensorTouchView extends FrameLayout implements SensorHelper.SensorListener {

    /**
     * Keyed by pointer id; entries are added in handlePointerEvent and not removed in this class,
     * so the admission cap there counts every id tracked so far.
     */
    private SparseArray<TouchPoint> pointers;
    private SensorClient client;
    private SensorHelper sensorHelper;
    private boolean needTwoFinger;
    /**
     * Created on the first putExtra; until then null is passed to the client.
     */
    private Map<String,String> extras;
    /**
     * True while pointer id 0 is down and tracked.
     */
    private boolean primaryDown = false;
    private boolean touchEnabled = true;

    public void reset() {
    }

    private View.OnTouchListener externalTouchListener = null;

    public SensorTouchView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setClickable(true);

        setOnTouchListener(touchListener);


        pointers = new SparseArray<>();
        sensorHelper = new SensorHelper(context);
        sensorHelper.setListener(this);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointers.size() > 0) {
            for (int i = 0; i < pointers.size(); i++) {
                TouchPoint point = pointers.get(i);
                if (point != null)
                    point.draw(canvas);
            }
        }
    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Without a client, only the external listener sees the event and its answer is
            // returned.
            if (client == null){
                if (externalTouchListener!=null){
                    return externalTouchListener.onTouch(v,event);
                }
                return false;
            }

            boolean consume = false;
            if (externalTouchListener!=null){
                consume = externalTouchListener.onTouch(v,event);
            }

            // A consumed event or disabled touch skips both pointer tracking and forwarding.
            if (!consume && touchEnabled){
                handlePointerEvent(event);

                // handlePointerEvent has already updated primaryDown, so in one-finger mode the
                // down of pointer 0 and the moves after it are forwarded, and the final up, once
                // primaryDown is false again, goes through the ACTION_UP branch.
                if (needTwoFinger){
                    //需要两指了
                    client.dispatchTouchEvent(event,v,extras);
                }else if (primaryDown && !needTwoFinger){
                    //一指移动
                    client.dispatchTouchEvent(event,v,extras);
                } else if (event.getAction() == MotionEvent.ACTION_UP){
                    //只是点击
                    client.dispatchTouchEvent(event,v,extras);
                }
            }
            // Returning false unless the external listener consumed lets the clickable view's own
            // handling keep receiving the gesture.
            return consume;
        }
    };

    public void setClient(SensorClient c) {
        this.client = c;
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
    }

    public void setNeedTwoFinger(boolean needTwoFinger) {
        this.needTwoFinger = needTwoFinger;
    }

    public void setTouchEnable(boolean enable){
        Log.d("SSCClient","!!! setTouchEnable : "+enable);
        touchEnabled = enable;
    }


    /**
     * Clears whatever listener is set; the argument is not compared.
     */
    public void clearTouchListener(OnTouchListener onTouchListener) {
        this.externalTouchListener = null;
    }



    /**
     * TouchPoint.setScale maps the pressure to size and alpha; ids with no TouchPoint are ignored.
     */
    public void setPointerPressure(float pressure, int pointerId) {
        TouchPoint point = pointers.get(pointerId);
        if (point != null) {
            point.setScale(pressure);
            invalidate();
        }
    }


    public void putExtra(String key, String value) {
        if (extras == null){
            extras = new HashMap<>();
        }
        extras.put(key,value);
    }

    public void setSize(int i, int i1) {
        setLayoutParams(new LayoutParams(i, i1));
    }

    public SensorTouchView setSensorType(int type) {
        sensorHelper.setSensorType(type);
        return this;
    }

    public SensorTouchView setSensorEnabled(boolean enable) {
        sensorHelper.setEnabled(enable);
        return this;
    }

    public SensorTouchView setSensorThreshold(float threshold) {
        sensorHelper.setThreshold(threshold);
        return this;
    }

    public void setExternalTouchListener(OnTouchListener onTouchListener) {
       this.externalTouchListener = onTouchListener;
    }



    private void handlePointerEvent(MotionEvent event) {
        int index = event.getActionIndex();
        int pointerId = event.getPointerId(index);
        TouchPoint point = pointers.get(pointerId);
        if (point == null) {
            // Two-finger mode tracks up to two pointers, one-finger mode only the first: with
            // pointer 0 tracked, a second finger with id 1 finds size 1, gets no TouchPoint, and
            // the method returns.
            if (needTwoFinger && pointers.size() < 2
                    || !needTwoFinger && pointers.size() == 0) {
                point = new TouchPoint(getContext(), this, pointerId);
                pointers.put(pointerId, point);
            }
        }
        if (point == null)
            return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                stopSensor();

                if (pointerId == 0){
                    primaryDown = true;
                }

                if (pointerId < event.getPointerCount()) {
                    point.setPosition(event.getX(pointerId), event.getY(pointerId));
                    point.begin();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (pointerId == 0){
                    primaryDown = false;
                }
                point.release();
                break;

            case MotionEvent.ACTION_MOVE:
                // Move events carry every pointer, so each tracked one is updated from its index
                // before a single redraw.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int p = event.getPointerId(i);
                    TouchPoint tp = pointers.get(p);
                    if (tp != null) {
                        tp.setPosition(event.getX(i), event.getY(i));
                    }
                }
                invalidate();
                break;
        }
    }

    /**
     * Needs a client to be set; unlike the touch path it does not check for null.
     */
    public void sendPosition(float x, float y) {
        client.moveBy(x,y);
    }


    public void startSensor() {
        sensorHelper.start();
    }

    public void stopSensor() {
        sensorHelper.stop();
    }


    @Override
    public void onSensorEvent(SensorEvent event, float[] values) {
        // The sensor can start delivering events before setClient is called; those are dropped.
        if (client == null) {
            return;
        }
        // Only the raw event reaches the client; the threshold decides whether it is sent, and
        // values is not used.
        client.dispatchSensorEvent(event,this);
    }

    /**
     * Stops the sensor only; tracked pointers stay.
     */
    public void release() {
        stopSensor();
    }
}
