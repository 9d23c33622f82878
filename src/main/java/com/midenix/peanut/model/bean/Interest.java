package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * An interest of a user, shown as a tag; type 99 marks the tag that opens the full list. In the
 * interest picker, type is the interest's category, and check marks it chosen. Serializable, as
 * lists of interests travel between screens.
 */
public class Interest implements Serializable {

    private int id;
    private String name;
    private int type;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
