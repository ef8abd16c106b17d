/*
 * Builds and recognises the same-remote-ID kick-off control message, which is a fixed key and type
 * with the remote ID as its content.
 */
package veldatia.channel.iot.ss.channel.base.p2p.model;

public class ConnectChangeTransferInfo {

    public static final String CMD_REQUEST_CONNECT_KICK_OFF = "__cc_cmd_SAME_REMOTE_ID_KICK_OFF";
    public static final String CONNECT_CONTENT_TYPE = "__cc_CONNECT_TRANSFER_TYPE";

    private String contentKey;
    private String contentType;
    private String content;

    /**
     * Private, so instances come only from createSameRemoteIDKickOffInfo and always hold the fixed
     * key and type.
     */
    private ConnectChangeTransferInfo() {
    }


    /**
     * Compares both strings ignoring case; a null key or type yields false because the constants
     * are the receivers of equalsIgnoreCase.
     */
    public static boolean isConnectSameIDKickOffCmd(String key, String type) {
        return CMD_REQUEST_CONNECT_KICK_OFF.equalsIgnoreCase(key) &&
                CONNECT_CONTENT_TYPE.equalsIgnoreCase(type);
    }

    public static ConnectChangeTransferInfo createSameRemoteIDKickOffInfo(String remoteID) {
        ConnectChangeTransferInfo connectChangeTransferInfo = new ConnectChangeTransferInfo();
        connectChangeTransferInfo.contentKey = CMD_REQUEST_CONNECT_KICK_OFF;
        connectChangeTransferInfo.contentType = CONNECT_CONTENT_TYPE;
        connectChangeTransferInfo.content = remoteID;
        return connectChangeTransferInfo;
    }

    public String getContent() {
        return content;
    }

    public String getContentKey() {
        return contentKey;
    }

    public String getContentType() {
        return contentType;
    }
}
