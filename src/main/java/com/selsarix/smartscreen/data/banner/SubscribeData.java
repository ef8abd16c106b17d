/*
 * Describes one subscribable item and turns it into a launch URI: uri() builds scheme, authority,
 * path and query from type, id, target, params, icon, name and runtime, then caches the string in
 * a transient field. The item moves between components as a Parcelable, written and read in one
 * fixed field order, and can also be Java-serialized. isSame treats two entries as the same when
 * their sub_id values match.
 */
package com.selsarix.smartscreen.data.banner;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.local.Uniqueable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SubscribeData implements Serializable, Parcelable, Uniqueable<SubscribeData> {

    public String bg;
    public String cover;
    public String theme;
    public String id;
    public String icon;
    public String name;
    public String description;
    public String type;
    public String target;
    public String sub_id;
    public boolean is_sub;
    public long sub_num;
    public boolean is_share;
    public Map<String, String> params;

    /**
     * Extra query parameters placed after name; uri() creates this map when it is null and may add
     * the network-force key to it, so calling uri() changes this map.
     */
    public Map<String, String> runtime;

    /**
     * Set by uri() from the built Uri; it is transient and not parceled, so copies of the object
     * lose it.
     */
    public transient String fragment;

    //是否正在订阅
    public boolean subscribing;

    /**
     * Holds the first uri() result; once set, later edits to type, id, target, params, icon, name
     * or runtime do not change what uri() returns. It is not serialized or parceled, so a copy
     * rebuilds it.
     */
    private transient String url;

    public String sub_method;//订阅类型

    public SubscribeData() {
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public String uri() {
        if (url != null) {
            return url;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(type)
                .encodedAuthority(id)
                .path(target);

        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.appendQueryParameter(key, params.get(key));
            }
        }

        if(!TextUtils.isEmpty(icon)){
            builder.appendQueryParameter("icon", icon);
        }
        // name is appended unconditionally, unlike icon, which is skipped when empty.
        builder.appendQueryParameter("name", name);

        if(runtime == null){
            runtime = new HashMap<>();
        }

        // np 类型默认强制走局域网
        if(!runtime.containsKey("RUNTIME_NETWORK_FORCE_KEY")){
            // Only types starting with "np" get FORCE_LAN, and only when the key is not already
            // present, so a runtime value set beforehand wins.
            if(type != null && type.startsWith("np")){
                runtime.put("RUNTIME_NETWORK_FORCE_KEY", "FORCE_LAN");
            }
        }

        // Runtime keys always come last, after params, icon and name.
        for(String key : runtime.keySet()){
            builder.appendQueryParameter(key, runtime.get(key));
        }

        Uri uri = builder.build();
        fragment = uri.getFragment();
        if(!TextUtils.isEmpty(fragment)){
            builder.fragment(fragment);
        }

        url = uri.toString();
        Log.d("SmartSubscribe", "subscribe url=" + url);
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; booleans go as single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bg);
        dest.writeString(this.cover);
        dest.writeString(this.theme);
        dest.writeString(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.target);
        dest.writeString(this.sub_id);
        dest.writeByte(this.is_sub ? (byte) 1 : (byte) 0);
        dest.writeLong(this.sub_num);
        dest.writeByte(this.is_share ? (byte) 1 : (byte) 0);
        // Null maps are written as empty copies, so the reading side gets a non-null map back.
        dest.writeMap(this.params == null ? new HashMap<String, String>() : new HashMap<>(this.params));
        dest.writeMap(this.runtime == null ? new HashMap<String, String>() : new HashMap<>(this.runtime));
    }

    /**
     * Reads fields in the order writeToParcel wrote them; subscribing and sub_method are not in
     * the parcel, so they come back as false and null.
     */
    protected SubscribeData(Parcel in) {
        this.bg = in.readString();
        this.cover = in.readString();
        this.theme = in.readString();
        this.id = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.target = in.readString();
        this.sub_id = in.readString();
        this.is_sub = in.readByte() != 0;
        this.sub_num = in.readLong();
        this.is_share = in.readByte() != 0;
        this.params = in.readHashMap(HashMap.class.getClassLoader());
        this.runtime = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubscribeData> CREATOR = new Parcelable.Creator<SubscribeData>() {
        @Override
        public SubscribeData createFromParcel(Parcel source) {
            return new SubscribeData(source);
        }

        @Override
        public SubscribeData[] newArray(int size) {
            return new SubscribeData[size];
        }
    };


    @Override
    public boolean isSame(SubscribeData data) {
        // Identity rests on sub_id alone; two entries whose sub_id is null also count as the same.
        return TextUtils.equals(sub_id, data.sub_id);
    }
}
