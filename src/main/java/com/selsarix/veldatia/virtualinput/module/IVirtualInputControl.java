/*
 * Contract for a virtual-input panel: the host injects a device channel, client id, extra and
 * input object, calls init with a Context, then takes the view, drives onShow, onHide and
 * onDestroy, and pushes device state through setState.
 */
package com.selsarix.veldatia.virtualinput.module;

import android.content.Context;
import android.view.View;

import com.selsarix.veldatia.virtualinput.iot.IIOT;
import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.object.IVirtualInput;

public interface IVirtualInputControl {

    /**
     * 传递设备通道
     */
    void setIOT(IIOT iot);

    void setClientId(String clientId);

    void setExtra(String extra);

    void setVirtualInput(IVirtualInput virtualInput);

    /**
     * The document implementation inflates its view here, so its getView returns null before init.
     */
    void init(Context context);

    String appletId();

    String appletName();

    View getView();

    void onShow();

    void onHide();

    void onDestroy();

    int iconResId();

    String iconUrl();

    String getName();

    String viewUri();

    String clickUri();

    void setState(State state);

    State getState();
}
