/*
 * Holds one answer choice of a question and flattens it into a Parcel as int, string, int
 * (questionId, content, answerId); the parcel constructor reads them back in that order.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of a question attached to a praise: the question's id, the answer's id and its text.
 */
public class QuestionObjItem implements Parcelable {

    public int questionId;
    public String content;
    /**
     * Unlike the other two fields, answerId is private and reached only through its getter and
     * setter.
     */
    private int answerId;

    public QuestionObjItem() {
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    /**
     * Changing the order or type of any read here without the matching write corrupts every later
     * field.
     */
    protected QuestionObjItem(Parcel in) {
        questionId = in.readInt();
        content = in.readString();
        answerId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeString(content);
        dest.writeInt(answerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionObjItem> CREATOR = new Creator<QuestionObjItem>() {
        @Override
        public QuestionObjItem createFromParcel(Parcel in) {
            return new QuestionObjItem(in);
        }

        @Override
        public QuestionObjItem[] newArray(int size) {
            return new QuestionObjItem[size];
        }
    };
}
