/*
 * Plain data holder for a nearby recommended user: an id, display name and icon, age, and province
 * and city, each exposed by a getter and setter with no checks or conversions.
 */
package com.midenix.peanut.model.bean;

/**
 * A user near the signed-in user, recommended under the praise notifications: who, how old, where.
 */
public class RecommendAreaUser {

    /**
     * A long rather than a String, unlike the userId of RecommendNotesView, so callers comparing
     * the two must convert.
     */
    private long showUserId;
    private String nickName;
    private String userIcon;
    private int age;
    private String province;
    private String city;

    public long getShowUserId() {
        return showUserId;
    }

    public void setShowUserId(long showUserId) {
        this.showUserId = showUserId;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
