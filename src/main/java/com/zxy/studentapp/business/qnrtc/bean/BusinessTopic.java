/*
 * Moves an id and a name through a Parcel. CREATOR rebuilds the object with the protected
 * constructor, which reads the two strings in the order writeToParcel wrote them.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关联专题: an entry of the live detail, carried in a Parcel with it.
 */
public class BusinessTopic implements Parcelable {
    private String id;
    private String name;

    public BusinessTopic() {
    }

    protected BusinessTopic(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the constructor above; otherwise id and name come back
        // exchanged.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single objects and arrays from
     * a Parcel.
     */
    public static final Creator<BusinessTopic> CREATOR = new Creator<BusinessTopic>() {
        @Override
        public BusinessTopic createFromParcel(Parcel source) {
            return new BusinessTopic(source);
        }

        @Override
        public BusinessTopic[] newArray(int size) {
            return new BusinessTopic[size];
        }
    };
}
