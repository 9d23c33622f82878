/*
 * Carries one question that two users both answered, pairing the signed-in user's answer and icon
 * with the looked-at user's. It is Parcelable, so it can be passed through a Bundle. writeToParcel
 * writes the eight String fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. The two lists must stay aligned field for field. The
 * no-argument constructor with the setters builds instances any other way.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question two users both answered: the signed-in user's answer and icon, and the looked-at
 * user's (lookUser...).
 */
public class CommonQAView implements Parcelable {

    private String questionId;
    private String questionContent;
    private String answerId;
    private String answerContent;
    private String userIcon;
    private String lookUserAnswerId;
    private String lookUserAnswerContent;
    private String lookUserIcon;

    public CommonQAView() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. Adding, dropping or
     * moving a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected CommonQAView(Parcel in) {
        questionId = in.readString();
        questionContent = in.readString();
        answerId = in.readString();
        answerContent = in.readString();
        userIcon = in.readString();
        lookUserAnswerId = in.readString();
        lookUserAnswerContent = in.readString();
        lookUserIcon = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the object from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<CommonQAView> CREATOR = new Creator<CommonQAView>() {
        @Override
        public CommonQAView createFromParcel(Parcel in) {
            return new CommonQAView(in);
        }

        @Override
        public CommonQAView[] newArray(int size) {
            // Only allocates an array of the given size with every entry null; createFromParcel
            // fills the entries.
            return new CommonQAView[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(questionContent);
        dest.writeString(answerId);
        dest.writeString(answerContent);
        dest.writeString(userIcon);
        dest.writeString(lookUserAnswerId);
        dest.writeString(lookUserAnswerContent);
        dest.writeString(lookUserIcon);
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

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getLookUserAnswerId() {
        return lookUserAnswerId;
    }

    public void setLookUserAnswerId(String lookUserAnswerId) {
        this.lookUserAnswerId = lookUserAnswerId;
    }

    public String getLookUserAnswerContent() {
        return lookUserAnswerContent;
    }

    public void setLookUserAnswerContent(String lookUserAnswerContent) {
        this.lookUserAnswerContent = lookUserAnswerContent;
    }

    public String getLookUserIcon() {
        return lookUserIcon;
    }

    public void setLookUserIcon(String lookUserIcon) {
        this.lookUserIcon = lookUserIcon;
    }
}
