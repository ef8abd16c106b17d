/*
 * Describes one signal source, such as HDMI, AV or a digital tuner, along with its current signal
 * state and an index. The object can be sent between processes as a Parcelable: writeToParcel and
 * the Parcel constructor, reached through CREATOR, use the same field order. Equality and hashing
 * depend only on id, so instances can be placed in sets or used as map keys by source identity.
 */
package veldatia.sal.tv;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Class Describe: 信号源类
 */
public class CCSourceInfo implements Parcelable {

    /**
     * Source type codes are not consecutive (6 is absent) and are plain values, not bits.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
        public static final int DVBC = 4;
        public static final int DTMB = 5;
        public static final int HDMI = 1;
        public static final int AV = 2;
        public static final int ATV = 3;
        public static final int VGA = 8;
        public static final int YUV = 7;
        public static final int VOD = 9;
        public static final int REMEMBER = 10;
        public static final int IPLIVE = 12;
        public static final int EXTERNAL = 11;
    }

    /**
     * Signal states are sequential codes from 1 to 6, not bit flags, so only one applies at a
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceSignalState {
        /**
         * 播放中，信号正常状态
         */
        public static final int PLAY = 0x0001;

        /**
         * 无信号
         */
        public static final int NOSIGNAL = 0x0002;

        /**
         * 无节目
         */
        public static final int NOEPG = 0x0003;

        /**
         * 有网络
         */
        public static final int NET = 0x0004;

        /**
         * 无网络
         */
        public static final int NONET = 0x0005;

        /**
         * 没有正常播放
         */
        public static final int CURRENTCHANNEL_NO_PLAY = 0x0006;
    }

    public String id;
    public String name;
    public String displayName;
    public int currentType;
    public int signalState;
    public int index;

    public CCSourceInfo() {
    }

    /**
     * Two sources are equal when their ids match, even if name, displayName, index or signal state
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        // Requires the exact same class, so a subclass instance never equals a CCSourceInfo.
        if (CCSourceInfo.class != o.getClass())
            return false;
        CCSourceInfo r = (CCSourceInfo) o;
        return equals(id, r.id);
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals; a null id hashes the one-element array [null] to 31.
        return hash(id);
    }

    private static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Null-safe comparison: two null ids are equal, while a null and a non-null id are not.
     */
    private static boolean equals(Object l, Object r) {
        return l == r || (l != null && l.equals(r));
    }

    @Override
    public String toString() {
        // currentType is not included in this text.
        return "SourceInfo="
                + "{" + "id=" + id + ", " + "name=" + name + ", " + "displayName=" + displayName + ", " + "index=" + index + ", "
                + "signalState=" + signalState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must stay in step with the Parcel constructor; appending new fields on both
        // sides keeps the two ends aligned.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.displayName);
        dest.writeInt(this.currentType);
        dest.writeInt(this.signalState);
        dest.writeInt(this.index);
    }

    protected CCSourceInfo(Parcel in) {
        // Reads back in writeToParcel's order: three strings, then currentType, signalState and
        // index.
        this.id = in.readString();
        this.name = in.readString();
        this.displayName = in.readString();
        this.currentType = in.readInt();
        this.signalState = in.readInt();
        this.index = in.readInt();
    }

    public static final Parcelable.Creator<CCSourceInfo> CREATOR = new Parcelable.Creator<CCSourceInfo>() {
        @Override
        public CCSourceInfo createFromParcel(Parcel source) {
            return new CCSourceInfo(source);
        }

        @Override
        public CCSourceInfo[] newArray(int size) {
            return new CCSourceInfo[size];
        }
    };
}
