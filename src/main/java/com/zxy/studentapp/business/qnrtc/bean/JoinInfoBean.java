/*
 * Holds the data returned for joining a live session and passes it between components as a
 * Parcelable. The data covers publish and play URLs, service tokens, user, live and chatroom ids,
 * and integer flags for banned talk, administrator role, status and camera. Getters and setters
 * expose the twelve fields directly. writeToParcel serializes them in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinInfoBean implements Parcelable {

    private String rtmpPublishUrl;
    private String qiniuyunToken;
    private String rtmpPlayUrl;
    private String hlsPlayUrl;
    /**
     * The four int fields (bannedTalk, userAdministrator, status, isOpenCamera) are plain ints
     * with no range check here; an instance built with the no-argument constructor holds 0 in each
     * and null in every String.
     */
    private int bannedTalk;
    private String rongcloudToken;
    private String userId;
    private String liveId;
    private int userAdministrator;
    private String chatroomId;
    private int status;
    private int isOpenCamera;

    public String getRtmpPublishUrl() {
        return rtmpPublishUrl;
    }

    public void setRtmpPublishUrl(String rtmpPublishUrl) {
        this.rtmpPublishUrl = rtmpPublishUrl;
    }

    public String getQiniuyunToken() {
        return qiniuyunToken;
    }

    public void setQiniuyunToken(String qiniuyunToken) {
        this.qiniuyunToken = qiniuyunToken;
    }

    public String getRtmpPlayUrl() {
        return rtmpPlayUrl;
    }

    public void setRtmpPlayUrl(String rtmpPlayUrl) {
        this.rtmpPlayUrl = rtmpPlayUrl;
    }

    public String getHlsPlayUrl() {
        return hlsPlayUrl;
    }

    public void setHlsPlayUrl(String hlsPlayUrl) {
        this.hlsPlayUrl = hlsPlayUrl;
    }

    public int getBannedTalk() {
        return bannedTalk;
    }

    public void setBannedTalk(int bannedTalk) {
        this.bannedTalk = bannedTalk;
    }

    public String getRongcloudToken() {
        return rongcloudToken;
    }

    public void setRongcloudToken(String rongcloudToken) {
        this.rongcloudToken = rongcloudToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getUserAdministrator() {
        return userAdministrator;
    }

    public void setUserAdministrator(int userAdministrator) {
        this.userAdministrator = userAdministrator;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsOpenCamera() {
        return isOpenCamera;
    }

    public void setIsOpenCamera(int isOpenCamera) {
        this.isOpenCamera = isOpenCamera;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved, and Parcel keeps no field names, so this sequence and
        // the reads in the Parcel constructor must stay identical line for line. Otherwise every
        // value after the first mismatch lands in the wrong field or is read with the wrong type.
        dest.writeString(this.rtmpPublishUrl);
        dest.writeString(this.qiniuyunToken);
        dest.writeString(this.rtmpPlayUrl);
        dest.writeString(this.hlsPlayUrl);
        dest.writeInt(this.bannedTalk);
        dest.writeString(this.rongcloudToken);
        dest.writeString(this.userId);
        dest.writeString(this.liveId);
        dest.writeInt(this.userAdministrator);
        dest.writeString(this.chatroomId);
        dest.writeInt(this.status);
        dest.writeInt(this.isOpenCamera);
    }

    public JoinInfoBean() {
    }

    /**
     * Invoked by CREATOR.createFromParcel; it reads exactly twelve values, so any change to
     * writeToParcel needs the same change here.
     */
    protected JoinInfoBean(Parcel in) {
        this.rtmpPublishUrl = in.readString();
        this.qiniuyunToken = in.readString();
        this.rtmpPlayUrl = in.readString();
        this.hlsPlayUrl = in.readString();
        this.bannedTalk = in.readInt();
        this.rongcloudToken = in.readString();
        this.userId = in.readString();
        this.liveId = in.readString();
        this.userAdministrator = in.readInt();
        this.chatroomId = in.readString();
        this.status = in.readInt();
        this.isOpenCamera = in.readInt();
    }

    /**
     * Lookup point for Parcelable readers such as getParcelableExtra; newArray only allocates an
     * empty array.
     */
    public static final Creator<JoinInfoBean> CREATOR = new Creator<JoinInfoBean>() {
        @Override
        public JoinInfoBean createFromParcel(Parcel source) {
            return new JoinInfoBean(source);
        }

        @Override
        public JoinInfoBean[] newArray(int size) {
            return new JoinInfoBean[size];
        }
    };
}
