package com.midenix.peanut.model.bean;

/**
 * One question offered to answer: its id (qid) and its text.
 */
public class TopicQuestion {

    private int qid;
    private String content;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
