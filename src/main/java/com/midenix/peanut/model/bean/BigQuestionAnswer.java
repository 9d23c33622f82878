package com.midenix.peanut.model.bean;

/**
 * One answer of the 15-second question (爱情大拷问): its id and its text.
 */
public class BigQuestionAnswer {

    private long guid;
    private String content;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
