/*
 * Holds one question, its text and its list of Answer objects, and carries them between Android
 * components as a Parcelable. The parcel constructor reads the fields in the same order
 * writeToParcel writes them: id, then text, then the typed answer list. CREATOR is the entry point
 * Android uses to rebuild instances from a Parcel.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A question with its answers.
 */
public class QaView implements Parcelable {

    private String questionId;
    private String questionContent;
    private List<Answer> answerList;

    public QaView() {
    }

    /**
     * The reads must match writeToParcel exactly; swapping the two strings would quietly swap id
     * and text.
     */
    protected QaView(Parcel in) {
        questionId = in.readString();
        questionContent = in.readString();
        // Each answer is rebuilt through Answer.CREATOR, so Answer's own write and read order must
        // agree too.
        answerList = in.createTypedArrayList(Answer.CREATOR);
    }

    public static final Creator<QaView> CREATOR = new Creator<QaView>() {
        @Override
        public QaView createFromParcel(Parcel in) {
            return new QaView(in);
        }

        @Override
        public QaView[] newArray(int size) {
            return new QaView[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(questionContent);
        dest.writeTypedList(answerList);
    }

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

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }
}
