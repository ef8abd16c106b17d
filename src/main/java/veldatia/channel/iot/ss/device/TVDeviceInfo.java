/*
 * Holds a TV's nickname and activation id and carries them three ways: as JSON text through encode
 * and parse with the keys mNickName and activeId, as a Parcel through writeToParcel and CREATOR,
 * and as a DeviceInfo of kind TV that DeviceInfo.parse picks out. Either field may be null.
 */
package veldatia.channel.iot.ss.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A TV or dongle: the name the user gave it and the id of its activation.
 */
public class TVDeviceInfo extends DeviceInfo {

    /**
     * 设备昵称
     */
    public String mNickName;

    /**
     * 激活id
     */
    public String activeId;

    public TVDeviceInfo() {
    }

    public TVDeviceInfo(String nickName, String activeId) {
        this.mNickName = nickName;
        this.activeId = activeId;
    }

    /**
     * Returns null when the text is not JSON.
     */
    public static TVDeviceInfo parse(String encode) {
        try {
            JSONObject o = new JSONObject(encode);
            // optString with a null fallback leaves a missing key as null. Android's JSONObject
            // drops a key put with a null value, so a null field written by encode reads back as
            // null, not as text.
            return new TVDeviceInfo(o.optString("mNickName", null), o.optString("activeId", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("mNickName", mNickName);
            o.put("activeId", activeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    @Override
    public TYPE type() {
        return TYPE.TV;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNickName);
        dest.writeString(activeId);
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them. Changing one order without the
     * other swaps nickname and activation id.
     */
    TVDeviceInfo(Parcel in) {
        mNickName = in.readString();
        activeId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TVDeviceInfo> CREATOR = new Parcelable.Creator<TVDeviceInfo>() {
        public TVDeviceInfo createFromParcel(Parcel in) {
            return new TVDeviceInfo(in);
        }

        public TVDeviceInfo[] newArray(int size) {
            return new TVDeviceInfo[size];
        }
    };

    @Override
    public String toString() {
        return "TVDeviceInfo{mNickName='" + mNickName + "', activeId='" + activeId + "'}";
    }
}
