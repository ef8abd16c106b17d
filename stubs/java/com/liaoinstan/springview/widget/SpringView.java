// Stand-in for SpringView (com.liaoinstan.springview), a pull-to-refresh container that no registry
// serves. It holds one content view; pulling it down past the header's height and letting go starts a
// refresh, which lasts until onFinishFreshAndLoad. Pulling up at the end of the content asks for more.
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The library's SpringView also takes a footer that a pull at the end of the content reveals; this
 * stub has no footer at all, so a pull up at the end only calls onLoadmore on release, and nothing
 * is shown while it loads.
 */
public class SpringView extends FrameLayout {

    public enum Type {
        /** The header shows over the content, which stays in place. */
        OVERLAP,
        /** The content moves down with the header. */
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    public interface DragHander {
        View createView(LayoutInflater inflater, ViewGroup parent);

        /** Pull distance that starts a refresh; 0 means the header's own height. */
        int getDragLimitHeight(View view);

        /** Farthest pull distance; 0 means twice the limit. */
        int getDragMaxHeight(View view);

        /** Where the header rests while refreshing; 0 means the limit. */
        int getDragSpringHeight(View view);

        void startPullAnimation();

        void onPull(View view, int layoutTop);

        void startRefreshAnimation();

        void onReset(View view);

        void onStateChanged(View view, boolean moveUp);
    }

    private final int touchSlop;
    private Type type = Type.OVERLAP;
    private DragHander header;
    private FrameLayout headerLayout;
    private OnFreshListener listener;
    private float downY;
    private float lastY;
    private boolean pulling;
    private boolean pushing;
    private boolean refreshing;
    private boolean pastLimit;
    private int offset;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        this.type = type;
        applyOffset();
    }

    public DragHander getHeader() {
        return header;
    }

    public void setHeader(DragHander header) {
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        this.header = header;
        headerLayout = new FrameLayout(getContext());
        header.createView(LayoutInflater.from(getContext()), headerLayout);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyOffset();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or a load: the header goes back out of sight. */
    public void onFinishFreshAndLoad() {
        refreshing = false;
        animateTo(0);
        if (header != null) {
            header.onReset(headerLayout);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerLayout) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = pushing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && header != null && !content.canScrollVertically(-1)) {
                    pulling = true;
                    pastLimit = false;
                    lastY = ev.getY();
                    header.startPullAnimation();
                    return true;
                }
                if (-dy > touchSlop && listener != null && !content.canScrollVertically(1)) {
                    pushing = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling && !pushing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    // Half the finger's travel, so the pull feels heavy.
                    int next = (int) Math.max(0, Math.min(maxHeight(), offset + (event.getY() - lastY) / 2));
                    lastY = event.getY();
                    setOffset(next);
                    boolean past = next >= limitHeight();
                    if (past != pastLimit) {
                        pastLimit = past;
                        header.onStateChanged(headerLayout, !past);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (offset >= limitHeight() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        animateTo(springHeight());
                        header.startRefreshAnimation();
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        animateTo(0);
                        header.onReset(headerLayout);
                    }
                } else {
                    pushing = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                        listener.onLoadmore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private int limitHeight() {
        int limit = header.getDragLimitHeight(headerLayout);
        return limit > 0 ? limit : Math.max(1, headerLayout.getHeight());
    }

    private int maxHeight() {
        int max = header.getDragMaxHeight(headerLayout);
        return max > 0 ? max : limitHeight() * 2;
    }

    private int springHeight() {
        int spring = header.getDragSpringHeight(headerLayout);
        return spring > 0 ? spring : limitHeight();
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        applyOffset();
        if (header != null && pulling) {
            header.onPull(headerLayout, offset);
        }
    }

    private void applyOffset() {
        if (headerLayout != null) {
            headerLayout.setTranslationY(offset - headerLayout.getHeight());
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(type == Type.FOLLOW ? offset : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }
}
