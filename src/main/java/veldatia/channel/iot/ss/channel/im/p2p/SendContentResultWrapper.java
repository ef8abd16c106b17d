package veldatia.channel.iot.ss.channel.im.p2p;

import veldatia.channel.iot.ss.SSContext;
import veldatia.channel.iot.ss.channel.base.p2p.IP2PChannel;
import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.channel.im.IMMessageCallback;

/**
 * Hands the outcome of one P2P send to the sender's callback as the end of the message: 0 when
 * it went through, -1 when not.
 */
class SendContentResultWrapper implements IP2PChannel.ISendContentResult {
    private final IMMessage message;
    private final IMMessageCallback callback;
    private final String targetId;

    SendContentResultWrapper(IMMessage message, IMMessageCallback callback, SSContext ssContext, String targetId) {
        this.message = message;
        this.callback = callback;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(boolean result, String tunnelID, String remoteID) {
        if (callback != null) {
            callback.onEnd(message, result ? 0 : -1, result ? "p2p send ok" : "p2p send error to " + targetId);
        }
    }
}
