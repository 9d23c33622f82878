package com.midenix.peanut.model.bean;

/**
 * A header line of the inbox (unread messages, visits, likes, gifts, profile prompts): its type
 * (one line a type), its text, whom it is for (tag), when it was written and an extra value.
 */
public class Header {

    private int type;
    private String value;
    private int tag;
    private long tempTime;
    private String ext;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public long getTempTime() {
        return tempTime;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
