package com.selsarix.turinglink.api;

import java.util.List;

/**
 * Methods report failure through EDataChannelResult rather than by throwing, so callers must check
 * for OK. Two channels per device within the limit of 30 means at most 15 devices with both.
 */
public interface ITuringLinkDataExchange {

    /**
     * 当前最多支持的通道(会有2个 一个是 data_channel 一个是 audio_channel) 默认是30
     */
    public final static int MAX_DATA_CHANNEL_SIZE = 30;

    /**
     * "local_path":"/sdcard/Android/mnt/audio/bgm/sj.mp3"
     */
    public String addFileDownloadPathMapping(String local_path);

    public void setDataExchangeListener(ITuringLinkDataExchangeListener _listener);

    /**
     * @param _config 需要使用的配置文件
     */
    public void startTunnelService(String _singnalingUrl, TuringLinkDataExTunnelConfig _config);

    /** 停止所有通道服务 */
    public void stopAllTunnelService();

    /**
     * @param _pair OnDataExTunnelConnected回调发回的对象
     */
    public EDataChannelResult createDataExTunnel(DataExTunnelPair _pair);

    /**
     * Takes a device id, unlike the methods below that take a pair_id.
     */
    public EDataChannelResult destroyTunnel(String deviceId);

    /**
     * @param pair_id DataExTunnelPair里的id
     * @param content TuringLink 也不解析 透传出去
     */
    public EDataChannelResult sendContentWithTunnel(String pair_id, String type, String content, String msg_id, String timestamp_ms);

    /**
     * @param pair_id DataExTunnelPair里的id
     * @param local_path 绝对地址
     */
    public EDataChannelResult requestDownloadFile(String pair_id, String pair_path, String local_path);

    /** @return 获取所有通道 */
    public List<DataExTunnelPair> getTunnelPairs();

    /**
     * @param pair_id pair的 id
     * @return 根据pair_id 获取单个 可能为null
     */
    public DataExTunnelPair getTunnelPairBy(String pair_id);

    /**
     * @return 返回所有类型为 deviceIdOrName 的通道 为名字的话 一般2个通道 一个是 data_channel 一个是 audio_channel
     */
    public List<DataExTunnelPair> getTunnelPairsBy(String deviceIdOrName);

    /**
     * @return 获取 getTunnelPairs 去重之后的大小 比如 getTunnelPairs 返回有20个， 其中 2个是 audio_channel 18个是data_channel 那么该函数返回则是 18
     */
    public int getDeduplicatePairsCount();
}
