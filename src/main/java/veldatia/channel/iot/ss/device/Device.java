package veldatia.channel.iot.ss.device;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import veldatia.channel.iot.ss.session.Session;

/**
 * A device the phone can connect to: its lsid, what it says about itself (info), the session that
 * reaches it (whose extras hold its LAN address "stream-local"), and what the account knows of it
 * (register type, merchant and space). Two devices are equal when their lsids are.
 */
public class Device<T extends DeviceInfo> {

    private String lsid;
    private T info;
    private Session session;
    private String zpRegisterType;
    private long lastConnectTime;
    private boolean tempDevice;
    private String spaceName;
    private String merchantName;
    private String merchantCoverPhoto;

    public Device(String lsid, T info, Session session) {
        this.lsid = lsid;
        this.info = info;
        this.session = session;
    }

    public String getLsid() {
        return lsid;
    }

    public T getInfo() {
        return info;
    }

    /**
     * The session of the device; one with the lsid as its id when none was given.
     */
    public Session getSession() {
        if (session == null) {
            session = Session.Builder.create(lsid);
        }
        return session;
    }

    public String getZpRegisterType() {
        return zpRegisterType;
    }

    public long getLastConnectTime() {
        return lastConnectTime;
    }

    public void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    /**
     * A device met once (for example through a bind code) and not kept in the account's list.
     */
    public boolean isTempDevice() {
        return tempDevice;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantCoverPhoto() {
        return merchantCoverPhoto;
    }

    public String encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("lsid", lsid);
            if (info != null) {
                o.put("infoType", info.type().name());
                o.put("info", info.encode());
            }
            o.put("session", session == null ? null : new JSONObject(session.encode()));
            o.put("zpRegisterType", zpRegisterType);
            o.put("lastConnectTime", lastConnectTime);
            o.put("tempDevice", tempDevice);
            o.put("spaceName", spaceName);
            o.put("merchantName", merchantName);
            o.put("merchantCoverPhoto", merchantCoverPhoto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /**
     * Reads what encode writes, and the device object of the bind reply (the same keys, with
     * "name" and "activeId" standing for a TV's info and "extras" for its session's extras).
     * Gives null for text that is not JSON or has no lsid.
     */
    public static Device<DeviceInfo> decode(String encode) {
        if (TextUtils.isEmpty(encode)) {
            return null;
        }
        try {
            return decode(new JSONObject(encode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Device<DeviceInfo> decode(JSONObject o) {
        String lsid = o.optString("lsid", null);
        if (TextUtils.isEmpty(lsid)) {
            return null;
        }
        DeviceInfo info = null;
        if (o.has("info")) {
            try {
                info = DeviceInfo.parse(DeviceInfo.TYPE.valueOf(o.optString("infoType")), o.optString("info"));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (o.has("name") || o.has("activeId")) {
            info = new TVDeviceInfo(o.optString("name", null), o.optString("activeId", null));
        }
        Session session;
        JSONObject s = o.optJSONObject("session");
        if (s != null) {
            session = Session.Builder.decode(s);
        } else {
            session = Session.Builder.create(lsid);
            JSONObject extras = o.optJSONObject("extras");
            if (extras != null) {
                Iterator<String> keys = extras.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    session.getExtras().put(key, extras.optString(key));
                }
            }
        }
        Device<DeviceInfo> device = new Device<>(lsid, info, session);
        device.zpRegisterType = o.optString("zpRegisterType", null);
        device.lastConnectTime = o.optLong("lastConnectTime", 0);
        device.tempDevice = o.optBoolean("tempDevice", false);
        device.spaceName = o.optString("spaceName", null);
        device.merchantName = o.optString("merchantName", null);
        device.merchantCoverPhoto = o.optString("merchantCoverPhoto", null);
        return device;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Device)) return false;
        return TextUtils.equals(lsid, ((Device<?>) o).lsid);
    }

    @Override
    public int hashCode() {
        return lsid == null ? 0 : lsid.hashCode();
    }

    @Override
    public String toString() {
        return "Device{lsid='" + lsid + "', info=" + info + ", zpRegisterType='" + zpRegisterType + "'}";
    }
}
