/*
 * Parcelable user record: writeToParcel and the Parcel constructor move all seven string fields in
 * one fixed order, and CREATOR rebuilds objects on the receiving side.
 */
package com.selsarix.smartsdk.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as it is handed to other processes and apps over the user service binder.
 */
public class IUserInfo implements Parcelable {
    public String open_id;
    public String accessToken;
    public String nickName;
    public String avatar;
    public String mobile;
    public String gender;
    public String tp_token;

    public IUserInfo() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; any mismatch shifts
     * every later field into the wrong member.
     */
    protected IUserInfo(Parcel in) {
        open_id = in.readString();
        accessToken = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        mobile = in.readString();
        gender = in.readString();
        tp_token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(open_id);
        dest.writeString(accessToken);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(mobile);
        dest.writeString(gender);
        dest.writeString(tp_token);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags are 0.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to unmarshal the class; newArray lets typed
     * arrays be rebuilt too.
     */
    public static final Creator<IUserInfo> CREATOR = new Creator<IUserInfo>() {
        @Override
        public IUserInfo createFromParcel(Parcel in) {
            return new IUserInfo(in);
        }

        @Override
        public IUserInfo[] newArray(int size) {
            return new IUserInfo[size];
        }
    };
}
