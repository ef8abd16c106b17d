/*
 * Turns the anchor into the library's half-expanded ratio at each layout, so the half-open stop
 * follows the parent's height. from() gets this behavior back from a sheet view declared with it
 * and throws for any other behavior.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet that can also rest at an anchor point: the sheet's top, in pixels from the top of
 * its parent, where it stands half open.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private int anchorPoint;

    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchorPoint(int anchorPoint) {
        this.anchorPoint = anchorPoint;
        // The library uses the half-expanded state only when fitToContents is off, so setting an
        // anchor switches it off.
        setFitToContents(false);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The ratio is the share of the parent that the sheet covers. With height 2000 and anchor
        // 600 it is 1 - 0.3 = 0.7, a 1400 px sheet whose top sits at 600. An anchor of 0, or one
        // at or past the height, is skipped, which keeps the ratio strictly between 0 and 1 as the
        // library requires.
        if (anchorPoint > 0 && anchorPoint < parent.getHeight()) {
            setHalfExpandedRatio(1f - (float) anchorPoint / parent.getHeight());
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> CustomBottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<V> behavior = BottomSheetBehavior.from(view);
        if (!(behavior instanceof CustomBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CustomBottomSheetBehavior");
        }
        return (CustomBottomSheetBehavior<V>) behavior;
    }
}
