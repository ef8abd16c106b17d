/*
 * Receives EventTracker's events, either as category and label or as a string map.
 */
package com.selsarix.veldatia.virtualinput.event;

import java.util.Map;

public interface TrackListener {
    void onTrackEvent(String event, String category, String label);

    void onTrackMap(String event, Map<String, String> map);
}
