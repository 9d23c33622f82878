/*
 * Holds a page number, a page size and a topic id, each stored and returned as given, with no
 * range checks.
 */
package com.midenix.peanut.model.request;

/**
 * Asks for a page of a topic's comments.
 */
public class GetBbsCommentListRequest {

    /**
     * An unset page or size stays 0, and topicId stays null.
     */
    private int page;
    private int size;
    private String topicId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
