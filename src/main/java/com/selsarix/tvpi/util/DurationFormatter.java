package com.selsarix.tvpi.util;

import java.util.Locale;

/**
 * A duration in seconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
public class DurationFormatter {

    public static String format(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
