package com.selsarix.veldatia.virtualinput.iot;

/**
 * The values of a video business state, as the device sends them (Gson bean).
 */
public class VideoStateData {

    private String mediaCurrent;
    private String mediaTime;
    private String playCmd;

    public String getMediaCurrent() {
        return mediaCurrent;
    }

    public String getMediaTime() {
        return mediaTime;
    }

    public String getPlayCmd() {
        return playCmd;
    }
}
