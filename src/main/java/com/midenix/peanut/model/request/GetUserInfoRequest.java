/*
 * Carries two picture sizes, each as its own width and height, plus the id of the profile being
 * looked at. The accessors only store and return these values.
 */
package com.midenix.peanut.model.request;

/**
 * Asks for another user's profile (lookUserId), with the sizes its small and big photos are wanted
 * in.
 */
public class GetUserInfoRequest {

    /**
     * The small and big pairs are unrelated fields, so one size can be set without the other, and
     * an unset one reads 0.
     */
    private int smallWidth;
    private int smallHeight;
    private int bigWidth;
    private int bigHeight;
    /**
     * lookUserId is a String id, not a long, and stays null until set.
     */
    private String lookUserId;

    public int getSmallWidth() {
        return smallWidth;
    }

    public void setSmallWidth(int smallWidth) {
        this.smallWidth = smallWidth;
    }

    public int getSmallHeight() {
        return smallHeight;
    }

    public void setSmallHeight(int smallHeight) {
        this.smallHeight = smallHeight;
    }

    public int getBigWidth() {
        return bigWidth;
    }

    public void setBigWidth(int bigWidth) {
        this.bigWidth = bigWidth;
    }

    public int getBigHeight() {
        return bigHeight;
    }

    public void setBigHeight(int bigHeight) {
        this.bigHeight = bigHeight;
    }

    public String getLookUserId() {
        return lookUserId;
    }

    public void setLookUserId(String lookUserId) {
        this.lookUserId = lookUserId;
    }
}
