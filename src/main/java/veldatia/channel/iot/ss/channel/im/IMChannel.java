package veldatia.channel.iot.ss.channel.im;

import java.io.IOException;
import java.util.List;

import veldatia.channel.iot.ss.channel.base.BaseChannel;
import veldatia.channel.iot.ss.session.Session;

/**
 * A channel that carries IMMessages. As a client it opens a connection to a session and sends to
 * it; as a server it sends to the peers connected to it. What arrives goes to the Receiver.
 */
public interface IMChannel extends BaseChannel {

    String type();

    void setReceiver(IMChannelServer.Receiver receiver);

    String open() throws IOException;

    void openClient(Session session, IMChannelServer.TcpClientResult callback);

    void reOpenLocalClient(Session session);

    void closeClient(Session session, boolean tcpSessionExist);

    boolean serverSend(IMMessage message, IMMessageCallback callback) throws Exception;

    List<String> serverSendList() throws Exception;

    void removeServerConnect(String sid);

    void reOpenSSE();

    void send(IMMessage message) throws Exception;

    void send(IMMessage message, IMMessageCallback callback) throws Exception;

    void send(Session session, IMMessage message) throws Exception;

    void send(Session session, IMMessage message, IMMessageCallback callback) throws Exception;

    boolean available(Session session);

    boolean available();
}
