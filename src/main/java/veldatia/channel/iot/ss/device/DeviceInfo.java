package veldatia.channel.iot.ss.device;

import android.os.Parcelable;

/**
 * What a device says about itself. Each kind writes itself as text with encode and names its
 * kind with type; parse turns the two back into the right kind.
 */
public abstract class DeviceInfo implements Parcelable {

    public enum TYPE {
        TV,
        THIRD
    }

    public abstract String encode();

    public abstract TYPE type();

    /**
     * Gives null for text that the kind cannot read.
     */
    public static DeviceInfo parse(TYPE type, String encode) {
        if (type == null || encode == null) {
            return null;
        }
        switch (type) {
            case TV:
                return TVDeviceInfo.parse(encode);
            case THIRD:
                return RobotDeviceInfo.parse(encode);
            default:
                return null;
        }
    }
}
