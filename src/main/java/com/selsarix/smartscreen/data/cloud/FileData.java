/*
 * Single file record shared by local and cloud scenes. Room stores it in file_data with a unique
 * fileId index, and it is passed between components as a Parcelable. The Parcel constructor and
 * writeToParcel must list the fields in the same order, while @Ignore and transient fields follow
 * their own rules. isExist, isPushable and getFileName work from the local path, and getMetaData
 * lazily parses the meta_data JSON. equals, hashCode and isSame decide when two records count as
 * duplicates.
 */
package com.selsarix.smartscreen.data.cloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.selsarix.smartscreen.data.local.IPushable;
import com.selsarix.smartscreen.data.local.Uniqueable;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

/**
 * 本地场景+云端场景统一使用此实体
 */
@Entity(indices = {@Index(value = {"fileId"}, unique = true)}, tableName = "file_data")
public class FileData implements Parcelable, Serializable, IPushable, Uniqueable<FileData> {

    @PrimaryKey(autoGenerate = true)
    public long id = 0L;
    public long size = 0L;
    public String file_key;
    public String space_id;

    public long file_size;
    public String title;
    public String cover;            //封面

    public String content_type;
    public String format;
    public long duration = 0L;      //时长

    @ColumnInfo(name = "path")
    public String path;             //本地路径
    public String fileName;
    public String md5;
    public String suffix;
    public String fileId;
    @ColumnInfo(name = "webUrl")
    public String webUrl;

    public String fileCategory;
    public long addTime;
    public int syncState;

    public String creator;
    public String create_time;
    public int item_count;
    public int diff_type;

    public int file_type;
    public String content;          //内容

    // preUrl and isCheck are neither stored by Room nor written to the parcel, so a received copy
    // has preUrl null and isCheck false.
    @Ignore
    public String preUrl;               //预览图url
    @Ignore
    public boolean isCheck;

    // transient keeps mainUrl out of Java serialization and Gson output, yet it is still written
    // to and read from the parcel.
    public transient String mainUrl;
    public String meta_data;
    @Ignore
    public transient FileMetaData mFileMetaData;

    public long lastPushTime;//最后一次推送的时间

    public FileData() {
    }

    // Reads every field in the order writeToParcel writes them. A new field must go at the same
    // position in both methods, or all the values after it shift.
    protected FileData(Parcel in) {
        cover = in.readString();
        file_key = in.readString();
        file_size = in.readLong();
        file_type = in.readInt();
        content_type = in.readString();
        create_time = in.readString();
        creator = in.readString();
        item_count = in.readInt();
        space_id = in.readString();
        meta_data = in.readString();
        fileCategory = in.readString();
        diff_type = in.readInt();

        id = in.readLong();
        title = in.readString();
        size = in.readLong();
        path = in.readString();
        addTime = in.readLong();
        md5 = in.readString();
        fileName = in.readString();
        fileId = in.readString();
        syncState = in.readInt();
        duration = in.readLong();
        suffix = in.readString();
        format = in.readString();
        content = in.readString();
        webUrl = in.readString();
        mainUrl = in.readString();
        lastPushTime = in.readLong();
    }

    public static final Creator<FileData> CREATOR = new Creator<FileData>() {
        @Override
        public FileData createFromParcel(Parcel in) {
            return new FileData(in);
        }

        @Override
        public FileData[] newArray(int size) {
            return new FileData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Returns false for an empty path, a missing file or any exception while checking.
    public boolean isExist() {
        if(TextUtils.isEmpty(path)){
            return false;
        }

        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    // Takes the text after the last "/" in path, so "/sdcard/a.jpg" gives "a.jpg" and "a.jpg" is
    // returned whole. A path of "/" alone splits into an empty array and returns "". The fileName
    // field is never consulted here.
    public String getFileName() {
        if(TextUtils.isEmpty(path)){
            return "";
        }

        String[] arr = path.split("/");
        if(arr.length > 0){
            return arr[arr.length - 1];
        }

        return "";
    }

    public FileCategory getFileCategory() {
        return FileCategory.getFileCategory(fileCategory);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cover);
        out.writeString(file_key);
        out.writeLong(file_size);
        out.writeInt(file_type);
        out.writeString(content_type);
        out.writeString(create_time);
        out.writeString(creator);
        out.writeInt(item_count);
        out.writeString(space_id);
        out.writeString(meta_data);
        out.writeString(fileCategory);
        out.writeInt(diff_type);
        out.writeLong(id);
        out.writeString(title);
        out.writeLong(size);
        out.writeString(path);
        out.writeLong(addTime);
        out.writeString(md5);
        out.writeString(fileName);
        out.writeString(fileId);
        out.writeInt(syncState);
        out.writeLong(duration);
        out.writeString(suffix);
        out.writeString(format);
        out.writeString(content);
        out.writeString(webUrl);
        out.writeString(mainUrl);
        out.writeLong(lastPushTime);
    }

    // Lazily parses meta_data with Gson and caches the result. A parse exception caches an empty
    // FileMetaData instead, so the parse is not retried.
    public FileMetaData getMetaData() {
        try {
            if (mFileMetaData == null) {
                mFileMetaData = new Gson().fromJson(meta_data, FileMetaData.class);
            }
        } catch (Exception e) {
            mFileMetaData = new FileMetaData();
            Log.d("SmartCloud", "getMetaData error : " + e.getMessage());
        }
        return mFileMetaData;
    }

    // Gson skips the transient mainUrl and mFileMetaData, so they are absent from this text.
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public boolean isPushable() {
        // Images and documents can be pushed only when their local file exists; every other
        // category, UNKNOWN included, counts as pushable.
        if (getFileCategory() == FileCategory.IMAGE || getFileCategory() == FileCategory.DOC) {
            return !TextUtils.isEmpty(path) && new File(path).exists();
        }

        return true;
    }

    // Equal when the non-null fileIds match, or when both fileName and md5 match; isSame below is stricter.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || FileData.class != o.getClass()) {
            return false;
        }

        FileData fileData = (FileData) o;
        return (fileId != null && Objects.equals(fileId, fileData.fileId)) || (Objects.equals(fileName, fileData.fileName) && Objects.equals(md5, fileData.md5));
    }

    @Override
    public int hashCode() {
        // Constant: equals matches on either fileId or fileName plus md5, so no field-based hash stays consistent with it.
        return 0;
    }

    // Stricter than equals: this record needs a non-empty fileId that matches the other's. Two
    // records without a fileId are never the same here, even when name and md5 match.
    @Override
    public boolean isSame(FileData data) {
        return data != null && !TextUtils.isEmpty(fileId) && TextUtils.equals(fileId, data.fileId);
    }

}
