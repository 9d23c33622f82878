/*
 * A serializable holder for one visitor of the signed-in user's space, with a getter and setter
 * per field and no other logic. A field left unset stays null or 0.
 */
package com.midenix.peanut.model.bean;

import java.io.Serializable;

/** A visitor of the signed-in user's space and when the visit was (visitTime, ms as text). */
public class UserVisitorBean implements Serializable {

    private String userId;
    private String nickName;
    private String icon;
    private int sex;
    private int age;
    private String sign;
    private String purpose;
    /**
     * Kept as text here, while VisitorMsgView keeps its visitorTime as a long, so comparing the
     * two needs a conversion.
     */
    private String visitTime;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
