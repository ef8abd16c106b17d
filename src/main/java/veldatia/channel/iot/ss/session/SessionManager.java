package veldatia.channel.iot.ss.session;

/**
 * The sessions of the IoT connection: this device's own, the one connected to, and the state
 * that each channel type (local, P2P, ...) reports for it.
 */
public interface SessionManager {
    /** A channel of this type (Constants.SELSARIX_IOT_CHANNEL_TYPE_*) takes part in the connection. */
    void connectingChannelSessionState(String channelType, String connectType);

    /** The state (Constants.SELSARIX_IOT_CHANNEL_STATE_*) of the channel of this type. */
    void connectChannelSessionState(String channelType, int state);

    void clearConnectedSession();

    Session getConnectedSession();
}
