/*
 * Holds one program-guide channel and lets it cross process boundaries as a Parcelable:
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package veldatia.sal.tv;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class Describe: 节目单频道信息
 */
public class CCChannel implements Parcelable {
    /**
     * Bit values from ChannelFalg; FLAG_ENABLE and FLAG_SKIP occupy separate bits.
     */
    @ChannelFalg
    public int flag;
    /**
     * One of the ChanneType values, 1 for TV or 2 for radio.
     */
    @ChanneType
    public int type;
    public String id;
    public String name;
    public String displayName;

    public CCChannel() {
    }

    // 频道类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChanneType {
        // TV频道
        int TV = 1;
        // Radio频道
        int RADIO = 2;
    }

    // 频道标记
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelFalg {
        // 启用标记
        int FLAG_ENABLE = 0x0001;
        // 跳过标记
        int FLAG_SKIP = 0x0002;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (three strings, then flag, then type) must match the read order in the
        // Parcel constructor, or fields get swapped on the other side.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.displayName);
        dest.writeInt(this.flag);
        dest.writeInt(this.type);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected CCChannel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.displayName = in.readString();
        this.flag = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<CCChannel> CREATOR = new Parcelable.Creator<CCChannel>() {
        @Override
        public CCChannel createFromParcel(Parcel source) {
            return new CCChannel(source);
        }

        @Override
        public CCChannel[] newArray(int size) {
            return new CCChannel[size];
        }
    };
}
