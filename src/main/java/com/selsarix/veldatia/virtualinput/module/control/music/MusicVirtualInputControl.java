/*
 * An audio variant of the video control that keeps the inherited play/pause and seek panel but
 * tags its commands with the "audio" type. It supplies its own title icon, name and launch URI,
 * and has no icon URL.
 */
package com.selsarix.veldatia.virtualinput.module.control.music;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.module.control.video.VideoVirtualInputControl;

public class MusicVirtualInputControl extends VideoVirtualInputControl {

    @Override
    public int iconResId() {
        return R.drawable.vi_scene_title_icon_music;
    }

    @Override
    public String clickUri() {
        return "np://com.selsarix.smart.localmusic/index";
    }

    @Override
    public String iconUrl() {
        return null;
    }

    @Override
    public String getName() {
        return "音乐投屏";
    }

    @Override
    protected String type() {
        return "audio";
    }
}
