package com.midenix.peanut.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.QuestionObj;
import com.midenix.peanut.model.bean.TemplateObjItem;

import java.util.ArrayList;

/**
 * The answer to thanking or liking back a praise. opStatus says what follows: 1 the praise went
 * back, 2, 3 and 5 the two now like each other (greetings in template), 4 a question to answer
 * first (question), 6 the 15-second question.
 */
public class RevolvePraiseResponse extends BaseResponse implements Parcelable {

    public int opStatus;
    public QuestionObj question;
    public ArrayList<TemplateObjItem> template;

    public RevolvePraiseResponse() {
    }

    protected RevolvePraiseResponse(Parcel in) {
        opStatus = in.readInt();
        question = in.readParcelable(QuestionObj.class.getClassLoader());
        template = in.createTypedArrayList(TemplateObjItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(opStatus);
        dest.writeParcelable(question, flags);
        dest.writeTypedList(template);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RevolvePraiseResponse> CREATOR = new Creator<RevolvePraiseResponse>() {
        @Override
        public RevolvePraiseResponse createFromParcel(Parcel in) {
            return new RevolvePraiseResponse(in);
        }

        @Override
        public RevolvePraiseResponse[] newArray(int size) {
            return new RevolvePraiseResponse[size];
        }
    };
}
