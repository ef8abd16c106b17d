/*
 * Describes one storage volume: its identifier, mount point, label, media type, and mounted,
 * emulated and external flags. The fields are filled through setters and read through getters. As
 * a Parcelable, writeToParcel and the Parcel constructor move all seven fields in one fixed order
 * that both must keep. equals(SDevice) treats two devices as the same when their mount point and
 * media type match.
 */
package veldatia.sal.storage;

import android.os.Parcel;
import android.os.Parcelable;

public class SDevice implements Parcelable {
    /**
     * These are the candidate mediaType values; the field defaults to 0, which matches neither.
     */
    public final static int SDCARD_DEVICE = 1;
    public final static int DISK_DEVICE = 2;

    private String ID = null;
    private String mountPoint = null;
    private String label = null;
    private int mediaType = 0;
    private boolean bMounted = false;
    private boolean bEmulated = false;
    private boolean bExternal = false;

    public SDevice() {
    }

    /**
     * Ignores ID, label and the flags. A null mountPoint or a null argument throws inside the try
     * and returns false, so two devices whose mount points are both null never compare equal.
     */
    public boolean equals(SDevice d) {
        try {
            if (mountPoint.equals(d.mountPoint) && mediaType == d.mediaType)
                return true;
        } catch (Exception e) {
        }

        return false;
    }

    public boolean isEmulated() {
        return bEmulated;
    }

    public boolean isExternal() {
        return bExternal;
    }

    public boolean isMounted() {
        return bMounted;
    }

    public String getID() {
        return ID;
    }

    public String getLabel() {
        return label;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public void setEmulated(boolean bEmulated) {
        this.bEmulated = bEmulated;
    }

    public void setExternal(boolean bExternal) {
        this.bExternal = bExternal;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public void setMounted(boolean bMounted) {
        this.bMounted = bMounted;
    }

    @Override
    public String toString() {

        return "SDevice[" +
                "\nID:" + this.ID +
                "\nmountPoint:" + this.mountPoint +
                "\nlabel:" + this.label +
                "\nmediaType:" + this.mediaType +
                "\nbMounted:" + this.bMounted +
                "\nbEmulated:" + this.bEmulated +
                "\nbExternal:" + this.bExternal +
                "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SDevice> CREATOR = new Creator<SDevice>() {
        @Override
        public SDevice createFromParcel(Parcel in) {
            return new SDevice(in);
        }

        @Override
        public SDevice[] newArray(int size) {
            return new SDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(mountPoint);
        dest.writeString(label);
        dest.writeInt(mediaType);
        // Each boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (bMounted ? 1 : 0));
        dest.writeByte((byte) (bEmulated ? 1 : 0));
        dest.writeByte((byte) (bExternal ? 1 : 0));
    }

    /**
     * Must read in the same order that writeToParcel writes: three strings, then one int, then
     * three flag bytes. Reordering either side shifts every field after the change.
     */
    public SDevice(Parcel in) {
        ID = in.readString();
        mountPoint = in.readString();
        label = in.readString();
        mediaType = in.readInt();
        bMounted = in.readByte() != 0;
        bEmulated = in.readByte() != 0;
        bExternal = in.readByte() != 0;
    }
}
