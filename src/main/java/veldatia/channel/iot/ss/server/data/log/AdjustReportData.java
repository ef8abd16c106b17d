/*
 * Plain serializable data model for one report: a header carrying a tag, a timestamp and a client
 * description, plus a payload holding a list of named, timed events with a generic data value. The
 * nested classes are static, so each can be built and serialized on its own, and the outer object
 * only links a Header to a PayLoadData. ClientData holds the fields common to every client, and
 * its two subclasses add fields for the two kinds of client that AdjustReportDataUtils chooses
 * between. TargetData is never stored in a report; it only carries target values that are copied
 * into the client.
 */
package veldatia.channel.iot.ss.server.data.log;

import java.io.Serializable;
import java.util.List;

public class AdjustReportData implements Serializable {

    /**
     * AdjustReportDataUtils.getReportData sets a fresh Header for each report, but the ClientData
     * inside it may be shared with other reports.
     */
    private Header header;
    /**
     * Declared with the raw type, so events of any data type can be attached; Java serialization
     * only succeeds if every event's data object is itself serializable.
     */
    private PayLoadData payload;


    public Header getHeader() {
        return header;
    }

    public PayLoadData getPayload() {
        return payload;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setPayload(PayLoadData payload) {
        this.payload = payload;
    }

    /**
     * Per-report envelope, so the tag and timestamp travel beside the client description rather
     * than inside it.
     */
    public static class Header implements Serializable {

        private ClientData client;

        private String tag;
        /**
         * A primitive long, so an unset timestamp reads as 0 rather than null.
         */
        private long timestamp;


        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public ClientData getClient() {
            return client;
        }

        public String getTag() {
            return tag;
        }

        public void setClient(ClientData client) {
            this.client = client;
        }


        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * AdjustReportDataUtils.updateHeader copies the non-empty values from here into the client's
     * targetType and targetLsid; passing no TargetData at all clears both fields.
     */
    public static class TargetData implements Serializable {
        private String targetType;
        private String targetLsid;

        public String getTargetLsid() {
            return targetLsid;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetLsid(String targetLsid) {
            this.targetLsid = targetLsid;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }
    }

    /**
     * The events list is stored as given, with no copy and no null check, so a null list stays
     * null in the report.
     */
    public static class PayLoadData<T> implements Serializable {

        private List<EventData<T>> events;

        public List<EventData<T>> getEvents() {
            return events;
        }

        public void setEvents(List<EventData<T>> events) {
            this.events = events;
        }
    }

    public static class EventData<T> implements Serializable {

        private String eventName;

        /**
         * Primitive like the header timestamp, so an unset event time is 0.
         */
        private long eventTime;

        private T data;

        public T getData() {
            return data;
        }

        public String getEventName() {
            return eventName;
        }

        public long getEventTime() {
            return eventTime;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

    }

    /**
     * Every field is a string, including numeric values such as appVersion, which the utils build
     * by appending an empty string to an int.
     */
    public static class ClientData implements Serializable {
        private String deviceType;
        private String did;
        private String pkg;
        private String appVersion;
        private String brand;
        private String model;
        private String sourceLsid;
        private String wifiSSID;
        /**
         * The three target fields are rewritten for each report by
         * AdjustReportDataUtils.updateHeader; the other fields are filled once, when the cached
         * header is built.
         */
        private String targetType;
        private String targetDid;
        private String targetLsid;
        private String sysVersion;

        public String getAppVersion() {
            return appVersion;
        }

        public String getBrand() {
            return brand;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDid() {
            return did;
        }

        public String getModel() {
            return model;
        }

        public String getPkg() {
            return pkg;
        }

        public String getSourceLsid() {
            return sourceLsid;
        }

        public String getWifiSSID() {
            return wifiSSID;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public String getTargetDid() {
            return targetDid;
        }

        public String getTargetLsid() {
            return targetLsid;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setSourceLsid(String sourceLsid) {
            this.sourceLsid = sourceLsid;
        }

        public void setWifiSSID(String wifiSSID) {
            this.wifiSSID = wifiSSID;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public void setTargetDid(String targetDid) {
            this.targetDid = targetDid;
        }

        public void setTargetLsid(String targetLsid) {
            this.targetLsid = targetLsid;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

    }

    /**
     * Chosen when UserBehaviorAnalysis.deviceType is neither "tv" nor "dongle"; adds a phone
     * number and a user id.
     */
    public static class ClientDataByM extends ClientData {

        private String tel;
        private String userId;

        public String getTel() {
            return tel;
        }

        public String getUserId() {
            return userId;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Chosen when UserBehaviorAnalysis.deviceType is "tv" or "dongle"; adds a MAC address and
     * chip, plus target phone and user id fields.
     */
    public static class ClientDataByB extends ClientData {
        private String mac;
        private String targetTel;
        private String targetUserId;
        private String chip;

        public String getChip() {
            return chip;
        }

        public String getMac() {
            return mac;
        }

        public String getTargetTel() {
            return targetTel;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public void setChip(String chip) {
            this.chip = chip;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setTargetTel(String targetTel) {
            this.targetTel = targetTel;
        }

        public void setTargetUserId(String targetUserId) {
            this.targetUserId = targetUserId;
        }
    }
}
