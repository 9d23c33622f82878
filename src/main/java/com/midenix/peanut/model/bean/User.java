/*
 * Plain Serializable data holder for the signed-in account: user id, mobile number, password, sex,
 * nickname, portrait path, use status, birthday, province and city ids, and the pay flag. Each
 * field has a getter and setter and no validation. Because the class is Serializable, Java
 * serialization writes out every field, the password included.
 */
package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * The account signed in on this phone, as kept in the app's database: its login name and password
 * and the profile the registration fills in.
 */
public class User implements Serializable {

    private String userId;
    private String mobileNo;
    private String password;
    private int sex;
    private String nickName;
    private String portrait_path;
    /**
     * An int status code passed through unchanged.
     */
    private int useStatus;
    /**
     * Kept as a String, so the date format is whatever the caller supplies; nothing parses it
     * here.
     */
    private String birthday;
    /**
     * provinceId and cityId are int ids, and 0 is what they hold when never set.
     */
    private int provinceId;
    private int cityId;
    /** 1 once the user has paid for a membership. */
    private int isPayUser;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait_path() {
        return portrait_path;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getIsPayUser() {
        return isPayUser;
    }

    public void setIsPayUser(int isPayUser) {
        this.isPayUser = isPayUser;
    }
}
