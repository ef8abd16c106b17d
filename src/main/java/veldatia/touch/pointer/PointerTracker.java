/*
 * Animates one pointer's pressure between 0.8 and 1.0 over 200 ms and passes every frame to the
 * widget with this pointer's id. begin and release share one animator: each call cancels any
 * running fade and starts the next one from the last emitted pressure.
 */
package veldatia.touch.pointer;

import android.animation.ValueAnimator;

import veldatia.touch.view.SensorTouchView;

/**
 * Fades one pointer's touch mark on the widget: in when the finger goes down, out when it lifts
 * (pressure 1.0 shows the mark fully, 0.8 hides it).
 */
public class PointerTracker {

    private static final float HIDDEN = 0.8f;
    private static final float SHOWN = 1.0f;
    private static final long DURATION_MS = 200;

    private final SensorTouchView widget;
    private final int pointerId;
    private ValueAnimator animator;
    private float pressure = HIDDEN;

    public PointerTracker(SensorTouchView widget, int pointerId) {
        this.widget = widget;
        this.pointerId = pointerId;
    }

    public void begin() {
        animateTo(SHOWN);
    }

    public void release() {
        animateTo(HIDDEN);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current pressure keeps a reversal smooth: lifting at 0.9 during a
        // fade-in fades from 0.9 to 0.8, still over the full 200 ms.
        animator = ValueAnimator.ofFloat(pressure, target);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pressure = (float) animation.getAnimatedValue();
                widget.setPointerPressure(pressure, pointerId);
            }
        });
        animator.start();
    }
}
