/*
 * Holds one peer-to-peer connection event as plain mutable fields: an event name, an optional
 * error name and reason, two lsid values and a remote id. Callers fill it through the setters and
 * read it through the getters. Nothing is validated, so each getter returns the last value set, or
 * null if none was set.
 */
package veldatia.channel.iot.ss.analysis.data;

public class P2PConnectMessage {

    /**
     * Fixed event-name strings that a caller can store with setEventName and compare against
     * getEventName.
     */
    public static final String CONNECT_EVENT_NAME = "p2pConnect";
    public static final String CONNECT_ERROR_EVENT_NAME = "p2pConnectError";
    public static final String CONNECT_TURN_READY_EVENT_NAME = "p2pTurnReady";
    public static final String CONNECT_Destory_EVENT_NAME = "p2pConnectDestory";
    public static final String CONNECT_ALL_Destory_EVENT_NAME = "p2pConnectAllDestory";

    private String mEventName;
    private String mErrorName;
    private String mErrorReason;
    private String mMyLsid;
    private String mTargetLsid;
    private String mRemoteID;

    public String getErrorName() {
        return mErrorName;
    }

    public String getErrorReason() {
        return mErrorReason;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getMyLsid() {
        return mMyLsid;
    }

    public String getRemoteID() {
        return mRemoteID;
    }

    public String getTargetLsid() {
        return mTargetLsid;
    }

    public void setErrorName(String mErrorName) {
        this.mErrorName = mErrorName;
    }

    public void setErrorReason(String mErrorReason) {
        this.mErrorReason = mErrorReason;
    }

    public void setEventName(String mEventName) {
        this.mEventName = mEventName;
    }

    public void setMyLsid(String mMyLsid) {
        this.mMyLsid = mMyLsid;
    }

    public void setRemoteID(String mRemoteID) {
        this.mRemoteID = mRemoteID;
    }

    public void setTargetLsid(String mTargetLsid) {
        this.mTargetLsid = mTargetLsid;
    }
}
