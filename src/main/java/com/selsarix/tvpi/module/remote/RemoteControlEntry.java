/*
 * Shows or hides the first VirtualInputFloatView found in an activity's window by searching its
 * view tree depth-first from the decor view. Nothing happens when the activity is null or no such
 * view is attached.
 */
package com.selsarix.tvpi.module.remote;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selsarix.tvpi.module.remote.floatui.VirtualInputFloatView;

/**
 * The floating remote-control entry (the virtual input dot) of a screen: hidden while the screen
 * is in edit mode and shown again after it.
 */
public class RemoteControlEntry {

    public static final RemoteControlEntry instance = new RemoteControlEntry();

    public void show(Activity activity) {
        setVisibility(activity, View.VISIBLE);
    }

    public void hide(Activity activity) {
        setVisibility(activity, View.GONE);
    }

    private void setVisibility(Activity activity, int visibility) {
        if (activity == null) {
            return;
        }
        View dot = findDot(activity.getWindow().getDecorView());
        if (dot != null) {
            dot.setVisibility(visibility);
        }
    }

    /**
     * Searches depth-first in child order and returns the first match, so with several dots only
     * the earliest one in the tree is affected. A leaf that is not a dot yields null.
     */
    private View findDot(View view) {
        if (view instanceof VirtualInputFloatView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View dot = findDot(group.getChildAt(i));
                if (dot != null) {
                    return dot;
                }
            }
        }
        return null;
    }
}
