package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * One choice of the profile's option lists (an interest, a character label): its id and name, and
 * for an interest the greetings offered through it (sentence; commonSentence when the greeter
 * shares it).
 */
public class GetPersonalDataOptionsBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String sentence;
    private String commonSentence;

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getCommonSentence() {
        return commonSentence;
    }

    public void setCommonSentence(String commonSentence) {
        this.commonSentence = commonSentence;
    }
}
