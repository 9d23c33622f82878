/*
 * Pairs one question with the user's answer and the resulting tag name as plain strings behind
 * getters and setters, with no logic of its own.
 */
package com.midenix.peanut.model.bean;

/**
 * A question the user answered, with the answer given and the tag it earned.
 */
public class UserQAView {

    /**
     * Ids and texts are stored separately, questionId beside questionContent and answerId beside
     * answerContent; each field stays null until its setter runs.
     */
    private String questionId;
    private String questionContent;
    private String answerId;
    private String answerContent;
    private String tagName;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
