package veldatia.channel.iot.ss.laser.view;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import veldatia.common.thread.ThreadManager;
import veldatia.channel.iot.ss.laser.data.LaserPointBean;
import veldatia.sensor.data.DisplayInfo;

/**
 * 激光笔箭头
 */

public class LaserPointerView extends View implements ILaserPointView {
    private static final String TAG = "LaserPaint";
    private Instrumentation instrumentation = new Instrumentation();

    Drawable arrowDrawable;
    Drawable textBgDrawable;

    private static final float textSize = 20;
    private static final int IMAGE_WIDTH = 48;
    /**
     * 箭头左上角坐标
     */
    private float x, y;

    /**
     * 拖动起点坐标
     */
    private float lastX, lastY;
    /**
     * Touch Down x
     */
    private float downX, downY;



    private String text;

    private long downTime;
    /**
     * Alpha 204 is 80% opacity (204/255).
     */
    private static final int TEXT_COLOR = Color.argb(204, 255, 255, 255);

    private static final int EDGE_LEFT = 0;
    /**
     * The edges keep the 48 px arrow fully on a 1920x1080 screen: x stays in 0..1872 and y in
     * 0..1032.
     */
    private static final int EDGE_RIGHT = 1920 - IMAGE_WIDTH;
    private static final int EDGE_TOP = 0;
    private static final int EDGE_BOTTOM = 1080 - IMAGE_WIDTH;
    private int BASE_WIDTH = 1920;

    /**
     * Injects a tap at the given point as a down and an up event, both using the stored downTime.
     */
    private void performClick(long downTime, float x, float y) {
        this.downTime = downTime;
        this.downX = x;
        this.downY = y;
        Log.d(TAG, "performClick, x=" + x + ", y=" + y);
        // This runs through ThreadManager because Instrumentation.sendPointerSync may not be called
        // on the main thread.
        ThreadManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                instrumentation.sendPointerSync(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
                instrumentation.sendPointerSync(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            }
        });
    }

    Paint paint = new Paint();

    public LaserPointerView(Context context) {
        super(context);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setColor(TEXT_COLOR);

    }

    public float getViewHeight() {
        return IMAGE_WIDTH;
    }

    /**
     * Estimates width as one textSize per character plus the image width; text must be set first.
     */
    public float getViewWidth() {
        return text.length() * textSize + IMAGE_WIDTH;
    }

    private LaserPointBean data;

    @Override
    public LaserPointBean getData() {
        return data;
    }

    /**
     * Overridden to return the arrow position rather than the view's own position; performClick
     * relies on this.
     */
    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    /**
     * Offsets are added to the arrow position saved at ACTION_DOWN, so the pointer moves relative
     * to where it was, not to the finger's absolute position.
     */
    public void move(float moveX, float moveY) {
        Log.d(TAG, "onPointMotionEvent MOVE, moveX=" + moveX + ", moveY=" + moveY);
        x = lastX + moveX;
        y = lastY + moveY;

        if (x < EDGE_LEFT) {
            x = EDGE_LEFT;
        }
        if (x > EDGE_RIGHT) {
            x = EDGE_RIGHT;
        }
        if (y < EDGE_TOP) {
            y = EDGE_TOP;
        }
        if (y > EDGE_BOTTOM) {
            y = EDGE_BOTTOM;
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arrowDrawable != null){
            arrowDrawable.setBounds((int)x, (int)y, (int)x + IMAGE_WIDTH, (int)y+ IMAGE_WIDTH);
            arrowDrawable.draw(canvas);
        }
    }

    /**
     * Converts client pixels to this 1920-wide screen using width only, for both axes: on a
     * 1080-wide client, 100 px becomes about 177.8. A missing or non-positive width leaves the
     * value unchanged.
     */
    private float scale(float value, DisplayInfo display) {
        float scaleValue = value;
        if (display == null || display.screenWidth <= 0) {
            return scaleValue;
        }

        scaleValue = value * ((float) BASE_WIDTH / display.screenWidth);
        return scaleValue;
    }

    @Override
    public void onPointMotionEvent(MotionEvent event, DisplayInfo display) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onPointMotionEvent down, x=" + event.getX() + ", y=" + event.getY());
                downX = event.getX();
                downY = event.getY();
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;

                move(scale(moveX, display), scale(moveY, display));
                break;

            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                lastY = event.getY();
                // A tap is movement under 10 unscaled client pixels on both axes, and it clicks at
                // the arrow's top-left corner.
                if (Math.abs(downX - lastX) < 10 && Math.abs(downY - lastY) < 10) {
                    performClick(event.getDownTime(), getX(), getY());
                }
                break;
        }
    }

    @Override
    public void setData(LaserPointBean data) {
        // Every pointer starts with its top-left corner at 960, 540, the center of the 1920x1080
        // screen.
        setData(data.userAvatar, data.userName, 960, 540);
        this.data = data;
    }

    public void setData(int resId, String text, float x, float y) {
        // Names longer than 8 characters keep the first 8 plus "...": "abcdefghij" becomes
        // "abcdefgh...".
        if (text != null && text.length() > 8) {
            this.text = text.substring(0, 8) + "...";
        } else {
            this.text = text;
        }
        this.x = x;
        this.y = y;
        arrowDrawable = getContext().getResources().getDrawable(resId);

        Log.d(TAG, "setData x=" + x + ", y=" + y + ", text=" + text);

        // postInvalidate allows setData to be called off the UI thread.
        postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }
}
