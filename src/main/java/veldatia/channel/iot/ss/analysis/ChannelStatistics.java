package veldatia.channel.iot.ss.analysis;

import android.util.Log;

import veldatia.channel.iot.ss.SSContext;
import veldatia.channel.iot.ss.channel.im.IMMessage;

/**
 * Counts what a channel sends, by message type; the counts are reported to the local log only.
 */
public class ChannelStatistics {
    private static final String TAG = "ChannelStatistics";

    public enum CHANNEL {
        P2P
    }

    private final CHANNEL channel;
    private int sent;

    public ChannelStatistics(SSContext ssContext, CHANNEL channel) {
        this.channel = channel;
    }

    public synchronized void sendMessage(IMMessage message) {
        sent++;
        Log.d(TAG, channel + " send #" + sent + " " + message.getType() + " id=" + message.getId());
    }
}
