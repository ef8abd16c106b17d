/*
 * Relays progress start and update events to one static listener. A later setListener call
 * replaces the earlier listener. Events dispatched while no listener is set are silently
 * discarded.
 */
package com.selsarix.smartscreen.connect.service;

import com.selsarix.smartscreen.data.channel.events.ProgressEvent;

public class ProgressDispatcher {
    public interface ProgressListener {
        void onProgressStart(ProgressEvent event);

        void onProgressUpdate(ProgressEvent event);
    }

    /**
     * Shared by both dispatch methods; stays null until setListener is called.
     */
    private static ProgressListener listener;

    public static void setListener(ProgressListener l) {
        listener = l;
    }

    public static void dispatchStart(ProgressEvent event) {
        if (listener != null) {
            listener.onProgressStart(event);
        }
    }

    public static void dispatchUpdate(ProgressEvent event) {
        if (listener != null) {
            listener.onProgressUpdate(event);
        }
    }
}
