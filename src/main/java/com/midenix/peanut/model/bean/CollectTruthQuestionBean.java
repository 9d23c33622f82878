/*
 * Models a truth question and the list of answers under it, as two nested beans of plain
 * properties. The outer bean owns the question's id and text and holds the answers as a list. Each
 * inner CollectTruthAnswerBean carries one answer, with the user's supplement and access text and
 * a review status for each. No method checks or links these values, so a status and its text are
 * set and read independently.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * A truth question (真心话) with its answers; each answer carries the user's supplement and access
 * text and their review status: -1 none sent, 0 waiting, 1 passed, 2 not passed.
 */
public class CollectTruthQuestionBean {

    /**
     * Integer, not int, so an unset id stays null instead of 0; unboxing it while it is null
     * throws NullPointerException.
     */
    private Integer questionId;
    private String question;
    private List<CollectTruthAnswerBean> collectTruthAnswerBeans;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<CollectTruthAnswerBean> getCollectTruthAnswerBeans() {
        return collectTruthAnswerBeans;
    }

    public void setCollectTruthAnswerBeans(List<CollectTruthAnswerBean> collectTruthAnswerBeans) {
        this.collectTruthAnswerBeans = collectTruthAnswerBeans;
    }

    public static class CollectTruthAnswerBean {

        private Integer answerId;
        private String answer;
        private String supply;
        /**
         * Boxed like accessStatus, so a status that was never set reads as null rather than as one
         * of the review values.
         */
        private Integer supplyStatus;
        private String access;
        private Integer accessStatus;

        public Integer getAnswerId() {
            return answerId;
        }

        public void setAnswerId(Integer answerId) {
            this.answerId = answerId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getSupply() {
            return supply;
        }

        public void setSupply(String supply) {
            this.supply = supply;
        }

        public Integer getSupplyStatus() {
            return supplyStatus;
        }

        public void setSupplyStatus(Integer supplyStatus) {
            this.supplyStatus = supplyStatus;
        }

        public String getAccess() {
            return access;
        }

        public void setAccess(String access) {
            this.access = access;
        }

        public Integer getAccessStatus() {
            return accessStatus;
        }

        public void setAccessStatus(Integer accessStatus) {
            this.accessStatus = accessStatus;
        }
    }
}
