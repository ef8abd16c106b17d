/*
 * Turns a tap into one "virtual_input_click" event for EventTracker, with the applet id, applet
 * name and label as the three map values; null arguments go in as they are.
 */
package com.selsarix.veldatia.virtualinput.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a tap on a virtual-input control through EventTracker.
 */
public class GlobalEvent {

    public static void onClick(String appletId, String appletName, String label) {
        Map<String, String> map = new HashMap<>();
        map.put("appletId", appletId);
        map.put("appletName", appletName);
        map.put("label", label);
        EventTracker.trackMap("virtual_input_click", map);
    }
}
