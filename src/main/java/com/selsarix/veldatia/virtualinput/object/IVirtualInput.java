/*
 * Carries six public fields: type code and name, scene, url, client id and a state JSON string. It
 * can be passed between components either by Java serialization or as an Android Parcel. The
 * no-arg constructor leaves the defaults: type 0, "DEFAULT", "default" and empty strings.
 */
package com.selsarix.veldatia.virtualinput.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IVirtualInput implements Serializable, Parcelable {
    public int type = 0;
    public String typeName = "DEFAULT";
    public String scene = "default";
    public String url = "";
    public String clientId = "";
    public String stateJson = "";


    public IVirtualInput() {
    }

    public IVirtualInput(int type, String typeName, String scene, String url, String clientId, String stateJson) {
        this.type = type;
        this.typeName = typeName;
        this.scene = scene;
        this.url = url;
        this.clientId = clientId;
        this.stateJson = stateJson;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in one place without the other shifts every later value.
     */
    protected IVirtualInput(Parcel in) {
        type = in.readInt();
        typeName = in.readString();
        scene = in.readString();
        url = in.readString();
        clientId = in.readString();
        stateJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(scene);
        dest.writeString(url);
        dest.writeString(clientId);
        dest.writeString(stateJson);
    }

    @Override
    public String toString() {
        // typeName is left out of this text.
        final StringBuffer sb = new StringBuffer("VirtualInput={");
        sb.append("type=").append(type);
        sb.append(", scene='").append(scene).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", clientId='").append(clientId).append('\'');
        sb.append(", stateJson='").append(stateJson).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<IVirtualInput> CREATOR = new Creator<IVirtualInput>() {
        @Override
        public IVirtualInput createFromParcel(Parcel in) {
            return new IVirtualInput(in);
        }

        @Override
        public IVirtualInput[] newArray(int size) {
            return new IVirtualInput[size];
        }
    };
}
