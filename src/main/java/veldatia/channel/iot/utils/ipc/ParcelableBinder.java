/*
 * Wraps a single IBinder as a Parcelable so it can ride inside an Intent extra or a Bundle.
 * writeToParcel writes it as one strong binder, and the Parcel constructor, reached through
 * CREATOR, reads it back the same way.
 */
package veldatia.channel.iot.utils.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a binder in an Intent extra or a Bundle.
 */
public class ParcelableBinder implements Parcelable {

    private final IBinder binder;

    public ParcelableBinder(IBinder binder) {
        this.binder = binder;
    }

    public IBinder getBinder() {
        return binder;
    }

    protected ParcelableBinder(Parcel in) {
        // A null binder written on the other side comes back as null here.
        binder = in.readStrongBinder();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelableBinder> CREATOR = new Creator<ParcelableBinder>() {
        @Override
        public ParcelableBinder createFromParcel(Parcel in) {
            return new ParcelableBinder(in);
        }

        @Override
        public ParcelableBinder[] newArray(int size) {
            return new ParcelableBinder[size];
        }
    };
}
