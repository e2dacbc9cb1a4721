/*
 * Parcelable pair of id and name. writeToParcel and the Parcel constructor handle the two strings
 * in the same order, and CREATOR connects the constructor to Android's unparcelling.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 讲师: an entry of the live detail, carried in a Parcel with it.
 */
public class LectureBean implements Parcelable {
    private String id;
    private String name;

    public LectureBean() {
    }

    protected LectureBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first and name second, matching the reads in the constructor; a change on
        // one side only would mix the fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public static final Creator<LectureBean> CREATOR = new Creator<LectureBean>() {
        @Override
        public LectureBean createFromParcel(Parcel source) {
            return new LectureBean(source);
        }

        @Override
        public LectureBean[] newArray(int size) {
            return new LectureBean[size];
        }
    };
}
