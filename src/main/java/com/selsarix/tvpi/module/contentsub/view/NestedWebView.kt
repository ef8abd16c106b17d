/*
 * A WebView that takes part in AndroidX nested scrolling for vertical drags and flings. A touch
 * down starts a touch-type nested scroll. Once a move is mostly vertical and past the touch slop,
 * each step's distance goes first to the parent as pre-scroll, then to this view through
 * overScrollBy, and any remainder goes back to the parent. On release, a fast enough velocity that
 * the parent does not take as a pre-fling starts an OverScroller fling, and computeScroll replays
 * that fling frame by frame through the same three stages under the non-touch type. Both paths
 * reuse the scrollConsumed and scrollOffset arrays and send every nested call through one lazily
 * created NestedScrollingChildHelper.
 */
package com.selsarix.tvpi.module.contentsub.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.selsarix.smartscreen.utils.DebugLog
import kotlin.math.abs

/**
 * WebView that acts as a nested scrolling child for vertical drags and flings.
 */
class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild2, NestedScrollingChild3 {

    /**
     * Obtained on the first touch event and fed each event shifted by nestedOffsetY; read on
     * ACTION_UP, and cleared on endDrag or when a drag hits a scroll edge with no parent.
     */
    private var velocityTracker: VelocityTracker? = null

    private var childHelper: NestedScrollingChildHelper? = null

    /**
     * Rounded position of the active pointer; adding 0.5 before truncating rounds a non-negative
     * coordinate to the nearest pixel.
     */
    private var lastTouchX = 0

    private var lastTouchY = 0

    /**
     * Scroller position at the previous fling frame, so each computeScroll pass turns the
     * scroller's absolute currY into a per-frame delta.
     */
    private var lastFlingY = 0

    /**
     * How far the parent's nested scrolling has moved this view in the window during the current
     * gesture; reset on each ACTION_DOWN.
     */
    private var nestedOffsetY = 0f

    /**
     * Set once a move passes the slop; gates self-scrolling on ACTION_MOVE and flinging on
     * ACTION_UP.
     */
    private var isBeingDragged = false

    /**
     * -1 means no pointer is being tracked.
     */
    private var activePointerId = -1

    /**
     * Out array the helper fills with this view's change of position in the window during a
     * dispatch; only index 1 is read.
     */
    private val scrollOffset = IntArray(2)

    /**
     * Out array for distance the parent consumed; index 1 is zeroed before each dispatch so a
     * value from an earlier dispatch is not read back.
     */
    private val scrollConsumed = IntArray(2)

    private val touchSlop: Int

    private val minFlingVelocity: Int

    private val maxFlingVelocity: Int

    /**
     * Drives only flings; this view's own position is changed through overScrollBy, not by the
     * scroller.
     */
    private val scroller: OverScroller

    private fun fling(velocity: Int) {
        DebugLog.debug(TAG, "fling")
        // The vertical bounds are Int.MIN_VALUE and Int.MAX_VALUE, so the scroller never stops at
        // the content edge; computeScroll limits each frame and aborts once nobody can take the
        // distance.
        scroller.fling(0, scrollY, 0, velocity, 0, 0, Int.MIN_VALUE, Int.MAX_VALUE, 0, 0)
        runAnimatedScroll()
    }

    /**
     * Ends only the touch-type nested scroll, so a fling started just before this call keeps its
     * non-touch scroll running.
     */
    private fun endDrag() {
        DebugLog.debug(TAG, "endDrag")
        activePointerId = -1
        isBeingDragged = false
        velocityTracker?.clear()
        stopNestedScroll(ViewCompat.TYPE_TOUCH)
        DebugLog.debug(TAG, "Stop nested scroll:TYPE_TOUCH")
    }

    private fun runAnimatedScroll() {
        DebugLog.debug(TAG, "runAnimatedScroll")
        // The non-touch nested scroll must start before the first frame so the helper has a parent
        // to dispatch to from computeScroll.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
        DebugLog.debug(TAG, "Start nested scroll:TYPE_NON_TOUCH")
        // The fling starts at scrollY, so seeding lastFlingY with it makes the first frame's delta
        // the scroller's actual movement.
        lastFlingY = scrollY
        // Schedules the next frame, which calls computeScroll.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private fun abortAnimatedScroll() {
        DebugLog.debug(TAG, "abortAnimatedScroll")
        scroller.abortAnimation()
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        DebugLog.debug(TAG, "Stop nested scroll:TYPE_NON_TOUCH")
    }

    private fun getScrollingChildHelper(): NestedScrollingChildHelper {
        if (childHelper == null) {
            childHelper = NestedScrollingChildHelper(this)
        }
        // Created on first use, which includes the isNestedScrollingEnabled assignment in init.
        return childHelper!!
    }

    /**
     * Largest scrollY the content allows, e.g. a range of 3000 with an extent of 1000 gives 2000;
     * with no overscroll allowed, overScrollBy keeps scrollY between 0 and this value.
     */
    private fun getVerticalScrollRange(): Int {
        return computeVerticalScrollRange() - computeVerticalScrollExtent()
    }

    /**
     * One fling frame. Example: lastFlingY 100 and currY 130 give dy 30; the parent pre-consumes
     * 10, leaving 20; at scrollY 1990 with range 2000 this view takes 10; the parent then takes 4
     * of the remaining 10, so dy ends at 6 and the fling is aborted.
     */
    override fun computeScroll() {
        DebugLog.debug(TAG, "computeScroll")
        // Lets WebView run its own scroll computation before the fling step.
        super.computeScroll()
        if (scroller.isFinished) {
            DebugLog.debug(TAG, "Scroller is finished: ${scroller.isFinished}")
            return
        }

        scroller.computeScrollOffset()
        val y = scroller.currY

        var dy = y - lastFlingY

        lastFlingY = y

        DebugLog.debug(TAG, "Current Y:$y")
        DebugLog.debug(TAG, "Unconsumed Y:$dy")

        scrollConsumed[1] = 0
        dispatchNestedPreScroll(0, dy, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)

        dy -= scrollConsumed[1]

        DebugLog.debug(TAG, "Consumed Y at nested pre scroll:${scrollConsumed[1]}")
        DebugLog.debug(TAG, "Unconsumed Y after nested pre scroll:$dy")

        // This view and the parent's post-scroll are reached only when the pre-scroll left some
        // distance.
        if (dy != 0) {
            val oldScrollY = scrollY

            overScrollBy(
                0,
                dy,
                0,
                oldScrollY,
                0,
                getVerticalScrollRange(),
                0,
                0,
                false
            )

            // Consumption is measured as the real change in scrollY, not the value passed to
            // overScrollBy.
            val consumedY = scrollY - oldScrollY

            val unconsumedY = dy - consumedY

            DebugLog.debug(TAG, "Consumed y at self scroll:$consumedY")
            DebugLog.debug(TAG, "Unconsumed Y after self scroll:$unconsumedY")

            scrollConsumed[1] = 0
            dispatchNestedScroll(
                0,
                consumedY,
                0,
                unconsumedY,
                scrollOffset,
                ViewCompat.TYPE_NON_TOUCH,
                scrollConsumed
            )

            dy = unconsumedY - scrollConsumed[1]

            DebugLog.debug(TAG, "Consumed y at nested scroll:${scrollConsumed[1]}")
            DebugLog.debug(TAG, "Unconsumed Y after nested scroll:$dy")
        }

        // Distance that neither the parent nor this view took means both hit an edge, so the fling
        // ends here.
        if (dy != 0) {
            abortAnimatedScroll()
        }

        // Keeps requesting frames while the scroller runs; once it finishes, for example after the
        // abort above, the non-touch nested scroll is closed.
        if (!scroller.isFinished) {
            DebugLog.warn(TAG, "Post invalidate on animation")
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            DebugLog.warn(TAG, "Stop nested scroll TYPE_NON_TOUCH")
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
    }

    /**
     * This and the following nested-scrolling overrides forward to the one helper, which tracks a
     * parent separately for the touch and non-touch types.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    /**
     * The three-level variant: the parent adds to consumed how much of the unconsumed distance it
     * took, which callers subtract from their remainder.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int,
        consumed: IntArray
    ) {
        return getScrollingChildHelper()
            .dispatchNestedScroll(
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow,
                type,
                consumed
            )
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return getScrollingChildHelper().hasNestedScrollingParent(type)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        DebugLog.debug(TAG, "onTouchEvent")

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        val action = event.actionMasked

        val actionIndex = event.actionIndex

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0f
        }

        // A copy shifted by nestedOffsetY gives the velocity tracker finger motion in screen terms
        // rather than relative to a view the parent has moved; it is recycled after being
        // recorded.
        val vtev = MotionEvent.obtain(event)

        vtev.offsetLocation(0f, nestedOffsetY)

        DebugLog.warn(TAG, MotionEvent.actionToString(action))

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                if (isBeingDragged && !scroller.isFinished) {
                    DebugLog.warn(TAG, "Request parent disallow intercept touch event")
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

                // A touch during a fling stops the fling.
                if (!scroller.isFinished) {
                    DebugLog.warn(TAG, "Already scrolling")
                    abortAnimatedScroll()
                }

                activePointerId = event.getPointerId(0)
                lastTouchX = (event.x + 0.5f).toInt()
                lastTouchY = (event.y + 0.5f).toInt()
                // Starting on down lets the helper find a cooperating parent before any move
                // arrives.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
                DebugLog.debug(TAG, "Start nested scroll:TYPE_TOUCH")
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The new pointer takes over, and resetting the last position keeps the switch
                // from reading as a jump.
                activePointerId = event.getPointerId(actionIndex)
                lastTouchX = (event.getX(actionIndex) + 0.5f).toInt()
                lastTouchY = (event.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = event.findPointerIndex(activePointerId)
                if (activePointerIndex < 0) {
                    DebugLog.error(TAG, "Invalid pointerId=$activePointerId in onTouchEvent")
                    // An event without the tracked pointer is not passed to WebView.
                    return false
                } else {
                    val x = (event.getX(activePointerIndex) + 0.5f).toInt()
                    val y = (event.getY(activePointerIndex) + 0.5f).toInt()
                    var dx = lastTouchX - x
                    // Positive dy means the finger moved up and the content should scroll down,
                    // e.g. lastTouchY 500 and y 470 give dy 30.
                    var dy = lastTouchY - y

                    DebugLog.debug(TAG, "dx: $dx")
                    DebugLog.debug(TAG, "dy: $dy")
                    DebugLog.debug(TAG, "Last touch y:$lastTouchY")

                    if (!isBeingDragged && abs(dy) > abs(dx) && abs(dy) > touchSlop) {
                        DebugLog.warn(TAG, "Set being drag")
                        isBeingDragged = true
                        parent?.requestDisallowInterceptTouchEvent(true)

                        // The slop is removed so scrolling starts without a jump; with a slop of
                        // 8, a dy of 30 becomes 22.
                        if (dy > 0) {
                            dy -= touchSlop
                        } else {
                            dy += touchSlop
                        }

                        // The event later passed to super is rewritten as a cancel, so WebView
                        // ends its own gesture on the move where this view starts dragging.
                        event.action = MotionEvent.ACTION_CANCEL
                    }

                    if (isBeingDragged) {
                        DebugLog.warn(TAG, "Is being drag")
                        scrollConsumed[1] = 0
                        if (dispatchNestedPreScroll(
                                0,
                                dy,
                                scrollConsumed,
                                scrollOffset,
                                ViewCompat.TYPE_TOUCH
                            )
                        ) {
                            dy -= scrollConsumed[1]
                            // Parent movement is accumulated so later velocity samples are shifted
                            // by the same amount.
                            nestedOffsetY += scrollOffset[1]
                            DebugLog.debug(TAG, "Consumed y at nested pre scroll:${scrollConsumed[1]}")
                            DebugLog.debug(TAG, "Unconsumed Y after nested pre scroll:$dy")
                        }

                        val oldScrollY = scrollY

                        // Subtracting the view's window shift keeps the parent's movement from
                        // counting as finger motion; if the view moved up 10 (offset -10), the
                        // same finger position reads 10 larger next time.
                        lastTouchY = y - scrollOffset[1]

                        DebugLog.debug(TAG, "Last touch y:$lastTouchY")

                        // overScrollBy returns true when clamped at an edge; with no parent to
                        // take the rest, clearing the velocity means releasing there does not
                        // fling.
                        if (overScrollBy(
                                0,
                                dy,
                                0,
                                oldScrollY,
                                0,
                                getVerticalScrollRange(),
                                0,
                                0,
                                true
                            )
                        ) {
                            if (!hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
                                DebugLog.error(TAG, "Clear velocity tracker")
                                velocityTracker?.clear()
                            }
                        }

                        val consumedY = scrollY - oldScrollY

                        val unconsumedY = dy - consumedY

                        DebugLog.debug(TAG, "Consumed y at self scroll:$consumedY")
                        DebugLog.debug(TAG, "Unconsumed Y after self scroll:$unconsumedY")

                        scrollConsumed[1] = 0
                        dispatchNestedScroll(
                            0,
                            consumedY,
                            0,
                            unconsumedY,
                            scrollOffset,
                            ViewCompat.TYPE_TOUCH,
                            scrollConsumed
                        )

                        nestedOffsetY += scrollOffset[1]

                        dy -= scrollConsumed[1]

                        DebugLog.debug(TAG, "Consumed y at nested scroll:${scrollConsumed[1]}")
                        DebugLog.debug(TAG, "Unconsumed y after nested scroll:$dy")

                        // The post-scroll may move the view as well, so the last touch position is
                        // corrected a second time.
                        lastTouchY -= scrollOffset[1]

                        DebugLog.debug(TAG, "Last touch y:$lastTouchY")
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The remaining pointer becomes active: index 1 when index 0 lifts, otherwise
                // index 0.
                activePointerId = event.getPointerId(if (actionIndex == 0) 1 else 0)
                lastTouchX = (event.getX(if (actionIndex == 0) 1 else 0) + 0.5f).toInt()
                lastTouchY = (event.getY(if (actionIndex == 0) 1 else 0) + 0.5f).toInt()
            }
            MotionEvent.ACTION_UP -> {
                // Velocity is computed in pixels per second, capped at the maximum fling velocity,
                // and negated so its sign matches dy.
                velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val velocity = -velocityTracker!!.getYVelocity(activePointerId);
                if (isBeingDragged && abs(velocity) >= minFlingVelocity) {
                    // The parent may take the whole fling first; otherwise it is told this view
                    // consumed the fling, and this view flings itself.
                    if (!dispatchNestedPreFling(0f, velocity)) {
                        dispatchNestedFling(0f, velocity, true)
                        fling(velocity.toInt())
                    }
                }
                endDrag()
            }
            MotionEvent.ACTION_CANCEL -> {
                endDrag()
            }

        }
        // Recorded after the action is handled, including on ACTION_UP after the velocity was
        // read.
        velocityTracker?.addMovement(vtev);
        vtev.recycle()
        return super.onTouchEvent(event)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Assigning isNestedScrollingEnabled calls this setter, so the flag lives in the helper.
        getScrollingChildHelper().isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return getScrollingChildHelper().startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        getScrollingChildHelper().stopNestedScroll(type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return getScrollingChildHelper()
            .dispatchNestedScroll(
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow,
                type
            )
    }

    init {
        // Touch slop and fling velocities come from ViewConfiguration, already scaled for the
        // display density.
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity

        scroller = OverScroller(context)

        // This runs after the property initializers above, so childHelper has been set to null
        // before the helper is created here.
        isNestedScrollingEnabled = true
    }

    companion object {
        private const val TAG = "NestedWebView"
    }

}
