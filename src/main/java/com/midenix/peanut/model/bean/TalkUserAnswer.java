package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the editor's interview questions to a user, with the user's answer (null while it is
 * not answered).
 */
public class TalkUserAnswer implements Parcelable {

    private String questionId;
    private String question;
    private String answer;

    public TalkUserAnswer() {
    }

    protected TalkUserAnswer(Parcel in) {
        questionId = in.readString();
        question = in.readString();
        answer = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(question);
        dest.writeString(answer);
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
}
