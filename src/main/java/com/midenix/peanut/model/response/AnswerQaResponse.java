package com.midenix.peanut.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TemplateObjItem;

import java.util.ArrayList;

/**
 * The answer to the question a user attached to a praise. opStatus 3 or 5: the answer agreed with
 * the asker's, and obj holds greetings to send; any other: it did not.
 */
public class AnswerQaResponse extends BaseResponse implements Parcelable {

    public int opStatus;
    public ArrayList<TemplateObjItem> obj;

    public AnswerQaResponse() {
    }

    protected AnswerQaResponse(Parcel in) {
        opStatus = in.readInt();
        obj = in.createTypedArrayList(TemplateObjItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(opStatus);
        dest.writeTypedList(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnswerQaResponse> CREATOR = new Creator<AnswerQaResponse>() {
        @Override
        public AnswerQaResponse createFromParcel(Parcel in) {
            return new AnswerQaResponse(in);
        }

        @Override
        public AnswerQaResponse[] newArray(int size) {
            return new AnswerQaResponse[size];
        }
    };
}
