package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.CommonQAView;
import java.util.List;

/**
 * The questions both the signed-in user and another user answered, with both answers.
 */
public class GetCommonQAListResponse extends BaseResponse {

    private List<CommonQAView> commonQAViewList;

    public List<CommonQAView> getCommonQAViewList() {
        return commonQAViewList;
    }

    public void setCommonQAViewList(List<CommonQAView> commonQAViewList) {
        this.commonQAViewList = commonQAViewList;
    }
}
