/*
 * Declares the contract of a peer-to-peer channel and the callbacks it reports through. A side
 * that accepts peers registers an IServerConnectorListener and, for incoming files, a save path
 * with an IFileTransferServerListener. A side that starts links calls connectPeerAsControlling,
 * then sends files, content or HTTP-over-P2P requests addressed by remote ID. Connection and
 * transfer callbacks name the link by a UniqueTunnel.
 */
package veldatia.channel.iot.ss.channel.base.p2p;

import com.selsarix.turinglink.api.EDataChannelResult;
import com.selsarix.turinglink.api.FileDownloadFinish;
import com.selsarix.turinglink.api.FileDownloadProgress;
import com.selsarix.turinglink.api.FileDownloadStart;

import java.io.IOException;
import java.util.List;

import veldatia.channel.iot.ss.channel.base.BaseChannel;
import veldatia.channel.iot.ss.channel.base.p2p.model.UniqueTunnel;

public interface IP2PChannel extends BaseChannel {

    /**
     * Common type for both transfer roles; code that holds a listener of either kind can branch on
     * isServerListener and then cast to the matching abstract class.
     */
    interface IFileTransferListener {

        boolean isServerListener();
    }

    /**
     * Receiving-side callbacks: each gets the tunnel, the downloadPath of the transfer and the
     * peer's remoteID, so one listener can tell several transfers apart.
     */
    abstract class IFileTransferServerListener implements IFileTransferListener {

        /**
         * Fixed to true, so code that holds only the base interface can recognise this role.
         */
        @Override
        public boolean isServerListener() {
            return true;
        }

        public abstract void onReceivedStart(UniqueTunnel tunnel, String downloadPath, String remoteID,
                                             FileDownloadStart fileDownloadStart);

        public abstract void onReceivedProgress(UniqueTunnel tunnel, String downloadPath, String remoteID,
                                                FileDownloadProgress fileDownloadProgress);

        public abstract void onReceivedFinish(UniqueTunnel tunnel, String downloadPath, String remoteID,
                                              FileDownloadFinish fileDownloadFinish);

        /**
         * Carries only a message string, not a FileDownloadBase record, so no transfer figures
         * come with an interruption.
         */
        public abstract void onReceivedInterruptedErr(UniqueTunnel tunnel, String downloadPath, String remoteID,
                                                      String errMsg);
    }

    /**
     * Sending-side callbacks; unlike the receiving side they take no remoteID, so the tunnel
     * argument is what names the peer.
     */
    abstract class IFileTransferClientListener implements IFileTransferListener {
        /**
         * Fixed to false, the counterpart of the receiving listener's true.
         */
        @Override
        public boolean isServerListener() {
            return false;
        }

        /**
         * 长时间不回应接收端下载开始的响应
         */
        public abstract void onSentStartTimeout(UniqueTunnel tunnel, String downloadPath);

        /**
         * 接收端下载开始
         */
        public abstract void onSentStart(UniqueTunnel tunnel, String downloadPath,
                                         FileDownloadStart fileDownloadStart);

        public abstract void onSentProgress(UniqueTunnel tunnel, String downloadPath,
                                            FileDownloadProgress progress);

        public abstract void onSentFinished(UniqueTunnel tunnel, String downloadPath,
                                            FileDownloadFinish fileDownloadFinish);

        public abstract void onSentInterruptedErr(UniqueTunnel tunnel, String downloadPath,
                                                  String errMsg);
    }

    /**
     * 连接相关数据传输回调listener
     */
    interface IConnectorListener {

        /**
         * Delivers one item as key, type and value strings plus the sender's ID; the command pairs
         * built in ConnectChangeTransferInfo and FileTransferInfo use these same key and type
         * fields.
         */
        void onContentReceived(UniqueTunnel tunnel, boolean isControlling, String contentKey, String contentType,
                               String value, String fromId);

        /**
         * A callback of its own, apart from onDisconnected and without an isControlling flag, so a
         * handler can treat this case differently from an ordinary drop.
         */
        void onSameRemoteIDConnectKickOff(UniqueTunnel tunnel);

        void onConnected(UniqueTunnel tunnel, boolean isControlling);

        void onDisconnected(UniqueTunnel tunnel, boolean isControlling, String reason);

        void onConnectUnStable(UniqueTunnel tunnel, boolean isControlling);

        void onConnectLinkChanged(UniqueTunnel tunnel, boolean isControlling);

        void onPreDisconnect(UniqueTunnel tunnel, boolean isControlling);
    }

    /**
     * Adds onTunnelServiceReady to the connection callbacks; serverSetConnectorListener requires
     * this type, while connectPeerAsControlling accepts the plainer IConnectorListener.
     */
    interface IServerConnectorListener extends IConnectorListener {
        void onTunnelServiceReady();
    }

    interface ISendContentResult {
        /**
         * The outcome travels in the result flag, so an implementation should read it rather than
         * rely on the method name.
         */
        void onSuccess(boolean result, String tunnelID, String remoteID);
    }

    /**
     * 开启p2p服务，等待接受远端连接
     */
    void serverSetConnectorListener(IServerConnectorListener listener);

    /**
     * 为p2p 服务设置收到的文件保存路径
     */
    void serverSetFileSavePath(String localDownloadPath, IFileTransferServerListener fileTransferServerListener);

    /**
     * 作为客户端，发起远端连接
     */
    EDataChannelResult connectPeerAsControlling(String remoteID, IConnectorListener listener);

    /**
     * 作为客户端，发送文件到远端
     */
    boolean sendFile(String remoteID, String downloadPath, IFileTransferClientListener listener);

    /**
     * 作为客户端，取消上面发送文件
     */
    boolean cancelSendFile(String remoteID, String savedPath);

    /**
     * 作为客户端，发送消息到远端
     */
    String sendContent(ISendContentResult iSendContentResult, String contentKey, String contentType,
                       String content, String remoteID);

    /**
     * 作为客户端，对服务端进行http over p2p 消息交互
     */
    String generateHttpOverP2PHostMapping(String remoteID);

    /**
     * 客户端获取http over p2p 的完整路径
     */
    String getHttpOverP2PMappingPath(String uid, String path);

    /**
     * 断开远端连接
     */
    boolean disconnectP2P(String remoteID);

    /**
     * Like many calls here these take a remoteID, so a peer is addressed by its ID and not by a
     * UniqueTunnel.
     */
    boolean isDeviceConnectReady(String remoteID);

    boolean isConnectedThroughRelay(String remoteID);

    /**
     * Returns tunnels rather than bare IDs, so a caller gets both the tunnel ID and the remote ID
     * of each link.
     */
    List<UniqueTunnel> getConnectedDevices();

    String open(String path) throws IOException;

    /**
     * Uses the same result callback as sendContent but takes no remoteID, and returns a list where
     * sendContent returns one String.
     */
    List<String> broadcastContent(ISendContentResult iSendContentResult, String key, String type, String body);

    void notifySSEConnected();

}
