package com.midenix.peanut.model.bean;

/**
 * An interest of a user, shown as a tag; type 99 marks the tag that opens the full list.
 */
public class Interest {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
