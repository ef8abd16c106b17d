/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so any field added later must be handled in both, in the same order.
 */
package com.selsarix.tvpi.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment request sent to the pay service: carried as a parcel.
 */
public class CCPayReq implements Parcelable {

    public CCPayReq() {
    }

    protected CCPayReq(Parcel in) {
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
    public static final Creator<CCPayReq> CREATOR = new Creator<CCPayReq>() {
        @Override
        public CCPayReq createFromParcel(Parcel in) {
            return new CCPayReq(in);
        }

        @Override
        public CCPayReq[] newArray(int size) {
            return new CCPayReq[size];
        }
    };
}
