/*
 * Forwards analytics calls to a single static TrackListener and drops them while none is set.
 * setListener ignores null, so a listener can be replaced but never cleared.
 */
package com.selsarix.veldatia.virtualinput.event;

import java.util.Map;

/**
 * 数据上报工具类
 */
public class EventTracker {
    private static TrackListener listener;

    public static void track(String event, String category, String label) {
        if (listener != null) {
            listener.onTrackEvent(event, category, label);
        }
    }

    public static void setListener(TrackListener l) {
        if (l != null) {
            listener = l;
        }
    }

    public static void trackMap(String event, Map<String, String> map) {
        if (listener != null) {
            listener.onTrackMap(event, map);
        }
    }
}
