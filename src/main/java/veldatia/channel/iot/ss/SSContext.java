package veldatia.channel.iot.ss;

import veldatia.channel.iot.ss.session.SessionManager;

/**
 * What a channel of the IoT connection is given by its owner: the sessions it reports its state
 * to.
 */
public interface SSContext {
    SessionManager getSessionManager();
}
