package com.midenix.peanut.model.bean;

/**
 * How the user first came to know another user: that user's id and the source of the contact,
 * e.g. 40 for a love letter.
 */
public class RelationBean {

    private String userId;
    private int source;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "RelationBean{" +
                "userId='" + userId + '\'' +
                ", source=" + source +
                '}';
    }
}
