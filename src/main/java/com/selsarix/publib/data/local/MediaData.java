package com.selsarix.publib.data.local;

import android.net.Uri;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.selsarix.publib.data.local.converter.DateTypeConverter;
import com.selsarix.publib.data.local.converter.UriTypeConverter;

import java.io.Serializable;
import java.sql.Date;

@Deprecated
public abstract class MediaData implements Parcelable, Serializable, Comparable<MediaData> {
    private static final long serialVersionUID = -1576299022468879183L;

    @PrimaryKey(autoGenerate = true)
    public long id = 0;
    public long parentID = 0;
    public String tittle = null;
    public long size = 0;
    @TypeConverters(DateTypeConverter.class)
    public Date takeTime;

    public boolean isCheck = false;

    @Ignore
    public long takeTimeLong;


    @ColumnInfo(name = "path")
    public String path;

    @TypeConverters(UriTypeConverter.class)
    public Uri uri;


    public long addTime;

    @Override
    public String toString() {
        return "MediaData{" +
                ", id=" + id +
                ", parentID=" + parentID +
                ", tittle='" + tittle + '\'' +
                ", size=" + size +
                ", takeTime=" + takeTime +
                ", isCheck=" + isCheck +
                "}";
    }

    @Override
    public int compareTo(MediaData o) {
        try {
            if (takeTime.equals(o.takeTime))
                return 0;
            // Descending order: if this takeTime is 2000 ms and the other is 1000 ms, this item
            // sorts first with -1.
            return takeTime.after(o.takeTime) ? -1 : 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when either takeTime is null and the call throws; such items compare as equal.
        return 0;
    }
}
