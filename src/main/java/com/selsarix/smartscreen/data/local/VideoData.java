/*
 * Video item stored in the video_record Room table, unique by path, adding duration, resolution,
 * thumbnail path and bucket name to the shared media fields. Its parcel layout is the class name,
 * then id, parentID, title, size, duration, resolution, path, thumbnail, bucket, capture time,
 * uri, addTime and lastCollectTime, then the base cloud fields. CREATOR consumes the class name
 * itself, while MEDIA_CREATOR serves MediaData.CREATOR, which has already consumed it.
 */
package com.selsarix.smartscreen.data.local;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Index;

import com.selsarix.smartscreen.data.cloud.FileCategory;

import java.io.Serializable;
import java.sql.Date;

/**
 * 视频数据
 */

@Entity(
        tableName = "video_record",
        indices = {@Index(value = {"path"}, unique = true)})
public class VideoData extends MediaData implements Serializable {

    /**
     * 媒体文件的时长
     */
    public long duration = 0;
    /**
     * 分辨率
     */
    public String resolution = "448x336";
    /**
     * 缩略图路径 注:缩略图路径存储的是相对路径，绝对路径需要自行拼接/storge/emulate/0/路径
     */
    public String thumbnailPath;
    /**
     * 视频所属的分组名
     */
    public String bucketName;

    // Called by MediaData.CREATOR after the class name has been read, so parsing starts at id.
    public static final Parcelable.Creator<VideoData> MEDIA_CREATOR
            = new Parcelable.Creator<VideoData>() {
        public VideoData createFromParcel(Parcel in) {
            VideoData data = new VideoData();
            parseFromParcel(data, in);
            return data;
        }

        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    // Used for parcels known to hold a VideoData; stores the leading class name in className
    // before parsing the rest.
    public static final Parcelable.Creator<VideoData> CREATOR
            = new Parcelable.Creator<VideoData>() {
        public VideoData createFromParcel(Parcel in) {
            VideoData data = new VideoData();
            data.className = in.readString();
            parseFromParcel(data, in);
            return data;
        }

        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VideoData.class.getName());
        dest.writeLong(id);
        dest.writeLong(parentID);
        dest.writeString(tittle);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(resolution);
        dest.writeString(path);
        dest.writeString(thumbnailPath);
        dest.writeString(bucketName);
        // Writing has a side effect: a zero takeTimeLong is replaced by takeTime's milliseconds,
        // or stays 0 if takeTime is null.
        if (takeTimeLong == 0) {
            takeTimeLong = takeTime != null ? takeTime.getTime() : 0;
        }
        dest.writeLong(takeTimeLong);
        dest.writeParcelable(uri, flags);
        dest.writeLong(addTime);
        dest.writeLong(lastCollectTime);
        writeCloudFields(dest);
    }

    // Reads must follow the write order after the class name; a field added to only one of the two
    // methods shifts every later field.
    private static void parseFromParcel(VideoData data, Parcel in) {
        data.id = in.readLong();
        data.parentID = in.readLong();
        data.tittle = in.readString();
        data.size = in.readLong();
        data.duration = in.readLong();
        data.resolution = in.readString();
        data.path = in.readString();
        data.thumbnailPath = in.readString();
        data.bucketName = in.readString();
        data.takeTimeLong = in.readLong();
        // Zero means no capture time was sent, so the current time is used instead.
        if (data.takeTimeLong == 0) {
            data.takeTime = new Date(new java.util.Date().getTime());
        } else {
            data.takeTime = new Date(data.takeTimeLong);
        }
        data.uri = in.readParcelable(Uri.class.getClassLoader());
        data.addTime = in.readLong();
        data.lastCollectTime = in.readLong();
        data.readCloudFields(in);
    }

    @Override
    public FileCategory getFileCategory() {
        return FileCategory.VIDEO;
    }
}
