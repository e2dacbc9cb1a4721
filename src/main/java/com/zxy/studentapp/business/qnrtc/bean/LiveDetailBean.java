/*
 * Holds a flat record of strings, times, scores, flags and nested lists with plain getters and
 * setters, and implements Parcelable so the record can be passed between Android components.
 * writeToParcel flattens every field into a Parcel in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order; CREATOR calls that constructor when the
 * platform rebuilds the object. Parcel data carries no field names, so the write and read
 * sequences form one contract: adding, removing or reordering a field in one place but not the
 * other shifts every later value into the wrong field. No value is validated or derived here; each
 * is stored as given.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Mutable; setters store references as given, so the lists returned by the list getters are the
 * bean's own lists and changes made to them show up in the bean.
 */
public class LiveDetailBean implements Parcelable {

    /**
     * These strings, like every other field below, are written to and read from the Parcel; none
     * has a default, so each stays null until a setter or the Parcel constructor fills it.
     */
    private String id;
    private String genseeDesc;
    private String planNumber;
    private String webCastId;
    private String relatedGensee;

    private String attendeeJoinUrl;
    private String panelistJoinUrl;
    private String organizerJoinUrl;
    private String organizerToken;
    private String panelistToken;
    private String attendeeToken;
    private String attendeeShortJoinUrl;
    private String cover;
    private String subject;
    private String avgScore;
    private String scoreMemberCount;
    private String totalScore;
    private String clientAttendeeToken;
    private String lecturerDesc;
    /**
     * status, startTime and endTime are primitives, so an unset bean reports 0 for them rather
     * than null; the two times travel through the Parcel as long values.
     */
    private int status;
    private long startTime;
    private String type;
    private long endTime;

    /**
     * Nested Parcelable, written with writeParcelable and rebuilt using LiveCourseScore's class
     * loader, so that type's own Parcel code decides how its fields are stored.
     */
    private LiveCourseScore courseScore;
    private String coverPath;

    /**
     * Boxed Long, unlike the other numeric fields, so it can be null; that is why it is parcelled
     * with writeValue and readValue, which record a type tag and carry null through, instead of
     * writeLong.
     */
    private Long uid;
    /**
     * The three lists go through writeList, which writes each element as a generic value, so the
     * element types must be ones a Parcel can write, such as Parcelable or Serializable.
     */
    private ArrayList<Business> businesses;
    private ArrayList<BusinessTopic> businessTopics;

    /**
     * isObtain and isRecord are ints rather than booleans and travel as ints; this class gives no
     * meaning to any particular value.
     */
    private int isObtain;

    private int isRecord;

    private float courseHour;

    private float credit;

    private ArrayList<LectureBean> lecturers;


    /**
     * The only boolean field; it travels through the Parcel as a single byte, 1 for true and 0 for
     * false.
     */
    private boolean isLecturer;

    private String orId;
    private String paId;
    private String attId;

    private int playTerminal;


    /**
     * Getter and setter follow the boolean bean convention, so code that maps properties by
     * accessor name sees a property called lecturer, not isLecturer.
     */
    public boolean isLecturer() {
        return isLecturer;
    }

    public void setLecturer(boolean lecturer) {
        isLecturer = lecturer;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getOrId() {
        return orId;
    }

    public void setOrId(String orId) {
        this.orId = orId;
    }

    public String getPaId() {
        return paId;
    }

    public void setPaId(String paId) {
        this.paId = paId;
    }

    public String getAttId() {
        return attId;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    public String getOrganizerJoinUrl() {
        return organizerJoinUrl;
    }

    public void setOrganizerJoinUrl(String organizerJoinUrl) {
        this.organizerJoinUrl = organizerJoinUrl;
    }

    public String getOrganizerToken() {
        return organizerToken;
    }

    public void setOrganizerToken(String organizerToken) {
        this.organizerToken = organizerToken;
    }

    public int getPlayTerminal() {
        return playTerminal;
    }

    public void setPlayTerminal(int playTerminal) {
        this.playTerminal = playTerminal;
    }

    public int getIsObtain() {
        return isObtain;
    }

    public void setIsObtain(int isObtain) {
        this.isObtain = isObtain;
    }

    public int getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    public String getAttendeeJoinUrl() {
        return attendeeJoinUrl;
    }

    public void setAttendeeJoinUrl(String attendeeJoinUrl) {
        this.attendeeJoinUrl = attendeeJoinUrl;
    }

    public String getAttendeeShortJoinUrl() {
        return attendeeShortJoinUrl;
    }

    public void setAttendeeShortJoinUrl(String attendeeShortJoinUrl) {
        this.attendeeShortJoinUrl = attendeeShortJoinUrl;
    }

    public String getAttendeeToken() {
        return attendeeToken;
    }

    public void setAttendeeToken(String attendeeToken) {
        this.attendeeToken = attendeeToken;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getClientAttendeeToken() {
        return clientAttendeeToken;
    }

    public void setClientAttendeeToken(String clientAttendeeToken) {
        this.clientAttendeeToken = clientAttendeeToken;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getGenseeDesc() {
        return genseeDesc;
    }

    public void setGenseeDesc(String genseeDesc) {
        this.genseeDesc = genseeDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLecturerDesc() {
        return lecturerDesc;
    }

    public void setLecturerDesc(String lecturerDesc) {
        this.lecturerDesc = lecturerDesc;
    }

    public String getPanelistJoinUrl() {
        return panelistJoinUrl;
    }

    public void setPanelistJoinUrl(String panelistJoinUrl) {
        this.panelistJoinUrl = panelistJoinUrl;
    }

    public String getPanelistToken() {
        return panelistToken;
    }

    public void setPanelistToken(String panelistToken) {
        this.panelistToken = panelistToken;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    public String getRelatedGensee() {
        return relatedGensee;
    }

    public void setRelatedGensee(String relatedGensee) {
        this.relatedGensee = relatedGensee;
    }

    public String getScoreMemberCount() {
        return scoreMemberCount;
    }

    public void setScoreMemberCount(String scoreMemberCount) {
        this.scoreMemberCount = scoreMemberCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebCastId() {
        return webCastId;
    }

    public void setWebCastId(String webCastId) {
        this.webCastId = webCastId;
    }

    public LiveCourseScore getCourseScore() {
        return courseScore;
    }

    public void setCourseScore(LiveCourseScore courseScore) {
        this.courseScore = courseScore;
    }

    public ArrayList<Business> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(ArrayList<Business> businesses) {
        this.businesses = businesses;
    }


    public ArrayList<BusinessTopic> getBusinessTopics() {
        return businessTopics;
    }

    public void setBusinessTopics(ArrayList<BusinessTopic> businessTopics) {
        this.businessTopics = businessTopics;
    }

    public ArrayList<LectureBean> getLecturers() {
        return lecturers;
    }

    public void setLecturers(ArrayList<LectureBean> lecturers) {
        this.lecturers = lecturers;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public float getCourseHour() {
        return courseHour;
    }

    public void setCourseHour(float courseHour) {
        this.courseHour = courseHour;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }


    /**
     * 0 means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor step for step; a new field needs a matching
     * write here and read there at the same position, or every value after it is read into the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.attendeeJoinUrl);
        dest.writeString(this.attendeeShortJoinUrl);
        dest.writeString(this.attendeeToken);
        dest.writeString(this.avgScore);
        dest.writeString(this.clientAttendeeToken);
        dest.writeString(this.cover);
        dest.writeString(this.coverPath);
        dest.writeLong(this.endTime);
        dest.writeString(this.genseeDesc);
        dest.writeString(this.id);
        dest.writeString(this.lecturerDesc);
        dest.writeString(this.panelistJoinUrl);
        dest.writeString(this.panelistToken);
        dest.writeString(this.planNumber);
        dest.writeString(this.relatedGensee);
        dest.writeString(this.scoreMemberCount);
        dest.writeLong(this.startTime);
        dest.writeInt(this.status);
        dest.writeString(this.subject);
        dest.writeString(this.totalScore);
        dest.writeString(this.type);
        dest.writeString(this.webCastId);
        dest.writeFloat(this.courseHour);
        dest.writeFloat(this.credit);
        dest.writeInt(this.isObtain);

        dest.writeInt(this.isRecord);
        dest.writeString(this.organizerToken);
        dest.writeString(this.organizerJoinUrl);
        dest.writeString(this.orId);
        dest.writeString(this.paId);
        dest.writeString(this.attId);
        dest.writeValue(this.uid);
        dest.writeByte(this.isLecturer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playTerminal);
        // flags is passed on so the nested object is written under the same write context as this
        // one.
        dest.writeParcelable(this.courseScore, flags);
        dest.writeList(this.businesses);
        dest.writeList(this.businessTopics);
        dest.writeList(this.lecturers);
    }

    /**
     * Leaves every field at its default, null for objects and 0 or false for primitives, for
     * callers that fill the bean through setters.
     */
    public LiveDetailBean() {
    }

    /**
     * Reads values strictly in the order writeToParcel wrote them; a Parcel produced by any other
     * write sequence yields mismatched fields.
     */
    protected LiveDetailBean(Parcel in) {
        this.attendeeJoinUrl = in.readString();
        this.attendeeShortJoinUrl = in.readString();
        this.attendeeToken = in.readString();
        this.avgScore = in.readString();
        this.clientAttendeeToken = in.readString();
        this.cover = in.readString();
        this.coverPath = in.readString();
        this.endTime = in.readLong();
        this.genseeDesc = in.readString();
        this.id = in.readString();
        this.lecturerDesc = in.readString();
        this.panelistJoinUrl = in.readString();
        this.panelistToken = in.readString();
        this.planNumber = in.readString();
        this.relatedGensee = in.readString();
        this.scoreMemberCount = in.readString();
        this.startTime = in.readLong();
        this.status = in.readInt();
        this.subject = in.readString();
        this.totalScore = in.readString();
        this.type = in.readString();
        this.webCastId = in.readString();
        this.courseHour = in.readFloat();
        this.credit = in.readFloat();
        this.isObtain = in.readInt();
        this.isRecord = in.readInt();
        this.organizerToken = in.readString();
        this.organizerJoinUrl = in.readString();
        this.orId = in.readString();
        this.paId = in.readString();
        this.attId = in.readString();
        // readValue returns Object, hence the cast; a uid written as null comes back as null.
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        // Any non-zero byte counts as true, matching the 1 or 0 written for isLecturer.
        this.isLecturer = in.readByte() != 0;
        this.playTerminal = in.readInt();
        this.courseScore = in.readParcelable(LiveCourseScore.class.getClassLoader());
        // Each list is created fresh before readList fills it, so the rebuilt object's three lists
        // are never null; the class loader lets the Parcel find the element classes.
        this.businesses = new ArrayList<>();
        in.readList(this.businesses, Business.class.getClassLoader());
        this.businessTopics = new ArrayList<>();
        in.readList(this.businessTopics, BusinessTopic.class.getClassLoader());
        this.lecturers = new ArrayList<>();
        in.readList(this.lecturers, LectureBean.class.getClassLoader());
    }

    /**
     * The platform uses this to rebuild instances: createFromParcel delegates to the protected
     * constructor, and newArray only allocates, so a size of 3 gives an array of three null slots.
     */
    public static final Creator<LiveDetailBean> CREATOR = new Creator<LiveDetailBean>() {
        @Override
        public LiveDetailBean createFromParcel(Parcel source) {
            return new LiveDetailBean(source);
        }

        @Override
        public LiveDetailBean[] newArray(int size) {
            return new LiveDetailBean[size];
        }
    };
}
