/*
 * Notifies when the HTTP server starts, passing the local IP, and when it stops.
 */
package com.selsarix.turinglink.api;

public interface ITuringLinkHttpServiceListener {
    public void onHttpServerStarted(String _local_ip);

    public void onHttpServerStop();
}
