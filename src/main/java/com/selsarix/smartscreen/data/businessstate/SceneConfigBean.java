/*
 * Holds a scene's applet URI and content URL, and can travel either by Java serialization or
 * inside an Android Parcel.
 */
package com.selsarix.smartscreen.data.businessstate;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One scene's remote-control config: the applet it opens and the kind of content it controls.
 */
public class SceneConfigBean implements Serializable, Parcelable {
    public String appletUri;
    public String contentUrl;

    public SceneConfigBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would swap the two strings.
     */
    protected SceneConfigBean(Parcel in) {
        appletUri = in.readString();
        contentUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appletUri);
        dest.writeString(contentUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this field, which must be public, static
     * and named CREATOR.
     */
    public static final Creator<SceneConfigBean> CREATOR = new Creator<SceneConfigBean>() {
        @Override
        public SceneConfigBean createFromParcel(Parcel in) {
            return new SceneConfigBean(in);
        }

        @Override
        public SceneConfigBean[] newArray(int size) {
            return new SceneConfigBean[size];
        }
    };
}
