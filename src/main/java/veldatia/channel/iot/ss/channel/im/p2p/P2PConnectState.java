package veldatia.channel.iot.ss.channel.im.p2p;

/**
 * The state of the P2P tunnel to one remote.
 */
public enum P2PConnectState {
    Connected, ConnectUnStable, Disconnected
}
