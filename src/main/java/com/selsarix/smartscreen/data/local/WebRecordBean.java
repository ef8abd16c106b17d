/*
 * Persists a visited web page as a Room row in web_record, one row per webUrl, and carries it
 * between components as a Parcelable MediaData. The six-argument constructor and set fill the page
 * fields, and updateMainUrl derives mainUrl from webUrl by dropping the query. writeToParcel emits
 * the class name and then a fixed field order that the Parcel constructor reads back, so CREATOR
 * skips the name while MEDIA_CREATOR expects it already read. Identity depends on the caller:
 * isSame matches webUrl only, while equals matches fileId or webUrl.
 */
package com.selsarix.smartscreen.data.local;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

import app.crypto.Md5Util;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsarix.smartscreen.data.cloud.FileCategory;

import java.util.Objects;

/**
 * The unique index means a second insert with the same webUrl conflicts with the existing row, and
 * how that resolves depends on the insert's conflict strategy.
 */
@Entity(tableName = "web_record", indices = {@Index(value = "webUrl", unique = true)})
public class WebRecordBean extends MediaData  {

    @ColumnInfo(name = "webUrl")
    public String webUrl;
    public String title;
    public String content;
    // Written to and read from JSON under the key icon rather than imageUrl.
    @JSONField(name = "icon")
    public String imageUrl;
    // Left out of JSON output, as is startWebUrl below; mainUrl is recomputed from webUrl by
    // updateMainUrl.
    @JSONField(serialize = false)
    public String mainUrl;
    @JSONField(serialize = false)
    public String startWebUrl;

    // Not a column; this and the flags below exist only in memory, and the transient flags are
    // also skipped by Java serialization.
    @Ignore
    public String url;

    @Ignore
    public transient boolean isShow;
    @Ignore
    public transient boolean isSelect;
    public static boolean isUri(String path){
        return !TextUtils.isEmpty(path)&&path.startsWith("file:");
    }




    // Checks the argument, not the webUrl field, by a plain case-sensitive substring match.
    public boolean isBiliBiliUrl(String url){

        return url != null && url.contains("bilibili");
    }

    @Override
    public FileCategory getFileCategory() {
        return FileCategory.URL;
    }

    public static boolean validUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String _url = url.toLowerCase();
        if (_url.startsWith("http://") || _url.startsWith("https://")) {
            return true;
        }
        return false;
    }


    // Mirrors title into the inherited tittle and derives mainUrl, so the instance needs no
    // further calls to be complete.
    public WebRecordBean(String title, String content, String imageUrl, String webUrl, String startWebUrl, long time) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.startWebUrl = startWebUrl;
        this.addTime = time;
        this.tittle = title;
        updateMainUrl();
    }

    // Marked @Ignore so Room does not build entities through it; all fields stay at defaults until
    // assigned.
    @Ignore
    public WebRecordBean() {
    }



    // Reads fields in exactly the order writeToParcel writes them after its leading class name;
    // reordering either side shifts and corrupts every later field.
    public WebRecordBean(Parcel in) {

        id = in.readLong();
       title = in.readString();
       content = in.readString();
       imageUrl = in.readString();
       webUrl = in.readString();
       startWebUrl = in.readString();
       mainUrl = in.readString();
       addTime = in.readLong();
       tittle = title;
       lastCollectTime = in.readLong();
        path = in.readString();
        cloudPath = in.readString();
        fileId= in.readString();
        md5= in.readString();
        lastPushTime = in.readLong();
    }


    public static final Parcelable.Creator<WebRecordBean> CREATOR = new Parcelable.Creator<WebRecordBean>() {
        @Override
        public WebRecordBean createFromParcel(Parcel in) {
            // Discards the class name string that writeToParcel puts first.
            in.readString();
            return new WebRecordBean(in);
        }

        @Override
        public WebRecordBean[] newArray(int size) {
            return new WebRecordBean[size];
        }
    };

    // For readers that have already consumed the leading class name, so it starts directly at id.
    public static final Parcelable.Creator<WebRecordBean> MEDIA_CREATOR = new Parcelable.Creator<WebRecordBean>() {
        @Override
        public WebRecordBean createFromParcel(Parcel in) {
            return new WebRecordBean(in);
        }

        @Override
        public WebRecordBean[] newArray(int size) {
            return new WebRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written first so a reader can identify the type before the fields; the two creators
        // differ only in whether they skip it.
        parcel.writeString(WebRecordBean.class.getName());
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.webUrl);
        parcel.writeString(this.startWebUrl);
        parcel.writeString(this.mainUrl);
        parcel.writeLong(this.addTime);
        parcel.writeLong(lastCollectTime);
        parcel.writeString(path);
        parcel.writeString(cloudPath);
        parcel.writeString(fileId);
        parcel.writeString(md5);
        parcel.writeLong(lastPushTime);
    }

    // Same read order as the Parcel constructor, but fills an existing bean instead of creating
    // one.
    private static void parseFromParcel(WebRecordBean webRecordBean,Parcel in){
        webRecordBean.id = in.readLong();
        webRecordBean.title = in.readString();
        webRecordBean.content = in.readString();
        webRecordBean.imageUrl = in.readString();
        webRecordBean.webUrl = in.readString();
        webRecordBean.startWebUrl = in.readString();
        webRecordBean.mainUrl = in.readString();
        webRecordBean.addTime = in.readLong();
        webRecordBean.tittle = webRecordBean.title;
        webRecordBean.lastCollectTime = in.readLong();
        webRecordBean.path = in.readString();
        webRecordBean.cloudPath = in.readString();
        webRecordBean.fileId = in.readString();
        webRecordBean.md5 = in.readString();
        webRecordBean.lastPushTime = in.readLong();
    }


    @Override
    public boolean isSame(MediaData data) {
        if (data instanceof WebRecordBean){
            return TextUtils.equals(webUrl,((WebRecordBean) data).webUrl);
        }
        return false;
    }

    @Override
    public String getFileName() {
        // Computed once as the MD5 of webUrl plus ".link" and cached in fileName, so a later
        // change to webUrl does not alter it.
        if (TextUtils.isEmpty(fileName)){
            fileName = Md5Util.md5(webUrl)+".link";
            return fileName;
        }
        return fileName;
    }

    public static String subWebUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] split = url.split("\\?");

        return split[0];
    }

    // Copies the page fields and addTime only; id, mainUrl and tittle keep their values, so call
    // updateMainUrl when webUrl changes.
    public void set(WebRecordBean webRecordBean) {
        title = webRecordBean.title;
        content = webRecordBean.content;
        imageUrl = webRecordBean.imageUrl;
        webUrl = webRecordBean.webUrl;
        startWebUrl = webRecordBean.startWebUrl;
        addTime = webRecordBean.addTime;
    }

    public void updateMainUrl() {
        // A null webUrl leaves any previous mainUrl in place.
        if (webUrl != null) {
            mainUrl = subWebUrl(webUrl);
        }
    }

    // Reports true regardless of path or cloud state.
    @Override
    public boolean isExist() {

        return true;
    }



    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact class, so a subclass instance never equals a WebRecordBean.
        if (obj == null || WebRecordBean.class != obj.getClass()) return false;
        WebRecordBean webRecordBean = (WebRecordBean) obj;
        // equal when either the fileId or the webUrl is non-empty and matches
        return !((TextUtils.isEmpty(fileId)|| !TextUtils.equals(fileId, webRecordBean.fileId))
                && (TextUtils.isEmpty(webUrl)||!TextUtils.equals(webUrl,webRecordBean.webUrl)));
    }

    @Override
    public int hashCode() {
        // Beans can be equal through either fileId or webUrl, so no single field can feed the hash.
        return 0;
    }
}
