package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * A tag of the user, earned by answering a question; isShow 0 shows it in the profile, 1 hides it.
 */
public class UserTagView implements Serializable {

    private String tagId;
    private String tagName;
    private int isShow;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /** A copy of the tag, to compare against once the tag is changed. */
    public static UserTagView copy(UserTagView tag) {
        UserTagView copy = new UserTagView();
        copy.tagId = tag.tagId;
        copy.tagName = tag.tagName;
        copy.isShow = tag.isShow;
        return copy;
    }

    @Override
    public String toString() {
        return tagName + "(" + isShow + ")";
    }
}
