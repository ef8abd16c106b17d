/*
 * A local-video variant of the inherited video panel: commands carry the "video" type to the
 * default media-player client id, and it has its own name and launch URI.
 */
package com.selsarix.veldatia.virtualinput.module.control.video;

public class LocalVideoVirtualInputControl extends VideoVirtualInputControl {
    @Override
    public String iconUrl() {
        return null;
    }

    @Override
    public String getName() {
        return "视频投屏";
    }

    @Override
    protected String type() {
        return "video";
    }

    @Override
    public String clickUri() {
        return "np://com.selsarix.smart.localvideo/index";
    }
}
