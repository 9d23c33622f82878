package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.CollectTruthQuestionBean;

import java.util.List;

/**
 * The truth questions with their answers and the signed-in user's supplements and access texts.
 */
public class TruthGetFastUploadResponse extends BaseResponse {

    private List<CollectTruthQuestionBean> list;

    public List<CollectTruthQuestionBean> getList() {
        return list;
    }

    public void setList(List<CollectTruthQuestionBean> list) {
        this.list = list;
    }
}
