// Stand-in for the TV vendor SDK's SkySystemUtil (com.obbetia.framework), which no registry serves.
package com.obbetia.framework.skysdk.android;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class SkySystemUtil {
    private SkySystemUtil() {
    }

    /** Total memory in kB, read from /proc/meminfo; 0 when it cannot be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }
}
