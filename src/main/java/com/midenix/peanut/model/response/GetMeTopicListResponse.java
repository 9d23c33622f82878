/*
 * Carries the topics returned for the current user by getMeTopicList.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.BbsTopicView;

import java.util.List;

public class GetMeTopicListResponse extends BaseResponse {

    /**
     * Remains null when the response carries no list.
     */
    private List<BbsTopicView> bbsTopicViewList;

    public List<BbsTopicView> getBbsTopicViewList() {
        return bbsTopicViewList;
    }

    public void setBbsTopicViewList(List<BbsTopicView> bbsTopicViewList) {
        this.bbsTopicViewList = bbsTopicViewList;
    }


}
