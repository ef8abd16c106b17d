package veldatia.channel.iot.ss.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device entry for a robot peer, carried both as JSON through encode and parse, and through a
 * Parcel.
 */
public class RobotDeviceInfo extends DeviceInfo {

    private String deviceId;

    /**
     * 设备昵称
     */
    private String nickName;

    /**
     * 设备型号
     */
    private String model;

    public RobotDeviceInfo(String deviceId, String nickName, String model) {
        this.deviceId = deviceId;
        this.nickName = nickName;
        this.model = model;
    }

    /**
     * Returns null when the text is not JSON or any of the three keys is missing.
     */
    public static RobotDeviceInfo parse(String encode) {
        try {
            JSONObject o = new JSONObject(encode);
            String deviceId = o.getString("deviceId");
            String nickName = o.getString("nickName");
            String model = o.getString("model");
            return new RobotDeviceInfo(deviceId, nickName, model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String encode() {
        // org.json drops a key whose value is null, so a null field here makes parse of the result
        // return null.
        JSONObject o = new JSONObject();
        try {
            o.put("deviceId", deviceId);
            o.put("nickName", nickName);
            o.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public TYPE type() {
        return TYPE.THIRD;
    }


    /**
     * Write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(deviceId);
        dest.writeString(nickName);
        dest.writeString(model);
    }

    public RobotDeviceInfo() {
    }

    RobotDeviceInfo(Parcel in) {
        deviceId = in.readString();
        nickName = in.readString();
        model = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RobotDeviceInfo> CREATOR = new Parcelable.Creator<RobotDeviceInfo>() {
        public RobotDeviceInfo createFromParcel(Parcel in) {
            return new RobotDeviceInfo(in);
        }

        public RobotDeviceInfo[] newArray(int size) {
            return new RobotDeviceInfo[size];
        }
    };
}
