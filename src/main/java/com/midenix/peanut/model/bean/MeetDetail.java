/*
 * Holds one encounter candidate as plain fields behind getters and setters; nothing is derived or
 * checked, so a field that is never filled stays 0 or null.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * A user who answered a man's encounter (偶遇): who she is, as the candidate gallery shows her.
 * uid is the user's id; a pushed candidate gets it from the push's sender.
 */
public class MeetDetail {

    /**
     * A string id, unlike the numeric uid of the home-feed card, so the two can't be compared
     * without converting one of them.
     */
    private String uid;
    private String nickName;
    private String userIcon;
    private int sex;
    private int age;
    private String purpose;
    private String sign;
    /**
     * The setter keeps the object passed in, not a copy, so later changes to that object show
     * through the getter.
     */
    private AudioBean audioSign;
    /**
     * Stored by reference as well: editing the returned list, such as flipping an Interest's check
     * flag, changes this bean's list, and a null list stays null.
     */
    private List<Interest> interests;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public AudioBean getAudioSign() {
        return audioSign;
    }

    public void setAudioSign(AudioBean audioSign) {
        this.audioSign = audioSign;
    }

    public List<Interest> getInterests() {
        return interests;
    }

    public void setInterests(List<Interest> interests) {
        this.interests = interests;
    }
}
