// Stand-in for the TV vendor SDK's SkySystemProperties (com.obbetia.framework), which no registry
// serves. A phone app may not set system properties, so values set here are kept in this process and
// read back before Android's own properties.
package com.obbetia.framework.skysdk.properties;

import android.os.SystemProperties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SkySystemProperties {
    private static final Map<String, String> SET = new ConcurrentHashMap<>();

    private SkySystemProperties() {
    }

    public static String getProperty(String key) {
        String value = SET.get(key);
        return value != null ? value : SystemProperties.get(key, "");
    }

    public static void setProperty(String key, String value) {
        SET.put(key, value == null ? "" : value);
    }
}
