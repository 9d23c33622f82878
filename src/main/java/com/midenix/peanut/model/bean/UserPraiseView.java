package com.midenix.peanut.model.bean;

/**
 * A praise a user has received, with the avatar of the user who gave it.
 */
public class UserPraiseView {

    private String launchUserIcon;

    public String getLaunchUserIcon() {
        return launchUserIcon;
    }

    public void setLaunchUserIcon(String launchUserIcon) {
        this.launchUserIcon = launchUserIcon;
    }
}
