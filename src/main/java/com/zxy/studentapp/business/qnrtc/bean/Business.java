/*
 * Carries an id and a name across a Parcel. writeToParcel writes them in that order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关联业务: an entry of the live detail, carried in a Parcel with it.
 */
public class Business implements Parcelable {
    private String id;
    private String name;

    public Business() {
    }

    protected Business(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; swapping either
        // side swaps the two values.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public static final Creator<Business> CREATOR = new Creator<Business>() {
        @Override
        public Business createFromParcel(Parcel source) {
            return new Business(source);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };
}
