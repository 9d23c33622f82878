package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.QaView;

/**
 * A question the signed-in user has not answered yet.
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
