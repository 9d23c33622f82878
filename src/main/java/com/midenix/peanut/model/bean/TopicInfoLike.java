package com.midenix.peanut.model.bean;

/**
 * A post (content) the signed-in user liked, kept in the local like table: the row's id and the
 * liked content's id.
 */
public class TopicInfoLike {

    private long id;
    private long contentId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
}
