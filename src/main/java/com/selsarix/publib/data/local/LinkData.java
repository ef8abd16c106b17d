/*
 * Link entry parcelled by hand, adding a last-modified time, url, suffix and format to the id,
 * parentID, tittle and size fields of its base class. Reads in CREATOR must follow the order in
 * writeToParcel exactly, with lastModifiedTime as the fifth value between size and url; changing
 * either side alone shifts every later field.
 */
package com.selsarix.publib.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends the MediaData in com.selsarix.smartscreen.data.local, not the same-named class in this
 * package.
 */
public class LinkData extends com.selsarix.smartscreen.data.local.MediaData {
    public long lastModifiedTime;
    public String url;
    public String suffix;
    public String format;
    
    public static final Parcelable.Creator<LinkData> CREATOR = new Parcelable.Creator<LinkData>() {
        public LinkData createFromParcel(Parcel parcel)
        {
            LinkData data = new LinkData();
            data.id = parcel.readLong();
            data.parentID = parcel.readLong();
            data.tittle = parcel.readString();
            data.size = parcel.readLong();
            // A long, so it must be read with readLong at this position to match the writeLong in
            // writeToParcel.
            data.lastModifiedTime = parcel.readLong();
            data.url = parcel.readString();
            data.suffix = parcel.readString();
            data.format = parcel.readString();
            return data;
        }
        
        public LinkData[] newArray(int size)
        {
            return new LinkData[size];
        }
    };
    
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeLong(this.id);
        parcel.writeLong(this.parentID);
        parcel.writeString(this.tittle);
        parcel.writeLong(this.size);
        parcel.writeLong(this.lastModifiedTime);
        parcel.writeString(this.url);
        parcel.writeString(this.suffix);
        parcel.writeString(this.format);
    }
}
