/*
 * Detects vertical swipes by comparing the finger's y at ACTION_DOWN and ACTION_UP in
 * dispatchTouchEvent, then calls next or previous on the listener. Every event still goes on to
 * the normal dispatch, so children and click handling see it too.
 */
package com.selsarix.veldatia.virtualinput.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A touch area that tells its listener of vertical swipes: up for the next item, down for the
 * previous one. Taps are left to the view's own touch listener.
 */
public class TouchControlView extends FrameLayout {

    public interface SlideCtrlListener {
        void next();

        void previous();
    }

    private SlideCtrlListener slideCtrlListener;
    private float downY;
    private final int minSlide;

    public TouchControlView(Context context) {
        this(context, null);
    }

    public TouchControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minSlide = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        // Being clickable makes the frame consume ACTION_DOWN, so it keeps getting the gesture
        // through to ACTION_UP.
        setClickable(true);
    }

    public void setOnSlideCtrlListener(SlideCtrlListener listener) {
        this.slideCtrlListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && slideCtrlListener != null) {
            float dy = event.getY() - downY;
            // Up means y decreases. With a slop of 16 px, lifting 20 px above the down point gives
            // dy -20 and calls next, while any dy between -16 and 16 calls neither.
            if (dy <= -minSlide) {
                slideCtrlListener.next();
            } else if (dy >= minSlide) {
                slideCtrlListener.previous();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
