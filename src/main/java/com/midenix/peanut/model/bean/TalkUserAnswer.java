/*
 * Holds one interview question with the user's answer and makes it Parcelable. All four fields are
 * Strings, written in the order _id, questionId, question, answer, and the parcel constructor
 * reads them back in that order. CREATOR rebuilds instances for Android.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question of the editor's interview (小编专访) with the user's answer: _id is the answer's
 * id, empty while the question is unanswered.
 */
public class TalkUserAnswer implements Parcelable {

    /**
     * All four are Strings, so a value that was never set comes through a parcel as null rather
     * than as a default.
     */
    private String _id;
    private String questionId;
    private String question;
    private String answer;

    public TalkUserAnswer() {
    }

    /**
     * Because every value is a string, a mismatch in order would not fail; it would quietly put
     * one field's text into another.
     */
    protected TalkUserAnswer(Parcel in) {
        _id = in.readString();
        questionId = in.readString();
        question = in.readString();
        answer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(questionId);
        dest.writeString(question);
        dest.writeString(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TalkUserAnswer> CREATOR = new Creator<TalkUserAnswer>() {
        @Override
        public TalkUserAnswer createFromParcel(Parcel in) {
            return new TalkUserAnswer(in);
        }

        @Override
        public TalkUserAnswer[] newArray(int size) {
            return new TalkUserAnswer[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
