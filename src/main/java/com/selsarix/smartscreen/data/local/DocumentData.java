/*
 * Document item persisted in the document_record Room table, where path is unique, and passed
 * between components as a Parcel. writeToParcel puts the class name first, then the shared fields
 * with the document suffix and format, and finally the cloud fields written by the base class. Two
 * creators read this back: CREATOR consumes the class name itself, while MEDIA_CREATOR expects
 * MediaData.CREATOR to have consumed it already. Equality and hashing go by path rather than by
 * the file name the base class uses.
 */
package com.selsarix.smartscreen.data.local;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

import com.selsarix.smartscreen.data.cloud.FileCategory;

import java.sql.Date;
import java.util.Objects;

/**
 *  文档数据
 */
@Entity(tableName = "document_record",
        indices = {@Index(value = {"path"}, unique = true)})
public class DocumentData extends MediaData {
    private static final long serialVersionUID = -1585823935926613012L;
    // Excluded from the Room table by @Ignore and not written to the parcel, so its value is kept
    // by neither storage nor parceling.
    @Deprecated
    @Ignore
    public String url;//下载链接
    public String format;//文件格式（word、ppt、pdf类型）
    public String suffix;//文档的后缀名



    // Used by MediaData.CREATOR after it has read and matched the leading class name, so the
    // stream starts at id here.
    public static final Creator<DocumentData> MEDIA_CREATOR = new Creator<DocumentData>() {

        @Override
        public DocumentData[] newArray(int size) {
            return new DocumentData[size];
        }

        @Override
        public DocumentData createFromParcel(Parcel source) {
            DocumentData data = new DocumentData();
            parseFromParcel(data, source);
            return data;
        }
    };

    // Used when the concrete type is already known; it reads the leading class name into the
    // transient className field before the shared fields.
    public static final Creator<DocumentData> CREATOR = new Creator<DocumentData>() {

        @Override
        public DocumentData[] newArray(int size) {
            return new DocumentData[size];
        }

        @Override
        public DocumentData createFromParcel(Parcel source) {
            DocumentData data = new DocumentData();
            data.className = source.readString();
            parseFromParcel(data, source);
            return data;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DocumentData.class.getName());
        dest.writeLong(id);
        dest.writeLong(parentID);
        dest.writeString(tittle);
        dest.writeLong(size);
        dest.writeString(path);
        // Caches the timestamp from takeTime when none was set; if takeTime is also null, 0 is
        // written and the reader replaces it with the current time.
        if (takeTimeLong == 0) {
            takeTimeLong = takeTime != null ? takeTime.getTime() : 0;
        }
        dest.writeLong(takeTimeLong);
        dest.writeParcelable(uri, flags);
        dest.writeLong(addTime);
        dest.writeString(suffix);
        dest.writeString(format);
        dest.writeLong(lastCollectTime);
        writeCloudFields(dest);
    }

    // Shared by both creators; the read order matches writeToParcel from id onward and ends with
    // the cloud fields.
    private static void parseFromParcel(DocumentData data, Parcel source) {
        data.id = source.readLong();
        data.parentID = source.readLong();
        data.tittle = source.readString();
        data.size = source.readLong();
        data.path = source.readString();
        data.takeTimeLong = source.readLong();
        if (data.takeTimeLong == 0) {
            data.takeTime = new Date(new java.util.Date().getTime());
        } else {
            data.takeTime = new Date(data.takeTimeLong);
        }
        data.uri = source.readParcelable(Uri.class.getClassLoader());
        data.addTime = source.readLong();
        data.suffix = source.readString();
        data.format = source.readString();
        data.lastCollectTime = source.readLong();
        data.readCloudFields(source);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || DocumentData.class != obj.getClass()) return false;
        DocumentData data = (DocumentData) obj;
        // A null or empty path never equals another instance, even one with the same empty path,
        // so only real paths can match.
        return !TextUtils.isEmpty(path) && TextUtils.equals(path, data.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path);
    }



    @Override
    public FileCategory getFileCategory() {
        return FileCategory.DOC;
    }

    @Override
    public String getFileName() {
        // Prefers the cloud file name, then the title, then the last path segment computed by the
        // base class.
        return !TextUtils.isEmpty(fileName) ? fileName : !TextUtils.isEmpty(tittle) ? tittle : super.getFileName();
    }
}
