package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.QaView;

/**
 * A question for the user to answer; none (errorCode -26) when every question is answered.
 */
public class GetRandomQuestionResponse extends BaseResponse {

    private QaView qaView;

    public QaView getQaView() {
        return qaView;
    }

    public void setQaView(QaView qaView) {
        this.qaView = qaView;
    }
}
