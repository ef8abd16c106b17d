package com.selsarix.veldatia.virtualinput.utils;

/**
 * Media positions in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on.
 */
public class MediaTimeUtils {

    public static String stringForTime(long timeMs) {
        return TimeFormatUtils.formatTime(timeMs);
    }
}
