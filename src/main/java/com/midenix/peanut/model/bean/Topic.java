package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A topic users can follow. state is 1 while it is not chosen and 0 once chosen.
 */
public class Topic implements Serializable {

    private int guid;
    private String name;
    private int state;

    public int getGuid() {
        return guid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
