/*
 * Ignores any duration a caller passes: both startScroll forms use the field, which is 250 ms
 * until setDuration changes it.
 */
package com.selsarix.tvpi.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the duration set here, for a ViewPager's page changes.
 */
public class DurationScroller extends Scroller {

    private int duration = 250;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is dropped, so smooth scrolls of any distance take the same time.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
