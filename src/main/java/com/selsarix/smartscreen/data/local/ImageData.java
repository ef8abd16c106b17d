/*
 * Image item stored in the image_record Room table, unique by path, that adds resolution,
 * thumbnail path and bucket name to the shared media fields. It flattens to a Parcel with the
 * class name first, then the image fields interleaved with the shared ones, and the base class's
 * cloud fields last. CREATOR reads the class name itself; MEDIA_CREATOR serves MediaData.CREATOR,
 * which has already read it.
 */
package com.selsarix.smartscreen.data.local;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Index;

import com.selsarix.smartscreen.data.cloud.FileCategory;

import java.sql.Date;

/**
 * 图片数据
 */
@Entity(
        tableName = "image_record",
        indices = {@Index(value = {"path"}, unique = true)})
public class ImageData extends MediaData implements Parcelable {

    /**
     * 分辨率
     */
    public String resolution = "448x336";
    /**
     * 缩略图的路径 （注：缩略图路径存储的是相对路径，绝对路径需要自行拼接/storge/emulate/0/路径）
     */
    public String thumb;
    /**
     * 图片所属的分组名
     */
    public String bucketName;

    // Entry point for MediaData.CREATOR, which consumes the leading class name before delegating
    // here.
    public static final Parcelable.Creator<ImageData> MEDIA_CREATOR = new Parcelable.Creator<ImageData>() {

        public ImageData createFromParcel(Parcel in) {
            ImageData data = new ImageData();
            parseFromParcel(data, in);
            return data;
        }

        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };

    // Reads the class name written first by writeToParcel into className, then the remaining
    // fields.
    public static final Parcelable.Creator<ImageData> CREATOR = new Parcelable.Creator<ImageData>() {

        public ImageData createFromParcel(Parcel in) {
            ImageData data = new ImageData();
            data.className = in.readString();
            parseFromParcel(data, in);
            return data;
        }

        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ImageData.class.getName());
        dest.writeLong(id);
        dest.writeLong(parentID);
        dest.writeString(tittle);
        dest.writeLong(size);
        dest.writeString(resolution);
        dest.writeString(path);
        dest.writeString(thumb);
        dest.writeString(bucketName);
        // takeTimeLong is filled from takeTime only while it is still zero, and this write also
        // stores the value on the object; a null takeTime writes 0, which the reader turns into
        // the current time.
        if (takeTimeLong == 0) {
            takeTimeLong = takeTime != null ? takeTime.getTime() : 0;
        }
        dest.writeLong(takeTimeLong);
        dest.writeParcelable(uri, flags);
        dest.writeLong(addTime);
        dest.writeLong(lastCollectTime);
        writeCloudFields(dest);
    }

    // Read order must mirror writeToParcel after the class name: id, parentID, tittle, size,
    // resolution, path, thumb, bucketName, time, uri, addTime, lastCollectTime, md5, fileId,
    // fileName, syncState, lastPushTime, extra, cloudPath.
    private static void parseFromParcel(ImageData data, Parcel source) {
        data.id = source.readLong();
        data.parentID = source.readLong();
        data.tittle = source.readString();
        data.size = source.readLong();
        data.resolution = source.readString();
        data.path = source.readString();
        data.thumb = source.readString();
        data.bucketName = source.readString();
        data.takeTimeLong = source.readLong();
        // A zero timestamp is read as unknown and replaced with the current time, so a parceled
        // image with no capture time comes back stamped with the moment it was read.
        if (data.takeTimeLong == 0) {
            data.takeTime = new Date(new java.util.Date().getTime());
        } else {
            data.takeTime = new Date(data.takeTimeLong);
        }
        data.uri = source.readParcelable(Uri.class.getClassLoader());
        data.addTime = source.readLong();
        data.lastCollectTime = source.readLong();
        data.readCloudFields(source);
    }

    @Override
    public FileCategory getFileCategory() {
        return FileCategory.IMAGE;
    }
}
