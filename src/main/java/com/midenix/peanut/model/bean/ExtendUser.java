package com.midenix.peanut.model.bean;

/**
 * Settings of the signed-in user beyond the profile: isAutoWoman is 1 when praises are answered
 * automatically.
 */
public class ExtendUser {

    private int isAutoWoman;

    public int getIsAutoWoman() {
        return isAutoWoman;
    }

    public void setIsAutoWoman(int isAutoWoman) {
        this.isAutoWoman = isAutoWoman;
    }
}
