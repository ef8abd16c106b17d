/*
 * Keeps at most one TCP connection from the phone to a session's local address and exchanges
 * newline-delimited message text over it. openClient connects on a new thread through the
 * synchronized connect, which stores the socket, writer and session and starts a reader thread.
 * send writes under the writer's lock and, when given a callback, keeps it in a pending map keyed
 * by the message. The reader decodes each line, settles pending callbacks from PROGRESS and RESULT
 * replies, and passes every message on. When the stream ends or the channel closes, closeSocket
 * clears the shared state and ends each pending callback with -1.
 */
package veldatia.channel.iot.ss.channel.im.local;

import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import veldatia.channel.iot.ss.channel.base.BaseChannel;
import veldatia.channel.iot.ss.channel.im.IMChannelServer;
import veldatia.channel.iot.ss.channel.im.IMLocalChannel;
import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.channel.im.IMMessageCallback;
import veldatia.channel.iot.ss.session.Session;

/**
 * The local channel: a TCP connection to the TV's LAN address (the session extra "stream-local",
 * at the port in "stream-local-port" or PORT). Each message travels as one line of text,
 * IMMessage.encode followed by a newline; the TV's replies come back the same way. A reply of type
 * PROGRESS ({"progress":n}) or RESULT ({"code":c,"info":"..."}) with the id of a sent message is
 * reported to that message's callback; every message that arrives goes to the Receiver.
 * The phone only opens client connections; it serves no one.
 */
public class TcpLocalIMChannel implements IMLocalChannel {
    public static final String TAG = "TcpLocalIMChannel";

    /**
     * Port of the TV's local channel when its session names none.
     */
    public static final int PORT = 34000;
    /**
     * Milliseconds that socket.connect waits before giving up with an IOException.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private final BaseChannel.Callback mCallback;
    private IMChannelServer.Receiver mReceiver;
    /**
     * Keyed by message, whose equality is its id, so a reply decoded as a new object still finds
     * the callback of the message it answers.
     */
    private final Map<IMMessage, IMMessageCallback> mPending = new ConcurrentHashMap<>();

    /**
     * Socket, writer and session are set in connect and cleared together in closeSocket; volatile
     * lets send and available read them without taking the lock.
     */
    private volatile Socket mSocket;
    private volatile Writer mWriter;
    private volatile Session mSession;

    /**
     * @param callback hears the connection come up and drop; may be null
     */
    public TcpLocalIMChannel(BaseChannel.Callback callback) {
        mCallback = callback;
    }

    @Override
    public String type() {
        return "im-local";
    }

    @Override
    public void setReceiver(IMChannelServer.Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    public String open() throws IOException {
        // Nothing is served on the phone side, so there is no address to give back.
        return null;
    }

    /**
     * Connects on a thread of its own and reports 0 (connected) or -1 to callback. An open
     * connection to another session is closed first.
     */
    @Override
    public void openClient(final Session session, final IMChannelServer.TcpClientResult callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect(session, callback);
            }
        }, TAG + "-connect").start();
    }

    /**
     * Synchronized so that two connects, or a connect and a close, cannot interleave. A second
     * openClient for the same session waits, then finds the first connection in place and reports
     * success.
     */
    private synchronized void connect(Session session, IMChannelServer.TcpClientResult callback) {
        String host = session == null ? null : session.getExtra("stream-local");
        if (TextUtils.isEmpty(host)) {
            if (callback != null) callback.onResult(-1, "no stream-local address");
            return;
        }
        // When the same session id is already connected, success is reported and the existing
        // socket is kept rather than reconnecting.
        if (available(session)) {
            if (callback != null) callback.onResult(0, "连接成功");
            return;
        }
        // Dropping the old connection first ends any callbacks still pending on it with -1.
        closeSocket();
        int port = PORT;
        String p = session.getExtra("stream-local-port");
        if (!TextUtils.isEmpty(p)) {
            try {
                // "34001", for example, gives port 34001; text that is not a number is logged and
                // PORT is kept.
                port = Integer.parseInt(p);
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad stream-local-port " + p);
            }
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            // Uses UTF-8, matching the reader's decoding; send flushes the buffered writer after
            // each message.
            mWriter = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            mSocket = socket;
            mSession = session;
        } catch (IOException e) {
            Log.w(TAG, "connect " + host + ":" + port + " failed: " + e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (callback != null) callback.onResult(-1, "连接失败");
            return;
        }
        Log.d(TAG, "connected " + host + ":" + port);
        // The reader keeps its own socket reference so that it can later tell whether it is still
        // the current connection.
        final Socket reading = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(reading);
            }
        }, TAG + "-read").start();
        if (callback != null) callback.onResult(0, "连接成功");
        // The caller's result is reported before the owner's onConnected.
        if (mCallback != null) mCallback.onConnected(this);
    }

    private void read(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped. A line that fails to decode is logged, and the loop
                // goes on with the next one.
                if (line.isEmpty()) continue;
                try {
                    receive(IMMessage.Builder.decode(line));
                } catch (Exception e) {
                    Log.w(TAG, "bad message " + line, e);
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "read ended: " + e);
        }
        // Only the connection that is still current is reported as dropped.
        boolean current;
        // A reader whose socket was already replaced or closed does nothing here, so a connect
        // that closed the old socket causes no extra disconnect report.
        synchronized (this) {
            current = socket == mSocket;
            if (current) closeSocket();
        }
        // onDisconnected is called outside the lock.
        if (current && mCallback != null) mCallback.onDisconnected(this);
    }

    private void receive(IMMessage message) {
        // A reply with an unknown id, or of another type, settles nothing here but is still passed
        // to the Receiver.
        IMMessageCallback callback = mPending.get(message);
        if (callback != null) {
            if (message.getType() == IMMessage.TYPE.PROGRESS) {
                callback.onProgress(message, contentInt(message, "progress", 0));
            } else if (message.getType() == IMMessage.TYPE.RESULT) {
                // RESULT ends the exchange, so the callback is removed before onEnd and will not
                // fire again; PROGRESS leaves it in place.
                mPending.remove(message);
                // Content {"code":3,"info":"busy"} gives onEnd 3 and "busy"; a missing code counts
                // as 0, which is success.
                callback.onEnd(message, contentInt(message, "code", 0), contentString(message, "info"));
            }
        }
        if (mReceiver != null) {
            mReceiver.onReceive(this, message);
        }
    }

    private static int contentInt(IMMessage message, String key, int def) {
        try {
            return new JSONObject(message.getContent()).optInt(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static String contentString(IMMessage message, String key) {
        try {
            // Content that is not a JSON object is passed whole as the info text.
            return new JSONObject(message.getContent()).optString(key, null);
        } catch (Exception e) {
            return message.getContent();
        }
    }

    @Override
    public void reOpenLocalClient(Session session) {
        openClient(session, null);
    }

    @Override
    public void closeClient(Session session, boolean tcpSessionExist) {
        // A null session closes whatever is connected, while another session leaves the connection
        // alone; tcpSessionExist plays no part.
        if (session == null || session.equals(mSession)) {
            closeSocket();
        }
    }

    private synchronized void closeSocket() {
        Socket socket = mSocket;
        mSocket = null;
        mWriter = null;
        mSession = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            // Each pending callback ends once with -1 and the map is emptied, so unanswered
            // messages are not left waiting.
            for (Map.Entry<IMMessage, IMMessageCallback> e : mPending.entrySet()) {
                e.getValue().onEnd(e.getKey(), -1, "tcp local send error");
            }
            mPending.clear();
        }
    }

    @Override
    public boolean serverSend(IMMessage message, IMMessageCallback callback) throws Exception {
        // There is no server side, so nothing is sent and false is returned.
        return false;
    }

    @Override
    public List<String> serverSendList() throws Exception {
        return Collections.emptyList();
    }

    @Override
    public void removeServerConnect(String sid) {
    }

    @Override
    public void reOpenSSE() {
    }

    @Override
    public void send(IMMessage message) throws Exception {
        send(message.getTarget(), message, null);
    }

    @Override
    public void send(IMMessage message, IMMessageCallback callback) throws Exception {
        send(message.getTarget(), message, callback);
    }

    @Override
    public void send(Session session, IMMessage message) throws Exception {
        send(session, message, null);
    }

    /**
     * A message with no target session goes to the connected TV. onStart always fires; when the
     * TV is not connected or the write fails, onEnd reports -1 and nothing more comes.
     */
    @Override
    public void send(Session session, IMMessage message, IMMessageCallback callback) throws Exception {
        if (callback != null) callback.onStart(message);
        Writer writer = mWriter;
        // A target with an id must be the connected session; a null target, or one with an empty
        // id, goes to whatever is connected. Either way, a missing writer fails the send.
        if ((session != null && !TextUtils.isEmpty(session.getId()) && !available(session)) || writer == null) {
            if (callback != null) callback.onEnd(message, -1, "tcp local send error");
            return;
        }
        // The callback is registered before writing, so a reply that arrives at once still finds
        // it.
        if (callback != null) mPending.put(message, callback);
        try {
            // Locking the writer keeps lines from two senders from interleaving.
            synchronized (writer) {
                writer.write(message.encode());
                writer.write('\n');
                writer.flush();
            }
        } catch (IOException e) {
            Log.w(TAG, "send failed", e);
            // Removing first means onEnd fires only if neither a RESULT nor closeSocket has
            // already ended this message.
            if (callback != null && mPending.remove(message) != null) {
                callback.onEnd(message, -1, "tcp local send error");
            }
        }
    }

    @Override
    public boolean available(Session session) {
        Session connected = mSession;
        // Matches by session id only, and only while a socket is open.
        return mSocket != null && connected != null && session != null
                && TextUtils.equals(connected.getId(), session.getId());
    }

    @Override
    public boolean available() {
        return mSocket != null;
    }

    @Override
    public String getAddress() {
        Socket socket = mSocket;
        // The peer's address in the form host:port, or null when nothing is connected.
        return socket == null ? null : socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
    }

    @Override
    public void close() throws IOException {
        closeSocket();
    }

    /**
     * This channel has no BLE side.
     */
    @Override
    public void setBleCallBack(Messenger messenger) {
    }

    @Override
    public void sendBle(String data) {
    }
}
