package com.midenix.peanut.model.bean;

/**
 * An impression sent to a user's space, one barrage line.
 */
public class UserSubtitle {

    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
