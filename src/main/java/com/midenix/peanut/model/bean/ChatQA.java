package com.midenix.peanut.model.bean;

/**
 * The body of a question message of the chat (JSON): the question, or for a voice question its
 * file and length as "path_seconds".
 */
public class ChatQA {

    private String q;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }
}
