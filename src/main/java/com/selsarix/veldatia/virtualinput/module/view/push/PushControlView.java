package com.selsarix.veldatia.virtualinput.module.view.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.module.view.VirtualInputControlView;

/**
 * Control view for push mode. Its layout is inflated once, in the constructor.
 */
public class PushControlView extends VirtualInputControlView {

    private View mLayout;

    public PushControlView(Context context) {
        super(context);
        initContentView();
    }

    private void initContentView() {
        // Inflated with no parent, so the root's XML layout params are not applied here; it goes
        // into the base class's content container.
        mLayout = LayoutInflater.from(getContext()).inflate(R.layout.push_control_view, null);
        contentContainerView.addView(mLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
