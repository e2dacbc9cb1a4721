/*
 * Sends an id and a name through a Parcel. The strings are written id first, then name, and read
 * back in that order by the constructor that CREATOR calls.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程评分: an entry of the live detail, carried in a Parcel with it.
 */
public class LiveCourseScore implements Parcelable {
    private String id;
    private String name;

    public LiveCourseScore() {
    }

    protected LiveCourseScore(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the constructor's read order exactly, or the values land in the wrong
        // fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Android finds this CREATOR by name when it rebuilds this type from a Parcel.
     */
    public static final Creator<LiveCourseScore> CREATOR = new Creator<LiveCourseScore>() {
        @Override
        public LiveCourseScore createFromParcel(Parcel source) {
            return new LiveCourseScore(source);
        }

        @Override
        public LiveCourseScore[] newArray(int size) {
            return new LiveCourseScore[size];
        }
    };
}
