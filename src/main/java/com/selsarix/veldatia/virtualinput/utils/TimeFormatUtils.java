/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour, rounding to the
 * nearest second. Every call writes into one static StringBuilder through one Formatter, clearing
 * the builder first.
 */
package com.selsarix.veldatia.virtualinput.utils;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatUtils {
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());

    //00:00:00
    public static String formatTime(long time) {
        long value = time / 1000;
        long remainder = time % 1000;
        // Half a second or more rounds up: 59600 ms becomes 60 s, shown as "01:00"; 3725400 ms
        // becomes 3725 s, "01:02:05".
        if (remainder >= 500) {
            value += 1;
        }
        long seconds = value % 60;
        long minutes = (value / 60) % 60;
        // Hours are not wrapped, so 100 hours prints as "100:00:00".
        long hours = value / 3600;
        builder.setLength(0);
        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

}
