/*
 * An H5 runtime panel built on the video control that keeps only the play/pause button. It sets
 * its own play/pause icons before the inherited init inflates the layout, then hides the backward
 * and forward buttons. Commands go to the client id from targetClientId, tagged with the
 * H5_ATMOSPHERE type.
 */
package com.selsarix.veldatia.virtualinput.module.control.h5;

import android.content.Context;
import android.view.View;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.module.control.video.VideoVirtualInputControl;

public class H5AtmosphereVirtualInputControl extends VideoVirtualInputControl {

    @Override
    public void init(Context context) {
        // The icon fields must be assigned before super.init, because the inherited init and the
        // play/pause touch listener read them when picking images.
        playResId = R.drawable.h5_atmosphere_video_play;
        playPressResId = R.drawable.h5_atmosphere_video_play_press;
        pauseResId = R.drawable.h5_atmosphere_video_pause;
        pausePressResId = R.drawable.h5_atmosphere_video_pause_press;
        super.init(context);
        // The backward and forward views exist only after super.init has inflated the layout, so
        // hiding them must come after that call.
        backwardView.setVisibility(View.GONE);
        forwardView.setVisibility(View.GONE);
        // setPlay inside super.init may change no image, so the icon matching isPlaying is
        // applied here directly.
        pausePlayView.setImageResource(isPlaying ? playResId : pauseResId);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setPlay() {
        super.setPlay();
    }

    @Override
    public int iconResId() {
        return R.drawable.vi_scene_title_icon_qifen;
    }

    @Override
    public String iconUrl() {
        return null;
    }

    @Override
    protected String targetClientId() {
        return "client-runtime-h5";
    }

    @Override
    public String getName() {
        return "背景定制";
    }

    @Override
    protected String type() {
        return "H5_ATMOSPHERE";
    }

    @Override
    public String clickUri() {
        return "https://webapp.iot-vendor.example/atmosphere/h5/index.html";
    }

}
