/*
 * Formats byte counts in binary units with one decimal place.
 */
package com.selsarix.tvpi.util;

import java.util.Locale;

/**
 * A size in bytes as text: "512B", "1.5KB", "2.3MB", "1.1GB".
 */
public class FileSizeUtil {

    public static String formatSize(long size) {
        if (size < 1024) {
            // A negative size prints as "0B".
            return Math.max(size, 0) + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB; 1572864 becomes
        // 1536 and then 1.5, giving "1.5MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
