/*
 * Plain mutable record for one user entry, tied to an id and a liveId, with text fields for role
 * and state flags and for display data; it has no parsing, parcelling or other logic of its own.
 */
package com.zxy.studentapp.business.qnrtc.bean;

public class UserListBean {
    private String id;
    private String liveId;
    private String userId;
    /**
     * The role and state fields are Strings, not booleans, so callers compare text values; nothing
     * here checks which values are allowed.
     */
    private String userAdministrator;
    private String userLecturer;
    private String userBanned;
    private String userKicked;
    private String userOnline;
    private String nickname;
    private String portraitUri;

    /**
     * Parameters follow field order and are all Strings, so swapping two arguments compiles
     * without warning and silently stores values in the wrong fields.
     */
    public UserListBean(String id, String liveId, String userId, String userAdministrator, String userLecturer, String userBanned, String userKicked, String userOnline, String nickname, String portraitUri) {
        this.id = id;
        this.liveId = liveId;
        this.userId = userId;
        this.userAdministrator = userAdministrator;
        this.userLecturer = userLecturer;
        this.userBanned = userBanned;
        this.userKicked = userKicked;
        this.userOnline = userOnline;
        this.nickname = nickname;
        this.portraitUri = portraitUri;
    }

    /**
     * Leaves every field null until setters fill it.
     */
    public UserListBean() {
    }

    /**
     * Getters return the stored values exactly as set, with no trimming or defaulting.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAdministrator() {
        return userAdministrator;
    }

    public void setUserAdministrator(String userAdministrator) {
        this.userAdministrator = userAdministrator;
    }

    public String getUserLecturer() {
        return userLecturer;
    }

    public void setUserLecturer(String userLecturer) {
        this.userLecturer = userLecturer;
    }

    public String getUserBanned() {
        return userBanned;
    }

    public void setUserBanned(String userBanned) {
        this.userBanned = userBanned;
    }

    public String getUserKicked() {
        return userKicked;
    }

    public void setUserKicked(String userKicked) {
        this.userKicked = userKicked;
    }

    public String getUserOnline() {
        return userOnline;
    }

    public void setUserOnline(String userOnline) {
        this.userOnline = userOnline;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
