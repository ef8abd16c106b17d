/*
 * Metadata parsed from a record's meta_data JSON by field name. It holds creator details, an add
 * time, a url, filename, md5, fileid, the tn_ fields, a title and a duration. It is both
 * Serializable and Parcelable, but the parcel carries only some of the fields.
 */
package com.selsarix.smartscreen.data.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FileMetaData implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public String space_id;
    public String creator_uid;
    public String cos_file_key;
    public String creator_name;
    public String creator_mobile;

    /**
     * 云空间创建时间
     */
    public long addtime;

    /**
     * 原图或缩略图及大小
     */
    public String url;
    public String filename;
    public String md5;
    public String fileid;
    public String tn_30x30;

    public String tn_320x320;
    public String title;
    public float duration;

    /**
     * Also serves as the empty fallback that CloudData and FileData cache when parsing meta_data
     * fails.
     */
    public FileMetaData() {
    }

    @Override
    public String toString() {
        return "FileMetaData{" +
                "md5='" + md5 +
                ", filename='" + filename +
                ", addtime=" + addtime +
                ", fileid='" + fileid +
                ", url='" + url +
                ", title='" + title +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only md5, filename, addtime, space_id, creator_uid, cos_file_key, creator_name and
     * creator_mobile, in that order. url, fileid, both tn_ fields, title and duration therefore
     * come back null or 0 on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(md5);
        dest.writeString(filename);
        dest.writeLong(addtime);
        dest.writeString(space_id);
        dest.writeString(creator_uid);
        dest.writeString(cos_file_key);
        dest.writeString(creator_name);
        dest.writeString(creator_mobile);
    }

    /**
     * Must read the same eight fields, in the same order, as writeToParcel writes them.
     */
    protected FileMetaData(Parcel in) {
        md5 = in.readString();
        filename = in.readString();
        addtime = in.readLong();
        space_id = in.readString();
        creator_uid = in.readString();
        cos_file_key = in.readString();
        creator_name = in.readString();
        creator_mobile = in.readString();
    }

    public static final Creator<FileMetaData> CREATOR = new Creator<FileMetaData>() {
        @Override
        public FileMetaData createFromParcel(Parcel in) {
            return new FileMetaData(in);
        }

        @Override
        public FileMetaData[] newArray(int size) {
            return new FileMetaData[size];
        }
    };
}
