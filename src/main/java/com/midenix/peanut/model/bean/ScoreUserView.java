/*
 * Plain data holder for a user offered for rating: id, nickname, icon, age and a list of tag
 * strings, each exposed by a getter and setter.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * A user offered for rating: the profile a rating card shows, with the user's tags.
 */
public class ScoreUserView {

    private String userId;
    private String nickName;
    private String userIcon;
    private int age;
    /**
     * The list is stored and returned by reference, so it is null when never set, and a caller's
     * changes show up here.
     */
    private List<String> userTagViewList;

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

    public List<String> getUserTagViewList() {
        return userTagViewList;
    }

    public void setUserTagViewList(List<String> userTagViewList) {
        this.userTagViewList = userTagViewList;
    }
}
