/*
 * Pairs paging (page, size) with a picture size and the id of the user whose notes are wanted.
 * Every accessor stores or returns its value unchanged.
 */
package com.midenix.peanut.model.request;

/**
 * Asks for a page of a user's notes, with the size their photos are wanted in.
 */
public class GetUserNotesListRequest {

    /**
     * All four ints start at 0, so a request built without its setters asks for page 0 of size 0.
     */
    private int page;
    private int size;
    private int width;
    private int height;
    private String lookUserId;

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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLookUserId() {
        return lookUserId;
    }

    public void setLookUserId(String lookUserId) {
        this.lookUserId = lookUserId;
    }
}
