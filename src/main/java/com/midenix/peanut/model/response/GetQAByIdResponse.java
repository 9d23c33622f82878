package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;

/**
 * A question of a user: type 2 with both users' answers when the signed-in user answered it too,
 * otherwise type 1 with the question to answer.
 */
public class GetQAByIdResponse extends BaseResponse {

    private int type;
    private QaView qaView;
    private CommonQAView commonQAView;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public QaView getQaView() {
        return qaView;
    }

    public void setQaView(QaView qaView) {
        this.qaView = qaView;
    }

    public CommonQAView getCommonQAView() {
        return commonQAView;
    }

    public void setCommonQAView(CommonQAView commonQAView) {
        this.commonQAView = commonQAView;
    }
}
