/*
 * Abstract base for local and cloud media items, holding the fields every concrete type shares,
 * their Room column settings, and the parcel plumbing. Subclasses write their class name first,
 * then their own and shared fields, then call writeCloudFields; MediaData.CREATOR reads that class
 * name and hands the rest of the stream to the matching subtype's creator. Identity is layered:
 * equals and hashCode use fileName, isSame uses path, and compareTo orders by takeTime, newest
 * first. The extra column holds a JSON string that parserExtraMap turns into a cached map on
 * demand.
 */
package com.selsarix.smartscreen.data.local;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.local.converter.DateTypeConverter;
import com.selsarix.smartscreen.data.local.converter.UriTypeConverter;
import com.selsarix.smartscreen.utils.ClassNameUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.sql.Date;
import java.util.Map;
import java.util.Objects;

/**
 * 媒体数据 (图片、视频、音频)
 */

public abstract class MediaData implements Parcelable, Serializable, Comparable<MediaData>, IFileOptions, Uniqueable<MediaData> ,IExistable{

    private static final long serialVersionUID = -1576299022468879183L;
    /**
     * 媒体文件的主键id
     */
    @PrimaryKey(autoGenerate = true)
    public long id = 0;
    /**
     * 媒体文件的父id，预留字段
     */
    @JSONField(serialize = false)
    public long parentID = 0;
    /**
     * 媒体文件的题目
     */
    public String tittle = null;
    /**
     * 媒体文件的大小
     */
    public long size = 0;
    /**
     * 媒体文件的具体路径
     */
    @ColumnInfo(name = "path")
    public String path;
    /**
     * 媒体文件的位置/URI
     */
    @TypeConverters(UriTypeConverter.class)
    public Uri uri;
    /**
     * 媒体文件的采集时间
     */
    @TypeConverters(DateTypeConverter.class)
    public Date takeTime;

    /**
     * 媒体文件的采集时间时间戳
     */
    @Ignore
    public long takeTimeLong;

    public boolean isCheck = false;

    /**
     * 添加该媒体文件到我们数据库中的时间
     */
    public long addTime;

    public String md5;

    /**
     * 媒体文件收藏的时间
     */
    public long lastCollectTime;

    /**
     * Transient and ignored by Room, so it is neither stored nor serialized; the constructor seeds
     * it with the runtime class name, and the typed creators overwrite it from the parcel.
     */
    @Ignore
    public transient String className;

    public String fileId;

    public String fileName;

    public int syncState;

    public long lastPushTime;

    @ColumnInfo(name = "extra")
    public String extra;

    /**
     * Lazily parsed, cached form of extra; because it is transient and not stored, it is null
     * after deserialization and gets parsed again on the next parserExtraMap call.
     */
    @Ignore
    public transient Map<String, String> extraMap;
    /**
     * 是否是云端和企业空间
     */
    @ColumnInfo(name = "cloudPath")
    public String cloudPath;

    public MediaData() {
        className = getClass().getName();
    }

    /**
     * Each subtype writes these after its own fields, and reads them back in the same order.
     */
    protected void writeCloudFields(Parcel dest) {
        dest.writeString(md5);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeInt(syncState);
        dest.writeLong(lastPushTime);
        dest.writeString(extra);
        dest.writeString(cloudPath);
    }

    protected void readCloudFields(Parcel source) {
        md5 = source.readString();
        fileId = source.readString();
        fileName = source.readString();
        syncState = source.readInt();
        lastPushTime = source.readLong();
        extra = source.readString();
        cloudPath = source.readString();
    }

    /**
     * Dispatches on the leading class name so a mix of subtypes can be read back through one
     * creator; returns null when the name matches none of the five handled types.
     */
    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {


        @Override
        public MediaData createFromParcel(Parcel source) {

            String className = source.readString();
            if(className.equals(ImageData.class.getName())){
                return ImageData.MEDIA_CREATOR.createFromParcel(source);
            } else if(className.equals(VideoData.class.getName())){
                return VideoData.MEDIA_CREATOR.createFromParcel(source);
            } else if(className.equals(DocumentData.class.getName())){
                return DocumentData.MEDIA_CREATOR.createFromParcel(source);
            } else if(className.equals(WebRecordBean.class.getName())){
                return WebRecordBean.MEDIA_CREATOR.createFromParcel(source);
            } else if(className.equals(CloudData.class.getName())){
                return CloudData.CREATOR.createFromParcel(source);
            }
            return null;
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    @Override
    public boolean equals (Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MediaData data = (MediaData) obj;
        // A null or empty fileName makes two instances unequal unless they are the same reference;
        // this stays consistent with hashCode, which also hashes only fileName.
        return !TextUtils.isEmpty(fileName) && Objects.equals(fileName, data.fileName);
    }

    /**
     * Path-based match, separate from equals; two null paths count as the same.
     */
    @Override
    public boolean isSame(MediaData obj) {
        return TextUtils.equals(this.path, obj.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileName);
    }

    @Override
    public String getFileSuffix() {
        return ClassNameUtils.getSimpleName(path);
    }

    /**
     * Takes the last slash-separated segment: /a/b/c.jpg gives c.jpg, split drops trailing empty
     * pieces so /a/b/ gives b, and a path of only slashes splits to an empty array and gives an
     * empty string.
     */
    @Override
    public String getFileName() {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String[] split = path.split("/");
        return split.length > 0 ? split[split.length - 1] : "";
    }

    @Override
    public long getSortTime(){
        return lastCollectTime;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return getClass().getName() + "[" + gson.toJson(this) + "]";
    }

    /**
     * Orders the newest takeTime first; if either takeTime is null, the resulting exception is
     * caught and logged and the pair compares as equal.
     */
    @Override
    public int compareTo(MediaData another) {
        try {
            if(takeTime.equals(another.takeTime))
                return 0;
            else if(takeTime.after(another.takeTime))
                return -1;
            else
                return 1;
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean isCloudData(){
        return false ;
    }

    /**
     * Parses extra once into a string map and caches it; returns null when extra is empty or
     * cannot be parsed, and after a failed parse the cache stays null, so the next call tries
     * again.
     */
    public Map<String, String> parserExtraMap(){
        if (extraMap == null && !TextUtils.isEmpty(extra)){
            try {
                extraMap = JSON.parseObject(extra, new TypeReference<Map<String, String>>(){});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return extraMap;
    }

    /**
     * A null or empty path counts as absent; otherwise the answer comes from the file system.
     */
    @Override
    public boolean isExist() {
        return TextUtils.isEmpty(path) ? false : new File(path).exists();
    }
}
