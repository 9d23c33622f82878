package com.midenix.peanut.model.request;

/**
 * Asks for the signed-in user's own profile, with the sizes its small and big photos are wanted in.
 */
public class GetMeUserInfoRequest {

    private int smallWidth;
    private int smallHeight;
    private int bigWidth;
    private int bigHeight;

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
}
