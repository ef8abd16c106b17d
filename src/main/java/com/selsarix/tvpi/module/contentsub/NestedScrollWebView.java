/*
 * A WebView that also acts as a nested-scrolling child, passing every protocol call to a
 * NestedScrollingChildHelper. On each vertical drag it offers the movement to a nested-scrolling
 * parent first, then reports the consumed and leftover distance. It tracks the last touch Y and
 * the total amount by which the parent moved the view during the gesture, and shifts each event by
 * that total before WebView's own onTouchEvent handles it. When a gesture ends it reports the
 * total vertical drag to an optional ScrollListener.
 */
package com.selsarix.tvpi.module.contentsub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    /**
     * Y of the gesture's ACTION_DOWN, the reference point for the drag distance reported to
     * scrollCallback.
     */
    float downY;
    private int lastMotionY;
    private int[] scrollOffset = new int[2];
    private int[] consumedScroll = new int[2];
    /**
     * Sum of the window offsets reported by the parent during the current gesture, reset on each
     * ACTION_DOWN.
     */
    private int nestedYOffset;

    private ScrollListener scrollCallback;

    private NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final MotionEvent vtev = MotionEvent.obtain(event);
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
            downY = event.getY();
        }
        // Read before the shift below, so y stays in the view's unshifted coordinates.
        int y = (int) event.getY();
        event.offsetLocation(0, nestedYOffset);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, lastMotionY 300 and y 280 give
                // deltaY 20, and if the parent pre-consumes 15, then 5 remain.
                int deltaY = lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, consumedScroll, scrollOffset)) {
                    deltaY -= consumedScroll[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                int oldY = getScrollY();
                lastMotionY = y - scrollOffset[1];
                // Clamped at 0 because content cannot scroll above its top. With scrollY 0 and
                // deltaY -30 this gives newScrollY 0, dyConsumed 0 and dyUnconsumed -30, all
                // offered to the parent. The WebView's own scrolling happens in
                // super.onTouchEvent, not here.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }

                break;
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                // Declares the vertical axis, so only a parent accepting vertical nested scroll
                // receives the dispatches from later MOVE events.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEventCompat.ACTION_POINTER_DOWN:
                if(this.scrollCallback != null) {
                    // Drag distance from the down point, negative for an upward swipe: down at 500
                    // and up at 380 gives -120. The event has already been shifted by
                    // nestedYOffset, so the value includes the parent's movement.
                    this.scrollCallback.onScroll(event.getY() - this.downY);
                }
                stopNestedScroll();
                break;
        }
        vtev.recycle();
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Holds a single listener, so a new call replaces the previous one and null turns reporting
     * off.
     */
    public void setNetsCallback(ScrollListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    protected NestedScrollWebView() {
        super(null);
    }

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollListener{
        public void onScroll(float yoff);
    }
}
