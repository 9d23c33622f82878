package com.midenix.peanut.model.response;

/**
 * A user one can follow, as a follow list shows one; checked marks a user picked on screen.
 */
public class FollowUserView {

    private long userId;
    private String icon;
    private String nickName;
    private boolean video;
    private boolean honr;
    private boolean checked;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** Has a certified video. */
    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /** Has a certified identity. */
    public boolean isHonr() {
        return honr;
    }

    public void setHonr(boolean honr) {
        this.honr = honr;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** Sex (0 a man), age, sign and purpose, as the followed list shows them. */
    private int sex;
    private int age;
    private String sign;
    private String purpose;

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
