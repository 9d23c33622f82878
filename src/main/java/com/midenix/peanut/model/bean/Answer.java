/*
 * Holds one answer of a question and carries it between components as a Parcel, writing and
 * reading its five fields in one fixed order.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of a question; isCorrect is 1 for the answer the question counts as right.
 */
public class Answer implements Parcelable {

    private String answerId;
    private String questionId;
    private String answerContent;
    private String tagId;
    /**
     * 1 marks the right answer; the class itself never checks the value.
     */
    private int isCorrect;

    public Answer() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field needs
     * the same change in both places, or values land in the wrong fields.
     */
    protected Answer(Parcel in) {
        answerId = in.readString();
        questionId = in.readString();
        answerContent = in.readString();
        tagId = in.readString();
        isCorrect = in.readInt();
    }

    /**
     * Android rebuilds Answer objects and arrays from a Parcel through this; it must be public,
     * static and named CREATOR.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerId);
        dest.writeString(questionId);
        dest.writeString(answerContent);
        dest.writeString(tagId);
        dest.writeInt(isCorrect);
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }
}
