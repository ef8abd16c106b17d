/*
 * Carries a string type tag plus an untyped content value across Android Parcel boundaries, with
 * plain getters and setters for both. writeToParcel and the Parcel constructor, reached through
 * CREATOR, must keep the same order: type as a string first, then content through writeValue and
 * readValue. Content therefore has to be a value Parcel.writeValue can handle, or writing throws.
 */
package com.selsarix.publib.data.def;

import android.os.Parcel;
import android.os.Parcelable;

public class SkyLafiteMobileInfo implements Parcelable {
    private  String type;
    private  Object content;

    public Object getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }




    @Override
    public String toString() {
        // Content is joined by string concatenation, so a null content prints as null.
        return "type: "+type+"\n"+"content: "+content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeValue(content);
    }

    public static final Creator<SkyLafiteMobileInfo> CREATOR = new Creator<SkyLafiteMobileInfo>() {
        @Override
        public SkyLafiteMobileInfo createFromParcel(Parcel parcel) {
            return new SkyLafiteMobileInfo(parcel);
        }

        @Override
        public SkyLafiteMobileInfo[] newArray(int i) {
            return new SkyLafiteMobileInfo[i];
        }
    };

    public SkyLafiteMobileInfo() {

    }

    protected SkyLafiteMobileInfo(Parcel in) {
        type = in.readString();
        // Reads back with the class loader of this class, so content types are resolved through that
        // loader.
        content = in.readValue(SkyLafiteMobileInfo.class.getClassLoader());
    }
}
