package com.selsarix.publib.data.tvlive;

import android.view.View;

/**
 * Posted on the EventBus to point an animation at a view of the live panel (type 1: the
 * local-collection category's icon).
 */
public class TVLiveAnim {
    public int mType;
    public View mView;
}
