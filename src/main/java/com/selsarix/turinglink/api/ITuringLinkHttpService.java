/*
 * Starts a local HTTP server from a config, stops it, and reports its host address.
 */
package com.selsarix.turinglink.api;

public interface ITuringLinkHttpService {
    public boolean startHttpServer(TuringLinkHttpServerConfig _config);

    public void stopServer();

    public String getHostAddress();
}
