package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.BigQuestionAnswer;

import java.util.List;

/**
 * The 15-second question a user set (爱情大拷问) and the answer the user gave to it, as an answer's
 * guid; empty when the user has not answered.
 */
public class LoveQuestionResponse extends BaseResponse {

    private QuestionObj questionObj;
    private String rightAnswerId;

    public QuestionObj getQuestionObj() {
        return questionObj;
    }

    public void setQuestionObj(QuestionObj questionObj) {
        this.questionObj = questionObj;
    }

    public String getRightAnswerId() {
        return rightAnswerId;
    }

    public void setRightAnswerId(String rightAnswerId) {
        this.rightAnswerId = rightAnswerId;
    }

    /** The question: its id, text and answers. */
    public static class QuestionObj {

        private int questionId;
        private String content;
        private List<BigQuestionAnswer> answers;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<BigQuestionAnswer> getAnswers() {
            return answers;
        }

        public void setAnswers(List<BigQuestionAnswer> answers) {
            this.answers = answers;
        }
    }
}
