/*
 * Boxes one Parcelable, or null, as a Parcelable of its own. writeToParcel hands the value to
 * writeParcelable, which stores its class name with it, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package veldatia.channel.iot.utils.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one Parcelable value (or null) across a Binder call.
 */
public class ParcelableObject implements Parcelable {

    private final Parcelable value;

    public ParcelableObject(Parcelable value) {
        this.value = value;
    }

    public Parcelable getValue() {
        return value;
    }

    protected ParcelableObject(Parcel in) {
        // The stored class is looked up through this class's loader, which must be able to load it
        // for the read to succeed.
        value = in.readParcelable(ParcelableObject.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(value, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelableObject> CREATOR = new Creator<ParcelableObject>() {
        @Override
        public ParcelableObject createFromParcel(Parcel in) {
            return new ParcelableObject(in);
        }

        @Override
        public ParcelableObject[] newArray(int size) {
            return new ParcelableObject[size];
        }
    };
}
