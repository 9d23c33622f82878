/*
 * Carries one recommended note together with the profile of the user who posted it: identity and
 * age, education, location, publish time, the note's type and text, its photos, praise count and
 * whether the signed-in user praised it, plus fields that matter only for particular note types.
 * All state is private with plain getters and setters. Nothing here validates notesType or keeps
 * the type-specific fields in step with it. It is Serializable, and Java serialization requires
 * every field type, including the element type of notesPhotos, to be serializable too.
 */
package com.midenix.peanut.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A note in the recommendation list with its poster: notesType 1 is a picture or text note, 2 a
 * topic the poster wrote in (topicID, topicContent), 3 a question the poster answered (qaId,
 * qaContent).
 */
public class RecommendNotesView implements Serializable {

    private String userId;
    private String nickName;
    private String userIcon;
    private int age;
    private String education;
    /**
     * The array is stored and handed back by reference, so changes a caller makes to it show up in
     * this object.
     */
    private double[] userGEO;
    private long publishTime;
    private String notesId;
    private int notesType;
    private String notesContent;
    /**
     * Also stored and returned by reference, and null until a list is set.
     */
    private ArrayList<ImageView> notesPhotos;
    private int praiseCount;
    /**
     * An int flag rather than a boolean, so callers compare it with a value instead of reading it
     * as true or false.
     */
    private int isPraiseNotes;
    /**
     * topicID and topicContent, like qaId and qaContent, stay null unless set, for note types that
     * do not use them.
     */
    private String topicID;
    private String topicContent;
    private String qaId;
    private String qaContent;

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

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /** The poster's latitude and longitude, or null. */
    public double[] getUserGEO() {
        return userGEO;
    }

    public void setUserGEO(double[] userGEO) {
        this.userGEO = userGEO;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getNotesId() {
        return notesId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }

    public int getNotesType() {
        return notesType;
    }

    public void setNotesType(int notesType) {
        this.notesType = notesType;
    }

    public String getNotesContent() {
        return notesContent;
    }

    public void setNotesContent(String notesContent) {
        this.notesContent = notesContent;
    }

    public ArrayList<ImageView> getNotesPhotos() {
        return notesPhotos;
    }

    public void setNotesPhotos(ArrayList<ImageView> notesPhotos) {
        this.notesPhotos = notesPhotos;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /** 1 when the signed-in user praised the note. */
    public int getIsPraiseNotes() {
        return isPraiseNotes;
    }

    public void setIsPraiseNotes(int isPraiseNotes) {
        this.isPraiseNotes = isPraiseNotes;
    }

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getQaId() {
        return qaId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public String getQaContent() {
        return qaContent;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }
}
