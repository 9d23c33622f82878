package com.midenix.peanut.model.bean;

/**
 * A note a user has written: its text and the url of its first photo.
 */
public class UserNotesView {

    private String notesContent;
    private String firstPhoto;

    public String getNotesContent() {
        return notesContent;
    }

    public void setNotesContent(String notesContent) {
        this.notesContent = notesContent;
    }

    public String getFirstPhoto() {
        return firstPhoto;
    }

    public void setFirstPhoto(String firstPhoto) {
        this.firstPhoto = firstPhoto;
    }
}
