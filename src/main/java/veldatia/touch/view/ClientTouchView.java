/*
 * FrameLayout that hands every touch event to the attached SensorClient's handleTouch, passing the
 * view and true, and draws only its dark gray background. Events are ignored until setClient is
 * called.
 */
package veldatia.touch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import veldatia.sensor.client.SensorClient;

/**
 * 将触屏事件转交给客户端处理的View
 */
public class ClientTouchView extends FrameLayout {

    private SensorClient client;

    public ClientTouchView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        // Clickable makes the default onTouchEvent claim the gesture, so after the listener
        // returns false the view still receives the moves and the up that follow the down.
        setClickable(true);
        setOnTouchListener(touchListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (client == null) return false;
            //由客户端自己处理
            client.handleTouch(event,v,true);
            return false;
        }
    };

    public void setClient(SensorClient c) {
        this.client = c;
    }

    public void setSize(int i, int i1) {
        setLayoutParams(new LayoutParams(i, i1));
    }
}
