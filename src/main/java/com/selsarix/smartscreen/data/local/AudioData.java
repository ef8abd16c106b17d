/*
 * Audio item that adds duration, album id and singer to the shared media fields and flattens
 * itself to a Parcel. writeToParcel and CREATOR must keep the same field order, because the reader
 * takes values back strictly by position.
 */
package com.selsarix.smartscreen.data.local;

import android.os.Parcel;

/**
 *  音频数据
 */
public class AudioData extends MediaData {

    /**
     * 媒体文件的时长
     */
    public long duration = 0;
    /**
     * 专辑id，同一个album下的所有音乐，该值相同
     */
    public int albumId;
    /**
     * 音乐的歌手名
     */
    public String singer;

    /**
     * Builds a fresh AudioData and reads fields in exactly the order writeToParcel writes them;
     * the stream starts directly with id, with no class name in front, and only these eight fields
     * travel, so md5, fileId and the other cloud fields come back at their defaults.
     */
    public static final Creator<AudioData> CREATOR = new Creator<AudioData>() {

        @Override
        public AudioData[] newArray(int size) {
            return new AudioData[size];
        }

        @Override
        public AudioData createFromParcel(Parcel source) {
            AudioData data = new AudioData();
            data.id = source.readLong();
            data.parentID = source.readLong();
            data.tittle = source.readString();
            data.size = source.readLong();
            data.duration = source.readLong();
            data.path = source.readString();
            data.singer = source.readString();
            data.albumId = source.readInt();
            return data;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * albumId is written last, so it survives a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(parentID);
        dest.writeString(tittle);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(path);
        dest.writeString(singer);
        dest.writeInt(albumId);
    }
}
