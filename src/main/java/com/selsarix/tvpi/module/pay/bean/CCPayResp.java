/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so any field added later must be handled in both, in the same order.
 */
package com.selsarix.tvpi.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pay service's answer to a payment request, carried as a parcel.
 */
public class CCPayResp implements Parcelable {

    public CCPayResp() {
    }

    protected CCPayResp(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this public static CREATOR to rebuild the object when unparcelling.
     */
    public static final Creator<CCPayResp> CREATOR = new Creator<CCPayResp>() {
        @Override
        public CCPayResp createFromParcel(Parcel in) {
            return new CCPayResp(in);
        }

        @Override
        public CCPayResp[] newArray(int size) {
            return new CCPayResp[size];
        }
    };
}
