/*
 * Deprecated MediaData subclass for a document with url, suffix and format, made parcelable by
 * hand. writeToParcel and CREATOR.createFromParcel must use the same field order: id, parentID,
 * tittle, size, then url, suffix and format. Inherited fields outside that list, such as takeTime,
 * path, uri, addTime and isCheck, are not written, so a copy read back from a Parcel holds their
 * defaults.
 */
package com.selsarix.publib.data.local;

import android.os.Parcel;

@Deprecated
public class DocumentData extends MediaData {
    /**
     * Fixed so that Java serialization does not derive a new id from the class shape.
     */
    private static final long serialVersionUID = -1585823935926613012L;
    public String url;
    public String suffix;
    public String format;

    public static final Creator<DocumentData> CREATOR = new Creator<DocumentData>() {
        @Override
        public DocumentData createFromParcel(Parcel source) {
            // Builds through the no-argument constructor, then fills fields in the exact order
            // writeToParcel wrote them.
            DocumentData data = new DocumentData();
            data.id = source.readLong();
            data.parentID = source.readLong();
            data.tittle = source.readString();
            data.size = source.readLong();
            data.url = source.readString();
            data.suffix = source.readString();
            data.format = source.readString();

            return data;
        }

        @Override
        public DocumentData[] newArray(int size) {
            return new DocumentData[size];
        }
    };

    @Override
    public String toString() {
        return "DocumentData{" +
                "url='" + url +
                ", suffix='" + suffix +
                ", format='" + format +
                ", id=" + id +
                ", parentID=" + parentID +
                ", tittle='" + tittle +
                ", size=" + size +
                ", takeTime=" + takeTime +
                ", takeTimeLong=" + takeTimeLong +
                ", path='" + path +
                ", uri=" + uri +
                ", addTime=" + addTime +
                ", isCheck=" + isCheck +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(parentID);
        dest.writeString(tittle);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeString(suffix);
        dest.writeString(format);

    }
}
