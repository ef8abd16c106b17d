package veldatia.channel.iot.ss.channel.im;

/**
 * The receiving side of an IM channel: a Receiver is given each message that arrives, and a
 * TcpClientResult hears how opening a client connection ended (code 0 = connected).
 */
public interface IMChannelServer {

    interface Receiver {
        void onReceive(IMChannel channel, IMMessage message);
    }

    interface TcpClientResult {
        void onResult(int code, String msg);
    }
}
