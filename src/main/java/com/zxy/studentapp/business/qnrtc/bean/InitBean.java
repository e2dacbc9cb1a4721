/*
 * Carries a session's setup data (user identity, nickname, portrait, lecturer list, flags and a
 * set of server endpoint URLs) and moves it between components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the fields in one fixed order, and CREATOR invokes that
 * constructor when a reader such as getParcelableExtra rebuilds the object. Getters return stored
 * values unchanged except getPortraitUri, which rewrites the portrait path. The public no-argument
 * constructor leaves every field at its default for callers that fill it through setters.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zxy.studentapp.common.constants.GlobalConstants;

import java.util.List;

public class InitBean implements Parcelable {

    private String genseeId;
    private String userId;
    private String accessUrl;
    private String detailUrl;
    private String joinUrl;
    private String nickName;
    private String portraitUri;
    private String userListUrl;
    private String transPowerUrl;
    private String banMemberUrl;
    private String liveStatusUrl;
    /**
     * The only numeric identifier; it is written with writeLong and read with readLong, unlike the
     * string userId.
     */
    private long uid;
    private String playTerminal;
    private String sizeUrl;
    private String quitUrl;
    private String isLecturer;
    private String putmobileUrl;
    private boolean isMobilePublish;
    private List<LectureBean> lecturers;
    private String totalBanUrl;

    public String getQuitUrl() {
        return quitUrl;
    }

    public void setQuitUrl(String quitUrl) {
        this.quitUrl = quitUrl;
    }

    public String getSizeUrl() {
        return sizeUrl;
    }

    public void setSizeUrl(String sizeUrl) {
        this.sizeUrl = sizeUrl;
    }

    /**
     * The accessor names drop the trailing r of the field isLecturer, and the value is a String,
     * not a boolean.
     */
    public String getIsLecture() {
        return isLecturer;
    }

    public void setIsLecture(String isLecturer) {
        this.isLecturer = isLecturer;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPlayTerminal() {
        return playTerminal;
    }

    public void setPlayTerminal(String playTerminal) {
        this.playTerminal = playTerminal;
    }

    public String getPutmobileUrl() {
        return putmobileUrl;
    }

    public void setPutmobileUrl(String putmobileUrl) {
        this.putmobileUrl = putmobileUrl;
    }

    public String getLiveStatusUrl() {
        return liveStatusUrl;
    }

    public void setLiveStatusUrl(String liveStatusUrl) {
        this.liveStatusUrl = liveStatusUrl;
    }

    public List<LectureBean> getLecturers() {
        return lecturers;
    }

    public void setLecturers(List<LectureBean> lecturers) {
        this.lecturers = lecturers;
    }

    public boolean isMobilePublish() {
        return isMobilePublish;
    }

    public void setMobilePublish(boolean mobilePublish) {
        isMobilePublish = mobilePublish;
    }

    public String getBanMemberUrl() {
        return banMemberUrl;
    }

    public void setBanMemberUrl(String banMemberUrl) {
        this.banMemberUrl = banMemberUrl;
    }

    public String getTotalBanUrl() {
        return totalBanUrl;
    }

    public void setTotalBanUrl(String totalBanUrl) {
        this.totalBanUrl = totalBanUrl;
    }

    public String getTransPowerUrl() {
        return transPowerUrl;
    }

    public void setTransPowerUrl(String transPowerUrl) {
        this.transPowerUrl = transPowerUrl;
    }

    public String getUserListUrl() {
        return userListUrl;
    }

    public void setUserListUrl(String userListUrl) {
        this.userListUrl = userListUrl;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public void setJoinUrl(String joinUrl) {
        this.joinUrl = joinUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUri() {
        // Returns the text "null" when no portrait is stored, and the value unchanged when it
        // contains "http" anywhere. Otherwise it returns GlobalConstants.backendUrl plus "/" plus
        // the value, so "img/a.png" becomes backendUrl + "/img/a.png". The parcel code writes the
        // raw field, so this rewriting happens on every read and is never stored.
        return portraitUri == null ? "null" : portraitUri.contains("http") ? portraitUri : GlobalConstants.backendUrl + "/" + portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    /**
     * Zero because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since Parcel stores values
        // without names; adding, removing or reordering a write without the matching read shifts
        // every later field.
        dest.writeString(this.genseeId);
        dest.writeString(this.userId);
        dest.writeString(this.accessUrl);
        dest.writeString(this.detailUrl);
        dest.writeString(this.joinUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.portraitUri);
        dest.writeString(this.userListUrl);
        dest.writeString(this.transPowerUrl);
        dest.writeString(this.banMemberUrl);
        dest.writeString(this.liveStatusUrl);
        dest.writeLong(this.uid);
        dest.writeString(this.playTerminal);
        dest.writeString(this.sizeUrl);
        dest.writeString(this.quitUrl);
        dest.writeString(this.isLecturer);
        dest.writeString(this.putmobileUrl);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isMobilePublish ? (byte) 1 : (byte) 0);
        // writeTypedList records a null list as a marker and createTypedArrayList turns it back
        // into null, so a null lecturer list survives the round trip; each element is written by
        // LectureBean itself.
        dest.writeTypedList(this.lecturers);
        // totalBanUrl comes last, so a field added later must go at the end on both the write and
        // read sides.
        dest.writeString(this.totalBanUrl);
    }

    public InitBean() {
    }

    protected InitBean(Parcel in) {
        this.genseeId = in.readString();
        this.userId = in.readString();
        this.accessUrl = in.readString();
        this.detailUrl = in.readString();
        this.joinUrl = in.readString();
        this.nickName = in.readString();
        this.portraitUri = in.readString();
        this.userListUrl = in.readString();
        this.transPowerUrl = in.readString();
        this.banMemberUrl = in.readString();
        this.liveStatusUrl = in.readString();
        this.uid = in.readLong();
        this.playTerminal = in.readString();
        this.sizeUrl = in.readString();
        this.quitUrl = in.readString();
        this.isLecturer = in.readString();
        this.putmobileUrl = in.readString();
        this.isMobilePublish = in.readByte() != 0;
        this.lecturers = in.createTypedArrayList(LectureBean.CREATOR);
        this.totalBanUrl = in.readString();
    }

    /**
     * Required by Parcelable; newArray only allocates an empty array of the given size.
     */
    public static final Creator<InitBean> CREATOR = new Creator<InitBean>() {
        @Override
        public InitBean createFromParcel(Parcel source) {
            return new InitBean(source);
        }

        @Override
        public InitBean[] newArray(int size) {
            return new InitBean[size];
        }
    };
}
