package com.midenix.peanut.model.bean;

import com.midenix.peanut.model.response.GetMedalListResponse;

/**
 * A medal a user has earned: its name and its icon.
 */
public class MedalView {

    private String name;
    private int iconResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /** Which medal or mark it is (its row in a list); its state (0 not earned, 1 earned, 2 waiting); the action offered while not earned. */
    private int position;
    private int state;
    private String unfinishDes;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUnfinishDes() {
        return unfinishDes;
    }

    public void setUnfinishDes(String unfinishDes) {
        this.unfinishDes = unfinishDes;
    }

    /** The counts the medal's progress is read from. */
    private GetMedalListResponse response;

    public GetMedalListResponse getResponse() {
        return response;
    }

    public void setResponse(GetMedalListResponse response) {
        this.response = response;
    }
}
