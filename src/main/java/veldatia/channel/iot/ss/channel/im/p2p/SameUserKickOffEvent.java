package veldatia.channel.iot.ss.channel.im.p2p;

/**
 * Posted on EventBus when another connection with the same remote id takes the P2P tunnel over.
 */
public class SameUserKickOffEvent {
}
