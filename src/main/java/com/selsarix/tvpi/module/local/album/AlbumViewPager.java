/*
 * Splits touch handling over three steps. dispatchTouchEvent records the down point and whether
 * the finger left the touch slop. onInterceptTouchEvent decides whether a downward drag becomes a
 * pull. onTouchEvent runs the pull once it is taken. The host sets currPhotoView for the shown
 * page; it is checked for zoom and moved by the pull.
 */
package com.selsarix.tvpi.module.local.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * The preview pager: swipes between pages, leaves a zoomed picture to its PhotoView, takes a tap
 * as a click, and follows a downward pull of the page (PullListener); a pull of a quarter of its
 * height or more closes the preview.
 */
public class AlbumViewPager extends ViewPager {
    private final int touchSlop;
    private PhotoView currPhotoView;
    private PullListener pullListener;
    private float downX;
    private float downY;
    private boolean pulling;
    private boolean moved;

    public AlbumViewPager(Context context) {
        this(context, null);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrPhotoView(PhotoView photoView) {
        this.currPhotoView = photoView;
    }

    public void setOnPullProgressListener(PullListener listener) {
        this.pullListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the event. The click check on ACTION_UP comes before super,
        // so a pull's own UP still finds pulling true and isn't taken as a click.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && !pulling) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the picture is zoomed nothing is intercepted, so drags pan the picture instead of
        // turning pages or starting a pull.
        if (currPhotoView != null && currPhotoView.isZoomed()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // A pull needs one finger, a downward move past the slop, and more vertical than
            // sideways travel. With slop 24, dx 10 and dy 30 starts a pull, while dx 40 and dy 30
            // is left to the pager.
            if (ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                pulling = true;
                if (pullListener != null) {
                    pullListener.onPullStart();
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // The pull's share of the height, clamped to 0..1. With height 2000, dy 600 gives 0.3:
        // progress is reported as 0.7, and on release that is enough to close. dy 400 gives 0.2,
        // so on release the picture snaps back.
        float percent = Math.max(0f, Math.min(1f, (ev.getY() - downY) / getHeight()));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (currPhotoView != null) {
                currPhotoView.setTranslationY(ev.getY() - downY);
            }
            if (pullListener != null) {
                pullListener.onPullProgress(1f - percent);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            boolean finish = percent >= 0.25f;
            if (currPhotoView != null && !finish) {
                currPhotoView.setTranslationY(0);
            }
            if (pullListener != null) {
                pullListener.onPullEnd(finish);
            }
        }
        // Every event is consumed while pulling, so the pager never pages during a pull.
        return true;
    }
}
