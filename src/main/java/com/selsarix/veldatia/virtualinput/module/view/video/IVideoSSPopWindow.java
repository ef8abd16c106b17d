/*
 * Contract for the seek preview popup: show above a parent view, dismiss it, and fill it from a
 * MediaState.
 */
package com.selsarix.veldatia.virtualinput.module.view.video;

import android.view.View;

import com.selsarix.veldatia.virtualinput.iot.MediaState;

public interface IVideoSSPopWindow {
    void showPopWindow(View parent);

    void dismissPopWindow();

    void refreshUI(MediaState msg);
}
