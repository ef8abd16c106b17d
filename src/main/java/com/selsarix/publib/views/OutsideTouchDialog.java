/*
 * A dialog that dismisses itself when a touch lands outside the bounds of its inflated layout. The
 * check runs in dispatchTouchEvent before normal dispatch. A subclass must call initContentView
 * after setContentView, because the check reads contentChild and contentView on every touch.
 */
package com.selsarix.publib.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class OutsideTouchDialog extends Dialog {
    private ViewGroup decorView;// 根布局
    private ViewGroup contentView; // android.R.id.content对应的布局
    private View contentChild; // R.layout对应的布局，即setContentView的布局

    public OutsideTouchDialog(Context context, int theme) {
        super(context, theme);
    }

    public void initContentView() {
        decorView = (ViewGroup) getWindow().getDecorView();
        contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout passed to setContentView.
        contentChild = contentView.getChildAt(0);
    }

    boolean cancelOnTouchOutside = true;
    Rect contentRect = new Rect();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        contentRect.set(contentChild.getLeft(), contentChild.getTop(), contentChild.getRight(), contentChild.getBottom());
        // Only y is shifted by the content view's top before the bounds test. For example, a touch
        // at y 300 with the content top at 60 is tested as 240.
        int y = (int) (ev.getY() - contentView.getTop());
        if (cancelOnTouchOutside && !contentRect.contains((int) ev.getX(), y)) {
            dismiss();
            // Returning true consumes the outside touch, so it is not passed on to the dialog's
            // views.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // The flag is kept in step with the platform setting, so disabling cancel also turns off
        // this class's own outside check.
        cancelOnTouchOutside = cancel;
    }
}
