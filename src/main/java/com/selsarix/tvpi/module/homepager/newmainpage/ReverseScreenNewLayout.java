package com.selsarix.tvpi.module.homepager.newmainpage;

import android.content.Context;
import android.util.AttributeSet;

import com.selsarix.tvpi.module.homepager.view.ReverseScreenLayout;

/**
 * The TV picture area of the new legacy home: the same as the old home's.
 */
public class ReverseScreenNewLayout extends ReverseScreenLayout {

    public ReverseScreenNewLayout(Context context) {
        super(context);
    }

    public ReverseScreenNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
