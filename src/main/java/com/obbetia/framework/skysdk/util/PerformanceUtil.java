/*
 * Decides once per process whether the device counts as high performance and caches the answer in
 * a static field. A stored system property is preferred; if it is missing or unusable, a level is
 * derived from total memory and written back so later reads find it.
 */
package com.obbetia.framework.skysdk.util;

import android.os.Build;
import android.text.TextUtils;

import com.obbetia.framework.skysdk.android.SkySystemUtil;
import com.obbetia.framework.skysdk.properties.SkySystemProperties;

public class PerformanceUtil {

    private static final int HIGH_PERFORMANCE = 10;
    private static final int LOW_PERFORMANCE = 0;
    private static final int VERSION_4 = 1;

    private static final String PROPERTY_NAME = "persist.sys.performance";

    /**
     * -1 means not yet computed, so isHighPerformance initializes while the field holds it.
     */
    private static int performance = -1;

    private static int getDevicePerformanceByMemory() {
        int devicePerformance;
        long memoryLevel = SkySystemUtil.getTotalMemory();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // For example, memoryLevel 2048 on API 26 exceeds 1536 and gives HIGH_PERFORMANCE.
            devicePerformance = memoryLevel > 1024 ? HIGH_PERFORMANCE : LOW_PERFORMANCE;
        } else {
            devicePerformance = memoryLevel > 1536 ? HIGH_PERFORMANCE : LOW_PERFORMANCE;
        }
        return devicePerformance;
    }

    private static int getPerformanceProperty() {
        int leve = -1;
        String value = null;
        try {
            value = SkySystemProperties.getProperty(PROPERTY_NAME);
        } catch (Exception e) {
            // A failed read returns -1, which makes the caller fall back to memory.
            return leve;
        }

        // 格式：版本:等级，例如 1:10
        if (!TextUtils.isEmpty(value)) {
            try {
                String[] values = value.split(":");
                if (values != null && values.length == 2) {
                    int version = Integer.valueOf(values[0]);
                    int tempLeve = Integer.valueOf(values[1]);
                    // "1:10" yields level 10, while "0:10" is ignored and returns -1; unparsable
                    // parts such as "a:10" are caught and also give -1.
                    if (version >= VERSION_4) {
                        leve = tempLeve;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return leve;
    }

    private static void initDevicePerformance() {
        performance = getPerformanceProperty();
        if (performance == -1) {
            performance = getDevicePerformanceByMemory();
            try {
                // The stored value, for example "1:0", is read on later runs instead of measuring
                // memory again; a failed write is only logged.
                SkySystemProperties.setProperty(PROPERTY_NAME, VERSION_4 + ":" + performance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isHighPerformance() {
        if (performance == -1) {
            initDevicePerformance();
        }

        // Any level other than exactly 10, such as a stored 5, counts as not high.
        return performance == HIGH_PERFORMANCE;
    }

}
