/*
 * Callbacks through which the data-exchange service reports tunnel lifecycle, state changes,
 * received content, send results and file-download events to the app.
 */
package com.selsarix.turinglink.api;

public interface ITuringLinkDataExchangeListener {
    public void onDataExTunnelReady();

    /**
     * The pair delivered here is the object createDataExTunnel expects as its argument.
     */
    public void onDataExTunnelConnected(DataExTunnelPair _pair);

    public void onDataExTunnelDestroyed(DataExTunnelPair _pair, String _msg);

    /**
     * 该函数会在所有数据通道被销毁之后才回调 也就是如果有一个通道还存在 则该函数不会被触发
     */
    public void onAllDataExTunnelsDestroyed(String _err_code, String _msg);

    public void onTxtDataExTunnelConnected(DataExTunnelPair _pair);

    public void onTxtDataExTunnelDestroyed(DataExTunnelPair _pair);

    /**
     * @param _candidate 该 candidate 是对端的
     */
    public void onSelectedPairCandidate(
            DataExTunnelPair _pair,
            DataExTunnelCandidate _mine_candidate,
            DataExTunnelCandidate _candidate);

    /**
     * _stat carries ETunnelConnectionState values such as Checking, Completed or Closed.
     */
    public void onPairTunnelStateChanged(DataExTunnelPair _pair, ETunnelConnectionState _stat);

    /**
     * Delivers peer content with the same type, message id and timestamp fields that
     * sendContentWithTunnel takes.
     */
    public void onPairTunnelReceivedContent(
            DataExTunnelPair _pair, String _type, String _msg, String _msg_id, String _timestamp_ms);

    /**
     * Reports the outcome of an earlier send, matched by the msg_id passed to
     * sendContentWithTunnel.
     */
    public void onPairTunnelSendContentResult(
            DataExTunnelPair _pair, String _msg_id, boolean _is_send_success, String _err_msg);

    /**
     * @return true 表示该下载任务交给SDK来处理 false 交给SDK 外部
     */
    public boolean onPairTunnelDownloadFile(
            DataExTunnelPair _pair, EDownloadState _stat, FileDownloadBase _info);
}
