package com.midenix.peanut.model.bean;

import java.util.ArrayList;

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

    /**
     * As a space's note list shows a note: its id, its type (2 a topic post, 3 a question
     * answered, else a note with photos), the topic or question it belongs to, when it was
     * published, its photos, how many praised it and isPraiseId 1 once the viewer did.
     */
    private String notesId;
    private int notesType;
    private String topicId;
    private String qaId;
    private long publishTime;
    private String topicContent;
    private String question;
    private ArrayList<ImageView> notesPhotos;
    private int praiseCount;
    private int isPraiseId;

    public String getNotesId() {
        return notesId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }

    public int getNotesType() {
        return notesType;
    }

    public void setNotesType(int notesType) {
        this.notesType = notesType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getQaId() {
        return qaId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<ImageView> getNotesPhotos() {
        return notesPhotos;
    }

    public void setNotesPhotos(ArrayList<ImageView> notesPhotos) {
        this.notesPhotos = notesPhotos;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraiseId() {
        return isPraiseId;
    }

    public void setIsPraiseId(int isPraiseId) {
        this.isPraiseId = isPraiseId;
    }

    /** Counts count more praises of the note. */
    public void increatePraiseCount(int count) {
        praiseCount += count;
    }
}
