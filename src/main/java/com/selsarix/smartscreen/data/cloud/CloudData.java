/*
 * Cloud file record that is a Room row in cloud_record and also a Parcelable and Serializable
 * MediaData. Fields returned by the server, locally derived fields such as fileCategory and
 * contentSize, and @Ignore fields kept only in memory sit side by side. writeToParcel and CREATOR
 * must move the same fields in the same order, with the inherited cloud fields last. getMetaData
 * lazily turns the meta_data JSON into a FileMetaData, which getFileName, getFileSuffix and
 * getFileId then read.
 */
package com.selsarix.smartscreen.data.cloud;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.local.MediaData;
import com.selsarix.smartscreen.utils.ClassNameUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.sql.Date;

/**
 * 云文件实体
 */
@Entity(indices = {@Index(value = {"fileId"}, unique = true)}, tableName = "cloud_record")
public class CloudData extends MediaData implements Serializable {

    private static final long serialVersionUID = 1L;
    @ColumnInfo(name = "file_key")
    public String file_key;

    /**
     * 以下是服务器返回的字段
     */
    public long file_size;
    public int file_type;
    public String content_type;         //image/jpeg
    public String create_time;
    public String creator;
    public int item_count;
    public String space_id;
    public String meta_data;

    /**
     * 以下是自定义字段
     */
    public String fileCategory;         //映射自 FileCategory

    public int diff_type;
    public long contentSize;            //业务相关的大小

    /**
     * 以下是不会写入到数据库中的字段
     */
    @Ignore
    public Bitmap thumbnailBit;         //缩略图Bitmap
    @Ignore
    public String preUrl;               //预览图url
    @Ignore
    public FileMetaData mFileMetaData;  //meta_data字段转的

    // Reads fields in the same order writeToParcel writes them, starting at id. Because
    // writeToParcel first writes the class name, that string has to be read off before this
    // creator runs, or every later read is shifted.
    public static final Parcelable.Creator<CloudData> CREATOR = new Creator<CloudData>() {
        @Override
        public CloudData createFromParcel(Parcel source) {
            CloudData data = new CloudData();
            data.id = source.readLong();
            data.parentID = source.readLong();
            data.tittle = source.readString();
            data.size = source.readLong();
            data.path = source.readString();
            data.takeTimeLong = source.readLong();
            // A zero time means none was known, so the receiver uses the current time. For
            // example, a sender with takeTime null and takeTimeLong 0 writes 0, and the copy
            // arrives dated now.
            if (data.takeTimeLong == 0) {
                data.takeTime = new Date(new java.util.Date().getTime());
            } else {
                data.takeTime = new Date(data.takeTimeLong);
            }
            data.uri = source.readParcelable(Uri.class.getClassLoader());
            data.addTime = source.readLong();

            data.file_key = source.readString();
            data.file_size = source.readLong();
            data.file_type = source.readInt();
            data.content_type = source.readString();
            data.create_time = source.readString();
            data.creator = source.readString();
            data.item_count = source.readInt();
            data.space_id = source.readString();
            data.meta_data = source.readString();

            // The parsed metadata travels as its own Parcelable, so on the receiving side
            // getMetaData returns this copy instead of reparsing meta_data. Only the fields that
            // FileMetaData writes to a parcel are filled in it.
            data.mFileMetaData = source.readParcelable(FileMetaData.class.getClassLoader());
            data.preUrl = source.readString();
            data.fileCategory = source.readString();

            data.diff_type = source.readInt();
            data.contentSize = source.readLong();
            // Inherited cloud fields come last, matching writeCloudFields at the end of
            // writeToParcel.
            data.readCloudFields(source);

            return data;
        }

        @Override
        public CloudData[] newArray(int size) {
            return new CloudData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //存储当前类的类名，接收端可通过类名找到对应的类
        dest.writeString(CloudData.class.getName());
        dest.writeLong(id);
        dest.writeLong(parentID);
        dest.writeString(tittle);
        dest.writeLong(size);
        dest.writeString(path);
        // Fills takeTimeLong from takeTime when it is still zero, which also stores the value on
        // the sender.
        if (takeTimeLong == 0) {
            takeTimeLong = takeTime != null ? takeTime.getTime() : 0;
        }
        dest.writeLong(takeTimeLong);
        dest.writeParcelable(uri, flags);
        dest.writeLong(addTime);

        dest.writeString(file_key);
        dest.writeLong(file_size);
        dest.writeInt(file_type);
        dest.writeString(content_type);
        dest.writeString(create_time);
        dest.writeString(creator);
        dest.writeInt(item_count);
        dest.writeString(space_id);
        dest.writeString(meta_data);

        dest.writeParcelable(mFileMetaData, flags);
        dest.writeString(preUrl);
        dest.writeString(fileCategory);

        dest.writeInt(diff_type);
        dest.writeLong(contentSize);
        writeCloudFields(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isCloudData() {
        return true;
    }


    // Cloud entries sort by upload time rather than by taking time.
    @Override
    public long getSortTime() {
        return addTime;//上传时间
    }

    // Prefers the last segment of cloudPath, URL-decoded as UTF-8, so "dir/sub/My%20Doc.pdf" gives
    // "My Doc.pdf". A path without "/" is decoded whole because lastIndexOf returns -1. If
    // decoding throws, the result is "" with no fallback; the metadata filename is used only when
    // cloudPath is empty.
    @Override
    public String getFileName() {
        if (!TextUtils.isEmpty(cloudPath)) {
            try {
                int index = cloudPath.lastIndexOf("/");
                String name = cloudPath.substring(index + 1);
                return URLDecoder.decode(name, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        } else if (getMetaData() != null && !TextUtils.isEmpty(getMetaData().filename)) {
            return getMetaData().filename;
        }

        return "";
    }

    @Override
    public String getFileSuffix() {
        // Any exception, for example when getMetaData yields null, is logged and turned into an
        // empty string; getFileId below does the same.
        try {
            return ClassNameUtils.getSimpleName(getMetaData().filename);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getFileId() {
        try {
            return getMetaData().fileid;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Reports every cloud entry as existing, with no local file check.
    @Override
    public boolean isExist() {
        return true;
    }

    @Override
    public FileCategory getFileCategory() {
        return FileCategory.getFileCategory(fileCategory);
    }

    @Override
    public String getPreUrl() {
        return preUrl;
    }

    @Override
    public Bitmap getPreBitMap() {
        return thumbnailBit;
    }

    // Parses meta_data with fastjson on first use and caches the result in mFileMetaData. A parse
    // exception caches an empty FileMetaData instead, so later calls return it without retrying. A
    // null parse result stays null, so the parse runs again on the next call.
    public FileMetaData getMetaData() {
        try {
            if (mFileMetaData == null) {
                mFileMetaData = JSON.parseObject(meta_data, FileMetaData.class);
            }
        } catch (Exception e) {
            mFileMetaData = new FileMetaData();
            Log.d("SmartCloud", "getMetaData error : " + e.getMessage());
        }
        return mFileMetaData;
    }

}
