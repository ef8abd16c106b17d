/*
 * Contract for a video remote panel: its view, MediaState display, client id and progress refresh.
 */
package com.selsarix.veldatia.virtualinput.module.view.video;

import android.view.View;

import com.selsarix.veldatia.virtualinput.iot.MediaState;

public interface IVideoRemoteControlView {
    View getView();

    void refreshUI(MediaState msg);

    void setClientId(String clientId);

    void refreshVideoProgress();
}
