/*
 * Encodes and decodes the file-transfer control messages exchanged as content. Each message has a
 * command key, the shared FILE_CONTENT_TYPE and a string map, sent as JSON, holding the download
 * path, a state name and, for some states, a JSON-encoded transfer record. Senders build one with
 * a create factory and pass on getContentKey, getContentType and getContentMapString. Receivers
 * test key and type with an is...Cmd predicate, rebuild the message with genFileTransferInfo and
 * read fields with getContent.
 */
package veldatia.channel.iot.ss.channel.base.p2p.model;

import com.alibaba.fastjson.JSON;
import com.selsarix.turinglink.api.EDownloadState;
import com.selsarix.turinglink.api.FileDownloadBase;
import com.selsarix.turinglink.api.FileDownloadFinish;
import com.selsarix.turinglink.api.FileDownloadProgress;
import com.selsarix.turinglink.api.FileDownloadStart;

import java.util.HashMap;

public class FileTransferInfo {
    public static final String FILE_CONTENT_TYPE = "__cc_FILE_TRANSFER_TYPE";
    public static final String CONTENT_KEY_DOWNLOAD_PATH = "__cc_content_key_download_path";
    public static final String CONTENT_KEY_DOWNLOAD_INFO = "__cc_content_key_info";
    public static final String CONTENT_KEY_DOWNLOAD_STATE = "__cc_content_key_state";
    // 文件传输相关
    public static final String CMD_REQUEST_SEND_FILE = "__cc_cmd_REQUEST_SEND_FILE";
    public static final String CMD_RESPONSE_REQUEST_SEND_FILE = "__cc_cmd_RESPONSE_REQUEST_SEND_FILE";
    public static final String CMD_RESPONSE_INTERRUPT_SEND_FILE = "__cc_cmd_RESPONSE_INTERRUPT_SEND_FILE";
    public static final String CMD_REQUEST_CANCEL_SEND_FILE = "__cc_cmd_CANCEL_SEND_FILE";

    /**
     * Keys are the CONTENT_KEY_ constants; every value is a string, so transfer records are nested
     * as JSON text rather than as objects.
     */
    private HashMap<String, String> contentMap;
    private String contentKey;
    private String contentType;

    public static FileTransferInfo createRequestDownloadInfo(String savedPath) {
        FileTransferInfo fileTransferInfo = new FileTransferInfo();
        fileTransferInfo.contentMap = new HashMap<>();
        fileTransferInfo.contentKey = CMD_REQUEST_SEND_FILE;
        fileTransferInfo.contentType = FILE_CONTENT_TYPE;
        fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_PATH, savedPath);
        // A request always starts in the Init state and carries no info entry.
        fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_STATE, EDownloadState.OnDownloadInit.toString());
        return fileTransferInfo;
    }

    /**
     * The state picks which record goes in. downloadInfo must be the subtype matching the state
     * (FileDownloadStart for OnDownloadStart, and so on) or the cast throws ClassCastException;
     * for OnDownloadInit it is ignored and may be null. A null state throws NullPointerException
     * at the switch. Example: OnDownloadProgress with savedPath p yields a map holding the state
     * name, the progress record as JSON and the path p.
     */
    public static FileTransferInfo createResDownloadStateInfo(String savedPath, EDownloadState state, FileDownloadBase downloadInfo) {
        FileTransferInfo fileTransferInfo = new FileTransferInfo();
        fileTransferInfo.contentMap = new HashMap<>();
        fileTransferInfo.contentKey = CMD_RESPONSE_REQUEST_SEND_FILE;
        fileTransferInfo.contentType = FILE_CONTENT_TYPE;
        switch (state) {
            case OnDownloadInit:
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_STATE, EDownloadState.OnDownloadInit.toString());
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_PATH, savedPath);
                break;
            case OnDownloadStart:
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_STATE, EDownloadState.OnDownloadStart.toString());
                String infoStartJson = com.alibaba.fastjson.JSON.toJSONString((FileDownloadStart) downloadInfo);
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_INFO, infoStartJson);
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_PATH, savedPath);
                break;
            case OnDownloadProgress:
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_STATE, EDownloadState.OnDownloadProgress.toString());
                String infoProgressJson = com.alibaba.fastjson.JSON.toJSONString((FileDownloadProgress) downloadInfo);
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_INFO, infoProgressJson);
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_PATH, savedPath);
                break;
            case OnDownloadFinish:
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_STATE, EDownloadState.OnDownloadFinish.toString());
                String infoFinishJson = JSON.toJSONString((FileDownloadFinish) downloadInfo);
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_INFO, infoFinishJson);
                fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_PATH, savedPath);
                break;
            // Any other state leaves the map empty while key and type are still set, so the
            // receiver gets a response with no path or state.
            default:
                break;
        }
        return fileTransferInfo;
    }

    public static FileTransferInfo createCancelReqDownloadInfo(String savedPath) {
        FileTransferInfo fileTransferInfo = new FileTransferInfo();
        fileTransferInfo.contentMap = new HashMap<>();
        fileTransferInfo.contentKey = CMD_REQUEST_CANCEL_SEND_FILE;
        fileTransferInfo.contentType = FILE_CONTENT_TYPE;
        fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_PATH, savedPath);
        // Cancel and interrupt messages reuse the Init state value; only the command key tells
        // them apart from a request.
        fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_STATE, EDownloadState.OnDownloadInit.toString());
        return fileTransferInfo;
    }

    public static FileTransferInfo createResInterruptDownInfo(String savedPath) {
        FileTransferInfo fileTransferInfo = new FileTransferInfo();
        fileTransferInfo.contentMap = new HashMap<>();
        fileTransferInfo.contentKey = CMD_RESPONSE_INTERRUPT_SEND_FILE;
        fileTransferInfo.contentType = FILE_CONTENT_TYPE;
        fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_PATH, savedPath);
        fileTransferInfo.contentMap.put(CONTENT_KEY_DOWNLOAD_STATE, EDownloadState.OnDownloadInit.toString());
        return fileTransferInfo;
    }

    /**
     * Private: instances come only from the factories or genFileTransferInfo, which each set
     * contentKey and contentType.
     */
    private FileTransferInfo() {
        contentMap = new HashMap<>();
    }

    public static FileTransferInfo genFileTransferInfo(String contentKey, String contentType, String contentMapJson) {
        FileTransferInfo fileTransferInfo = new FileTransferInfo();
        fileTransferInfo.contentKey = contentKey;
        fileTransferInfo.contentType = contentType;
        // The map starts empty, so it ends up holding exactly the parsed entries; the values are
        // strings when the JSON came from getContentMapString, because every factory here stores
        // only strings.
        fileTransferInfo.contentMap.putAll(JSON.parseObject(contentMapJson, HashMap.class));
        return fileTransferInfo;
    }

    /**
     * Like the other predicates, matches key and type ignoring case, and a null argument yields
     * false.
     */
    public static boolean isFileTransferInfoRequestCmd(String key, String type) {
        return CMD_REQUEST_SEND_FILE.equalsIgnoreCase(key) &&
                FILE_CONTENT_TYPE.equalsIgnoreCase(type);
    }

    public static boolean isFileTransferInfoResponseReqCmd(String key, String type) {
        return CMD_RESPONSE_REQUEST_SEND_FILE.equalsIgnoreCase(key) &&
                FILE_CONTENT_TYPE.equalsIgnoreCase(type);
    }

    public static boolean isFileTransferInfoInterruptCmd(String key, String type) {
        return CMD_RESPONSE_INTERRUPT_SEND_FILE.equalsIgnoreCase(key) &&
                FILE_CONTENT_TYPE.equalsIgnoreCase(type);
    }

    public static boolean isFileTransferInfoCancelCmd(String key, String type) {
        return CMD_REQUEST_CANCEL_SEND_FILE.equalsIgnoreCase(key) &&
                FILE_CONTENT_TYPE.equalsIgnoreCase(type);
    }

    /**
     * Serialises the whole map, the form that genFileTransferInfo parses back.
     */
    public String getContentMapString() {
        return JSON.toJSONString(contentMap);
    }

    /**
     * Returns null when the key is absent, for example CONTENT_KEY_DOWNLOAD_INFO on a request or
     * cancel message.
     */
    public String getContent(String key) {
        return contentMap.get(key);
    }

    public String getContentKey() {
        return contentKey;
    }

    public String getContentType() {
        return contentType;
    }
}
