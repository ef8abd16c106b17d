/*
 * Reads typed media values out of a State by fixed keys. Text values come back as stored, and
 * numeric ones go through toLong, so a missing or malformed number reads as 0 instead of throwing.
 */
package com.selsarix.veldatia.virtualinput.iot;

/**
 * The device's media player state: play command, title, length and position (ms), volume and the
 * media's uri, read from the values of a State.
 */
public class MediaState extends State {

    private static final String KEY_PLAY_CMD = "playCmd";
    private static final String KEY_MEDIA_TITLE = "mediaTitle";
    private static final String KEY_MEDIA_TIME = "mediaTime";
    private static final String KEY_MEDIA_CURRENT = "mediaCurrent";
    private static final String KEY_CURRENT_VOLUME = "currentVolume";
    private static final String KEY_URI = "uri";

    /**
     * Wraps the given State through the superclass; get, inherited from State, reads each key
     * below.
     */
    public MediaState(State state) {
        super(state);
    }

    public String getPlayCmd() {
        return get(KEY_PLAY_CMD);
    }

    public String getMediaTitle() {
        return get(KEY_MEDIA_TITLE);
    }

    public long getMediaTime() {
        return toLong(get(KEY_MEDIA_TIME));
    }

    public long getMediaCurrent() {
        return toLong(get(KEY_MEDIA_CURRENT));
    }

    public int getCurrentVolume() {
        return (int) toLong(get(KEY_CURRENT_VOLUME));
    }

    public String getUri() {
        return get(KEY_URI);
    }

    /**
     * Trims before parsing, so " 42 " reads as 42, while null, empty, "1.5" or any other text that
     * Long.parseLong rejects yields 0.
     */
    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
