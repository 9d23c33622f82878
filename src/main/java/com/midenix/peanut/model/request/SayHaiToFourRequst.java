package com.midenix.peanut.model.request;

/**
 * Greets several users at once with the answer to a question.
 */
public class SayHaiToFourRequst {

    private int questionId;
    private String[] receivers;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String[] getReceivers() {
        return receivers;
    }

    public void setReceivers(String[] receivers) {
        this.receivers = receivers;
    }
}
