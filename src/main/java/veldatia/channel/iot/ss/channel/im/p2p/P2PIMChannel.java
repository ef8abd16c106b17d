/*
 * Adapts an IP2PChannel tunnel layer to the IM channel interface. openClient asks the tunnel layer
 * to connect as the controlling side, and the listener callbacks record each remote ID's state in
 * mConnectStateMap, which available() and serverSendList() read. One controlling connection is
 * kept: mConnectingSessionID holds the target while a connect is pending, mConnectedSessionID
 * holds it once onConnected fires, and the disconnect, retry and timer paths clear or swap them.
 * Outgoing messages are encoded and passed to sendContent, with local media files first mapped to
 * an HTTP-over-P2P address; incoming content is decoded, media paths are mapped back, and the
 * message goes to the receiver. After open(), network loss or return tears down or reopens the
 * current connection on builds where Constants.IOT_CHANEL is not "TV".
 */
package veldatia.channel.iot.ss.channel.im.p2p;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Environment;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.selsarix.turinglink.api.EDataChannelResult;
import com.selsarix.turinglink.api.FileDownloadFinish;
import com.selsarix.turinglink.api.FileDownloadProgress;
import com.selsarix.turinglink.api.FileDownloadStart;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import veldatia.channel.iot.ss.SSContext;
import veldatia.channel.iot.ss.analysis.ChannelStatistics;
import veldatia.channel.iot.ss.channel.base.BaseChannel;
import veldatia.channel.iot.ss.channel.base.p2p.IP2PChannel;
import veldatia.channel.iot.ss.channel.base.p2p.model.UniqueTunnel;
import veldatia.channel.iot.ss.channel.im.IMChannelServer;
import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.channel.im.IMMessageCallback;
import veldatia.channel.iot.ss.channel.im.IMP2PChannel;
import veldatia.channel.iot.ss.server.utils.Constants;
import veldatia.channel.iot.ss.session.Session;
import veldatia.channel.iot.utils.DeviceUtil;
import veldatia.channel.iot.utils.NetUtils;

/**
 * The BaseChannel.Callback methods at the end only log; connection state is driven by the
 * IP2PChannel listeners and the network callbacks.
 */
public class P2PIMChannel implements IMP2PChannel, BaseChannel.Callback {
    public static final String TAG = "P2PIMChannel";

    private Context mContext;
    private SSContext mSSContext;
    private IMChannelServer.Receiver mReceiver;

    private IP2PChannel mP2PChannel;
    /**
     * One Timer thread runs the delayed retry and disconnect tasks; close() cancels it, and any
     * later schedule call on it throws IllegalStateException.
     */
    private Timer mTimer;
    /**
     * The outward-facing IP of this device, compared with the peer's "out-net-ip" extra to choose
     * between the two connected states; refreshed at construction and whenever a network becomes
     * available.
     */
    private volatile String mLocalNetIP;
    private volatile String mConnectingSessionID;
    private volatile String mConnectedSessionID;
    /**
     * Keyed by remote ID and holding entries for both controlling and non-controlling tunnels; an
     * entry is removed only when a queued ID from mDeleteSessionList sees its non-controlling
     * disconnect.
     */
    private Map<String, P2PConnectState> mConnectStateMap;
    private List<String> mDeleteSessionList;
    /**
     * Remote ID to the tunnel ID of its latest non-controlling connection, so a disconnect from an
     * older tunnel of the same remote ID does not mark it Disconnected.
     */
    private Map<String, String> mConnectRemoteIDTurnIDMap;
    private ChannelStatistics mChannelStatistics;
    /**
     * Callback from the last openClient call, reused by reOpenLocalClient and retry to report a
     * later success or failure.
     */
    private IMChannelServer.TcpClientResult mConnectCallback;

    /**
     * Java runs field initializers before the constructor body, so both listener fields are
     * already set when they are registered here, before open() is ever called.
     */
    public P2PIMChannel(Context mContext, SSContext mSSContext, IP2PChannel mP2PChannel) {
        this.mContext = mContext;
        this.mSSContext = mSSContext;
        this.mP2PChannel = mP2PChannel;

        mTimer = new Timer();
        mConnectStateMap = new ConcurrentHashMap<>();
        mDeleteSessionList = new CopyOnWriteArrayList<>();
        mConnectRemoteIDTurnIDMap = new ConcurrentHashMap<>();
        mChannelStatistics = new ChannelStatistics(mSSContext, ChannelStatistics.CHANNEL.P2P);

        mP2PChannel.serverSetConnectorListener(mServerConnectMessageListener);
        // Registers the file listener together with a cache directory under external storage,
        // created on demand by iotFileSaveDir.
        mP2PChannel.serverSetFileSavePath(iotFileSaveDir(), mServerFileListener);
        resetLocalNetIP();
    }

    @Override
    public String type() {
        return "im-p2p";
    }

    @Override
    public void setReceiver(IMChannelServer.Receiver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void setBleCallBack(Messenger bleCallBack) {

    }

    @Override
    public String getAddress() {
        return mP2PChannel.getAddress();
    }

    @Override
    public String open() throws IOException {
        Log.d(TAG, "open()");
        registerNetWorkListener();
        return null;
    }

    @Override
    public boolean serverSend(IMMessage message, IMMessageCallback callback) throws Exception {
        return false;
    }

    @Override
    public void reOpenSSE() {

    }

    @Override
    public void openClient(Session session, IMChannelServer.TcpClientResult callback) {
        Log.d(TAG, "openClient id=" + session.getId() + ",mConnectedSessionID=" + mConnectedSessionID);
        String sessionId = session.getId();
        if (!TextUtils.isEmpty(mConnectedSessionID) && !TextUtils.equals(mConnectedSessionID, sessionId)) {
            //只保留一个连接
            mP2PChannel.disconnectP2P(mConnectedSessionID);
        }
        mConnectCallback = callback;
        mConnectingSessionID = sessionId;

        //是否与已连接的SessionID相同
        boolean isConnectedSessionID = mConnectingSessionID.equals(mConnectedSessionID);
        // Three outcomes follow: an existing Connected tunnel counts as an immediate success, an
        // unstable tunnel to the same connected ID is dropped and retried, and any other non-OK
        // result is dropped and retried; an OK result waits for onConnected.
        EDataChannelResult result = mP2PChannel.connectPeerAsControlling(mConnectingSessionID, mServerConnectMessageListener);
        if (result.equals(EDataChannelResult.ERR_TUNNEL_ALREADY_EXISTED)
                && P2PConnectState.Connected.equals(mConnectStateMap.get(sessionId))) {
            //存在并且已经连接上了
            Log.d(TAG, "openClient connectRemoteID已经存在，并且已经连接上了");
            mConnectingSessionID = null;
            if (callback != null) callback.onResult(0, "连接成功");
            //通知SSContext连接成功
            notifySessionManagerConnectState(true);
        } else if (isConnectedSessionID && P2PConnectState.ConnectUnStable.equals(mConnectStateMap.get(sessionId))) {
            //与已连接的SessionID相同，且状态是不稳定，则需要断开连接，重连
            Log.d(TAG, "openClient 相同的RemoteID, 但状态是ConnectUnStable, 主动断开连接!");
            mP2PChannel.disconnectP2P(mConnectedSessionID);
            // The task reads mConnectingSessionID when it runs after 1000 ms, so it does nothing
            // if a callback has cleared that ID or the state has turned Connected.
            mTimer.schedule(new P2PTask(retryConnectingTask()).task(), 1000L);
        } else if (!result.equals(EDataChannelResult.OK)) {
            Log.d(TAG, "openClient 断开重试");
            // The retry is scheduled before the disconnect; if the resulting controlling
            // onDisconnected arrives first, it clears mConnectingSessionID and calls retry itself,
            // and the timer task then returns early.
            mTimer.schedule(new P2PTask(retryConnectingTask()).task(), 1000L);
            mP2PChannel.disconnectP2P(mConnectingSessionID);
        }
        Log.d(TAG, "openClient end");
    }

    @Override
    public void reOpenLocalClient(Session session) {
        boolean isDongle = Constants.IOT_CHANEL.equals("TV");
        Log.d(TAG, "reOpenLocalClient isDongle = " + isDongle);
        if (!isDongle) {
            mP2PChannel.disconnectP2P(session.getId());
            openClient(session, mConnectCallback);
        }
    }

    @Override
    public void closeClient(Session session, boolean tcpSessionExist) {
        Log.d(TAG, "closeClient session=" + session.getId() + ",forceClose=" + tcpSessionExist);
    }

    @Override
    public List<String> serverSendList() throws Exception {
        Log.d(TAG, "serverSendList");

        Iterator<String> iterator = mConnectStateMap.keySet().iterator();
        List<String> sidList = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            //保证移除的连接,直接抛弃
            P2PConnectState connectState = mConnectStateMap.get(key);
            if (connectState == P2PConnectState.Connected) {
                sidList.add(key);
            } else {
                Log.d(TAG, "serverSendList sid=" + key + " -> " + connectState);
            }
        }
        return sidList;
    }

    @Override
    public void removeServerConnect(String sid) {
        Log.d(TAG, "removeServerConnect");
        boolean isDongle = Constants.IOT_CHANEL.equals("TV");
        if (isDongle && mConnectStateMap.get(sid) != null) {
            mDeleteSessionList.add(sid);
            mP2PChannel.disconnectP2P(sid);
        }
    }

    @Override
    public void send(IMMessage message) throws Exception {
        send(message.getTarget(), message);
    }

    @Override
    public void send(IMMessage message, IMMessageCallback callback) throws Exception {
        send(message.getTarget(), message, callback);
    }

    @Override
    public void send(Session session, IMMessage message) throws Exception {
        send(session, message, null);
    }

    @Override
    public void send(Session session, IMMessage message, IMMessageCallback callback) throws Exception {
        Log.d(TAG, "send targetID=" + session.getId());

        String targetID = session.getId();
        if (callback != null) callback.onStart(message);
        if (!available(session)) {
            if (callback != null) {
                callback.onEnd(message, -1, "tcp local send error");
            }
            return;
        }
        Log.d(TAG, "--p2p-send message start:" + message.getId());
        //埋点:发送
        mChannelStatistics.sendMessage(message);

        // The whole encoded message is sent as the content, along with its ID and type name; types
        // not listed in either group send nothing.
        switch (message.getType()) {
            case VIDEO:
            case DOC:
            case IMAGE:
            case AUDIO: {
                Log.e(TAG, "target.getId():" + session.getId() + " message.getContent():" + message.getContent());
                String content = message.getContent();
                File imgFile = new File(content);
                // Only content naming an existing file is remapped; any other media content is
                // sent unchanged.
                if (imgFile.isFile() && imgFile.exists()) {
                    String messageId = message.getId();
                    // The local path becomes an address the peer can fetch over the tunnel, and
                    // setId restores the original ID after the content is rebuilt, so the ID given
                    // to sendContent and the wrapper matches the caller's message.
                    content = mP2PChannel.generateHttpOverP2PHostMapping(message.getContent());
                    message = IMMessage.Builder.modifyContent(message, content);
                    message.setId(messageId);
                }
                String originalContentMessage = message.encode();
                mP2PChannel.sendContent(new SendContentResultWrapper(message, callback, mSSContext, targetID), targetID, message.getId(), message.getType().name(), originalContentMessage);
            }
            break;
            case TEXT:
            case PROTO:
            case PROGRESS:
            case CTR:
            case DIALOG:
            case AI_STANDBY:
            case CONFIRM:
            case CANCEL:
            case RESULT: {
                //文本发送
                String textMessage = message.encode();
                mP2PChannel.sendContent(new SendContentResultWrapper(message, callback, mSSContext, targetID), targetID, message.getId(), message.getType().name(), textMessage);
            }
            break;
        }

    }

    @Override
    public void sendBle(String msg) {

    }

    @Override
    public void close() throws IOException {
        Log.d(TAG, "close");

        mServerConnectMessageListener = null;
        mServerFileListener = null;
        mTimer.cancel();
        mP2PChannel.close();
        //移除监听
        unRegisterNetWork();
    }

    @Override
    public boolean available(Session session) {
        Log.d(TAG, "available(Session session) session=" + session.getId() + ",state=" + mConnectStateMap.get(session.getId()));
        return P2PConnectState.Connected.equals(mConnectStateMap.get(session.getId()));
    }

    @Override
    public boolean available() {
        return false;
    }

    /**
     * 远程连接状态回调监听器
     */
    private IP2PChannel.IServerConnectorListener mServerConnectMessageListener = new IP2PChannel.IServerConnectorListener() {
        @Override
        public void onConnected(final UniqueTunnel uniqueTunnel, boolean isControlling) {
            Log.d(TAG, "onConnected sid = " + uniqueTunnel.getRemoteID() + ",tid=" + uniqueTunnel.getTunnelID() + ",isControlling=" + isControlling);
            // The state is saved before the role check, so a connect in either role marks the
            // remote ID Connected.
            saveConnectState(uniqueTunnel.getRemoteID(), P2PConnectState.Connected);

            // Matching mConnectedSessionID as well covers a reconnect of the same ID after
            // mConnectingSessionID was cleared.
            if ((uniqueTunnel.getRemoteID().equals(mConnectingSessionID)
                    || uniqueTunnel.getRemoteID().equals(mConnectedSessionID))
                    && isControlling) {
                //主控:只做连接
                mConnectingSessionID = null;
                mConnectedSessionID = uniqueTunnel.getRemoteID();
                if (mConnectCallback != null) mConnectCallback.onResult(0, "连接成功");
                //通知SSContext连接成功
                notifySessionManagerConnectState(true);
            } else if (!isControlling) {
                // Example: remote "A" connects with tunnel t1, then again with t2; the map now
                // holds t2, so a late disconnect for t1 leaves "A" Connected.
                mConnectRemoteIDTurnIDMap.put(uniqueTunnel.getRemoteID(), uniqueTunnel.getTunnelID());
            }
        }

        @Override
        public void onDisconnected(final UniqueTunnel uniqueTunnel, boolean isControlling, String disconnectReason) {
            Log.d(TAG, "onDisconnected sid = " + uniqueTunnel.getRemoteID() + ",tid=" + uniqueTunnel.getTunnelID() + ",isControlling=" + isControlling);
            // A controlling disconnect always marks the ID Disconnected; a non-controlling one
            // does so only for a known ID whose latest recorded tunnel is this one.
            if (isControlling) {
                saveConnectState(uniqueTunnel.getRemoteID(), P2PConnectState.Disconnected);
            } else {
                String srid = uniqueTunnel.getRemoteID();
                String tid = uniqueTunnel.getTunnelID();
                if (mConnectStateMap.containsKey(srid)) {
                    String turnId = mConnectRemoteIDTurnIDMap.get(srid);
                    if (turnId != null && turnId.equals(tid)) {
                        saveConnectState(uniqueTunnel.getRemoteID(), P2PConnectState.Disconnected);
                    }
                }
            }

            //从连接变为断开,更新SS的状态
            if (isControlling) {
                // Losing the connected controlling tunnel clears it locally, reports the
                // disconnect, and clears the session manager's connected session.
                if (uniqueTunnel.getRemoteID().equals(mConnectedSessionID)) {
                    mConnectedSessionID = null;
                    //通知SSContext连接断开
                    notifySessionManagerConnectState(false);
                    mSSContext.getSessionManager().clearConnectedSession();
                }
                // A tunnel that drops while still being connected gets one immediate retry;
                // mConnectingSessionID is cleared first, so the pending timer task returns early.
                if (uniqueTunnel.getRemoteID().equals(mConnectingSessionID)) {
                    mConnectingSessionID = null;
                    retry(uniqueTunnel.getRemoteID());
                }
            } else {
                if (mDeleteSessionList.contains(uniqueTunnel.getRemoteID())) {
                    //给移除的连接,直接抛弃
                    mConnectStateMap.remove(uniqueTunnel.getRemoteID());
                    mDeleteSessionList.remove(uniqueTunnel.getRemoteID());
                }
            }
        }

        @Override
        public void onConnectUnStable(UniqueTunnel uniqueTunnel, boolean isControlling) {
            Log.d(TAG, "onConnectUnStable sid = " + uniqueTunnel.getRemoteID() + ",tid=" + uniqueTunnel.getTunnelID() + ",isControlling=" + isControlling);
            saveConnectState(uniqueTunnel.getRemoteID(), P2PConnectState.ConnectUnStable);

            //从连接变为断开,更新SS的状态
            if (isControlling) {
                notifySessionManagerConnectState(false);
            }
        }

        @Override
        public void onConnectLinkChanged(UniqueTunnel uniqueTunnel, boolean isControlling) {
            Log.d(TAG, "onConnectLinkChanged sid = " + uniqueTunnel.getRemoteID() + ",tid=" + uniqueTunnel.getTunnelID() + ",isControlling=" + isControlling);
        }

        @Override
        public void onContentReceived(final UniqueTunnel uniqueTunnel, boolean isControlling, String msgID, String msgType, String orginalMsgType, final String msgContent) {
            Log.d(TAG, "onContentReceived sid =" + uniqueTunnel.getRemoteID() + ",tid=" + uniqueTunnel.getTunnelID() + ",isControlling=" + isControlling);
            receiveMessage(uniqueTunnel.getRemoteID(), msgContent);
        }

        @Override
        public void onPreDisconnect(UniqueTunnel uniqueTunnel, boolean isControlling) {
            saveConnectState(uniqueTunnel.getRemoteID(), P2PConnectState.ConnectUnStable);

            Log.d(TAG, "onPreDisconnect sid = " + uniqueTunnel.getRemoteID() + ", tid = " + uniqueTunnel.getTunnelID() + ", isControlling = " + isControlling);
            //更新SS的状态
            if (isControlling) {
                notifySessionManagerConnectState(false);
                mTimer.schedule(new P2PTask(disConnectTask()).task(), 5000);
            }
        }

        @Override
        public void onTunnelServiceReady() {
            Log.d(TAG, "onTunnelServiceReady");
        }


        @Override
        public void onSameRemoteIDConnectKickOff(UniqueTunnel uniqueTunnel) {
            Log.d(TAG, "onSameRemoteIDConnectKickOff");
            EventBus.getDefault().post(new SameUserKickOffEvent());
        }
    };

    /**
     * Both timer tasks read the volatile ID fields when they run, not when they are scheduled, so
     * state changes during the delay decide whether they act.
     */
    private Runnable retryConnectingTask() {
        return () -> {
            if (TextUtils.isEmpty(mConnectingSessionID)) {
                return;
            }

            Log.d(TAG, "connectTask() mConnectingSessionID=" + mConnectingSessionID +
                    ", state=" + mConnectStateMap.get(mConnectingSessionID));
            if (!TextUtils.isEmpty(mConnectingSessionID) && !P2PConnectState.Connected.equals(mConnectStateMap.get(mConnectingSessionID))) {
                Log.d(TAG, "connectTask()");
                retry(mConnectingSessionID);
            }
        };
    }

    /**
     * Acts on whatever mConnectedSessionID holds when the task runs, which may differ from the ID
     * that triggered onPreDisconnect.
     */
    private Runnable disConnectTask() {
        return () -> {
            if (TextUtils.isEmpty(mConnectedSessionID)) {
                return;
            }

            Log.d(TAG, "connectTask() mConnectedSessionID=" + mConnectedSessionID +
                    ", state=" + mConnectStateMap.get(mConnectedSessionID));
            if (!TextUtils.isEmpty(mConnectedSessionID) && !P2PConnectState.Connected.equals(mConnectStateMap.get(mConnectedSessionID))) {
                Log.d(TAG, "connectTask()");
                mP2PChannel.disconnectP2P(mConnectedSessionID);
            }
        };
    }


    /**
     * Outcomes mirror openClient: an existing Connected tunnel reports success (0), any other
     * non-OK result clears the pending ID and reports failure (-1), and OK waits for onConnected.
     */
    private void retry(String sessionID) {
        //重试连接:可能对应网络变化，连接中断，连接出错等操作
        Enum result = mP2PChannel.connectPeerAsControlling(sessionID, mServerConnectMessageListener);
        Log.d(TAG, "retry(String sessionID) sessionID = " + sessionID + " connect failed -> " + result.toString());
        if (result.equals(EDataChannelResult.ERR_TUNNEL_ALREADY_EXISTED)
                && P2PConnectState.Connected.equals(mConnectStateMap.get(sessionID))) {
            //存在并且已经连接上了
            mConnectingSessionID = null;
            if (mConnectCallback != null) mConnectCallback.onResult(0, "连接成功");
            //通知SSContext连接成功
            notifySessionManagerConnectState(true);
        } else if (!result.equals(EDataChannelResult.OK)) {
            mConnectingSessionID = null;
            if (mConnectCallback != null) mConnectCallback.onResult(-1, "连接失败");
        }
    }

    /**
     * 文件上行下行服务端委托回调监听器
     */
    private IP2PChannel.IFileTransferServerListener mServerFileListener = new IP2PChannel.IFileTransferServerListener() {
        @Override
        public void onReceivedStart(UniqueTunnel uniqueTunnel, String targetIdIgnore, String fileId, FileDownloadStart dsp) {
            Log.d(TAG, "mServerFileListener onReceivedStart");
        }

        @Override
        public void onReceivedProgress(UniqueTunnel uniqueTunnel, String targetIdIgnore, String fileId, FileDownloadProgress dpg) {
            Log.d(TAG, "mServerFileListener onReceivedProgress");
        }

        @Override
        public void onReceivedFinish(UniqueTunnel uniqueTunnel, String targetIdIgnore, String fileId, FileDownloadFinish dfs) {
            Log.d(TAG, "mServerFileListener onReceivedFinish");
        }

        @Override
        public void onReceivedInterruptedErr(UniqueTunnel uniqueTunnel, String targetIdIgnore, String fileId, String desc) {
            Log.d(TAG, "mServerFileListener onReceivedInterruptedErr");
        }
    };

    /**
     * mkdir creates only the final directory level and its result is not checked; the path is
     * returned either way.
     */
    private String iotFileSaveDir() {
        File dirs = new File(Environment.getExternalStorageDirectory(), "iot_channel_fileCache");
        if (!dirs.exists()) {
            dirs.mkdir();
        }
        return dirs.getAbsolutePath();
    }

    /**
     * 通知SS通道的状态
     *
     * @param isConnected 是否连接
     */
    private void notifySessionManagerConnectState(boolean isConnected) {
        Log.d(TAG, "notifySessionManagerConnectState isConnected=" + isConnected);
        mSSContext.getSessionManager().connectingChannelSessionState(Constants.SELSARIX_IOT_CHANNEL_TYPE_P2P, Constants.SELSARIX_IOT_CHANNEL_TYPE_CONNECTED);
        int state;
        if (isConnected) {
            if (isTvPhoneInOneNet()) {
                state = Constants.SELSARIX_IOT_CHANNEL_STATE_CONNECT;
            } else {
                state = Constants.SELSARIX_IOT_CHANNEL_STATE_CONNECT_NO_IN_NET;
            }
        } else {
            state = Constants.SELSARIX_IOT_CHANNEL_STATE_DISCONNECT;
        }
        mSSContext.getSessionManager().connectChannelSessionState(Constants.SELSARIX_IOT_CHANNEL_TYPE_P2P, state);
    }

    /**
     * Any exception gives false, including a missing "out-net-ip" extra, because a null
     * targetNetIP reaching equals throws.
     */
    private boolean isTvPhoneInOneNet() {
        try {
            String targetNetIP = mSSContext.getSessionManager().getConnectedSession().getExtra("out-net-ip");
            // Refetched lazily when the cached value is empty, for example when the lookup at
            // construction gave nothing.
            if (TextUtils.isEmpty(mLocalNetIP)) {
                mLocalNetIP = DeviceUtil.getOutNetIPAddress();
                Log.d(TAG, "isTvPhoneInOneNet() LocalNetIP is Null reGet value " + mLocalNetIP);
            }
            Log.d(TAG, "isTvPhoneInOneNet() targetNetIP=" + targetNetIP + " ,localNetIP=" + mLocalNetIP);

            return targetNetIP.equals(mLocalNetIP);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Content that fails to decode is logged and dropped, and a decoded message is also dropped if
     * no receiver is set.
     */
    private void receiveMessage(String fromID, String msgContent) {
        try {
            IMMessage message = IMMessage.Builder.decode(msgContent);
            Log.d(TAG, "receiveMessage messageID=" + message.getId());
            //地址转换
            switch (message.getType()) {
                case VIDEO:
                case IMAGE:
                case AUDIO:
                case DOC:
                    String contentLocal = message.getContent();
                    // Content not starting with "http" is taken as a path local to the sender; for
                    // example "/sdcard/a.jpg" from remote "A" is replaced by the mapping path for
                    // ("A", "/sdcard/a.jpg").
                    if (!contentLocal.startsWith("http")) {
                        String httpHost = mP2PChannel.getHttpOverP2PMappingPath(fromID, contentLocal);
                        Log.d(TAG, "receiveMessage httpAddress=" + httpHost);
                        message.setContent(httpHost);
                    }
                    break;
                default:

            }

            if (mReceiver != null) {
                mReceiver.onReceive(P2PIMChannel.this, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveConnectState(String sessionId, P2PConnectState state) {
        // Overwrites any earlier state for the ID, so the last callback wins whatever its role.
        mConnectStateMap.put(sessionId, state);
    }

    private void resetLocalNetIP() {
        mLocalNetIP = DeviceUtil.getOutNetIPAddress();
        Log.d(TAG, "resetLocalNetIP LocalNetIP = " + mLocalNetIP);
    }

    private void registerNetWorkListener() {
        // API 24 and above uses the default-network callback, and older builds use the NetUtils
        // receiver; both sets of handlers act the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerDefaultNetworkCallback(mHighVersionNetWorkCallBack);
        } else {
            NetUtils.NetworkReceiver.register(mContext, mNetworkReceiver);
        }
    }

    private void unRegisterNetWork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(mHighVersionNetWorkCallBack);
        } else {
            NetUtils.NetworkReceiver.unregister(mContext, mNetworkReceiver);
        }
    }

    @Override
    public void onConnected(BaseChannel channel) {
        Log.d(TAG, "network onConnected");

    }

    @Override
    public void onDisconnected(BaseChannel channel) {
        Log.d(TAG, "network onDisconnected");
    }

    /**
     * When the network returns, the outward IP is refreshed before reopening, so the next
     * connected-state report compares against the new address.
     */
    private NetUtils.NetworkReceiver mNetworkReceiver = new NetUtils.NetworkReceiver() {
        @Override
        public void onConnected() {
            boolean isDongle = Constants.IOT_CHANEL.equals("TV");
            resetLocalNetIP();
            Log.d(TAG, "NetworkReceiver onConnected isDongle = " + isDongle + ",mConnectingSessionID = " + mConnectingSessionID);
            if (!isDongle && !TextUtils.isEmpty(mConnectedSessionID)) {
                reOpenLocalClient(Session.Builder.create(mConnectedSessionID));
            }
        }

        @Override
        public void onDisconnected() {
            boolean isDongle = Constants.IOT_CHANEL.equals("TV");
            Log.d(TAG, "NetworkReceiver onLost isDongle = " + isDongle + ", mConnectedSessionID = " + mConnectedSessionID);
            if (!isDongle && !TextUtils.isEmpty(mConnectedSessionID)) {
                mP2PChannel.disconnectP2P(mConnectedSessionID);
            }
        }
    };

    private ConnectivityManager.NetworkCallback mHighVersionNetWorkCallBack = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            boolean isDongle = Constants.IOT_CHANEL.equals("TV");
            resetLocalNetIP();
            Log.d(TAG, "NetworkCallback onConnected isDongle = " + isDongle + ",mConnectingSessionID = " + mConnectingSessionID+",mConnectedSessionID = " + mConnectedSessionID);
            if (!isDongle && !TextUtils.isEmpty(mConnectedSessionID)) {
                reOpenLocalClient(Session.Builder.create(mConnectedSessionID));
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            boolean isDongle = Constants.IOT_CHANEL.equals("TV");
            Log.d(TAG, "NetworkCallback onLost isDongle = " + isDongle + ", mConnectedSessionID = " + mConnectedSessionID);
            if (!isDongle && !TextUtils.isEmpty(mConnectedSessionID)) {
                mP2PChannel.disconnectP2P(mConnectedSessionID);
            }
        }
    };

}
