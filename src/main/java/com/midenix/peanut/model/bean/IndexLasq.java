/*
 * Holds one home-feed user card as plain fields with a getter and setter each; nothing is derived
 * or checked, so an unset field stays at its default, 0 or null.
 */
package com.midenix.peanut.model.bean;

/**
 * A user card of the Yuanquan home feed: the user's picture, name, age and area.
 */
public class IndexLasq {

    /**
     * A numeric id, where the other user beans here carry user ids as strings.
     */
    private long uid;
    private String userName;
    private String icon;
    private int age;
    private String area;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
