/*
 * One pointer's on-screen indicator: draws the touch_respond drawable as a square centered on x, y
 * with side and alpha set from pressure, and passes begin and release to a PointerTracker for the
 * same view and pointer id.
 */
package veldatia.touch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import veldatia.touch.TouchRes;
import veldatia.touch.pointer.PointerTracker;

public class TouchPoint {
    private PointerTracker tracker;
    public float x;
    public float y;
    public float size;
    private Rect bounds;
    public int alpha;
    public Drawable drawable;

    public TouchPoint(Context context,SensorTouchView widget, int pointerId) {
        this.tracker = new PointerTracker(widget, pointerId);
        bounds = new Rect();
        drawable = context.getResources().getDrawable(TouchRes.touch_respond);
    }

    public void draw(Canvas canvas){
        Drawable dr = drawable;
        Rect rect = bounds;
        // size and alpha start at 0, so nothing shows until setScale runs.
        computeBounds(rect, x, y, size);
        dr.setBounds(rect);
        dr.setAlpha(alpha);
        dr.draw(canvas);
    }

    public void release() {
        tracker.release();
    }


    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void begin() {
        tracker.begin();
    }

    public void setScale(float pressure) {
        this.size = pressure;
        float min = 0.8f;
        float max = 1.0f;
        // Pressure 0.8 maps to alpha 0 and 1.0 to 255; 0.9 gives 0.1 / 0.2 * 255 = 127.5, cast to
        // 127.
        alpha = (int)((pressure - min)/(max - min)*255);
    }

    private Rect computeBounds(Rect rect, float x, float y, float scale) {
        // Half the side is 153 times scale: scale 1 at (100,100) gives the rect (-53,-53,253,253).
        float size = (306 * scale / 2.0f);
        rect.set((int) (x - size), (int) (y - size), (int) (x + size), (int) (y + size));
        return rect;
    }



}
