package com.midenix.peanut.model.bean;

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
}
