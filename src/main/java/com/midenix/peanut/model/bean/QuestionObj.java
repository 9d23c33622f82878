/*
 * Bundles a question's text with its answer choices so it can travel in a Parcel. writeToParcel
 * and the parcel constructor both handle content first and answers second, and each answer goes
 * through QuestionObjItem.CREATOR.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The question a user attached to her praise, with the answers to choose from.
 */
public class QuestionObj implements Parcelable {

    public String content;
    public ArrayList<QuestionObjItem> answers;

    public QuestionObj() {
    }

    protected QuestionObj(Parcel in) {
        content = in.readString();
        // Depends on QuestionObjItem.CREATOR reading exactly what QuestionObjItem.writeToParcel
        // writes.
        answers = in.createTypedArrayList(QuestionObjItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeTypedList(answers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionObj> CREATOR = new Creator<QuestionObj>() {
        @Override
        public QuestionObj createFromParcel(Parcel in) {
            return new QuestionObj(in);
        }

        @Override
        public QuestionObj[] newArray(int size) {
            return new QuestionObj[size];
        }
    };
}
