/*
 * A control that has only a name. Each lifecycle and state method is empty, getView returns null
 * and iconResId returns 0, so it shows no panel and drops incoming state.
 */
package com.selsarix.veldatia.virtualinput.module.control.video;

import android.content.Context;
import android.view.View;

import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.module.BaseVirtualInputControl;

public class OnlineVideoVirtualInputControl extends BaseVirtualInputControl {

    @Override
    public void init(Context context) {

    }

    @Override
    public View getView() {
        // Callers get null here, including after init, because init does nothing.
        return null;
    }

    @Override
    public int iconResId() {
        return 0;
    }

    @Override
    public String iconUrl() {
        return null;
    }

    @Override
    public String getName() {
        return "看影视";
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setState(State state) {

    }
}
