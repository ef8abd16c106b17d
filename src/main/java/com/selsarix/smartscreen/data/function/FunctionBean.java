/*
 * Describes one tile, builds its route string from type, id and target, and can travel by
 * serialization or inside a Parcel.
 */
package com.selsarix.smartscreen.data.function;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One tile of a server-driven list: what it shows and where it leads. The route is
 * type://id/target, for example np://com.selsarix.smart.localpicture/index or
 * https://www.tvshop.example/activity/ss_buy_new/.
 */
public class FunctionBean implements Serializable, Parcelable {
    public String id;
    public String type;
    public String name;
    public String icon;
    public String subtitle;
    public String target;
    public int quantity;
    public Map<String, String> params;

    public String uri() {
        StringBuilder uri = new StringBuilder();
        uri.append(type).append("://").append(id);
        if (!TextUtils.isEmpty(target)) {
            if (!target.startsWith("/")) {
                uri.append('/');
            }
            uri.append(target);
        }
        return uri.toString();
    }

    public FunctionBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; readHashMap returns an untyped map, so the
     * String types of params rest on what the writer stored.
     */
    protected FunctionBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        name = in.readString();
        icon = in.readString();
        subtitle = in.readString();
        target = in.readString();
        quantity = in.readInt();
        params = in.readHashMap(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(subtitle);
        dest.writeString(target);
        dest.writeInt(quantity);
        // A null params is written as null, so the reading side gets params back as null too.
        dest.writeMap(params == null ? null : new HashMap<>(params));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FunctionBean> CREATOR = new Creator<FunctionBean>() {
        @Override
        public FunctionBean createFromParcel(Parcel in) {
            return new FunctionBean(in);
        }

        @Override
        public FunctionBean[] newArray(int size) {
            return new FunctionBean[size];
        }
    };
}
