package com.midenix.peanut.model.bean;

/**
 * An impression one can send to a user's space, where it flies by as a barrage line.
 */
public class Subtitle {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
