/*
 * Carries two separate topic lists from one topic-list response: one read through the
 * BbsTopTopicView accessors and one through the BbsTopicView accessors. The two lists are
 * independent fields, and neither getter merges or copies the other.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.BbsTopicView;

import java.util.List;

public class GetBbsTopicListResponse extends BaseResponse {

    public List<BbsTopicView> getBbsTopTopicViewList() {
        return bbsTopTopicViewList;
    }

    public void setBbsTopTopicViewList(List<BbsTopicView> bbsTopTopicViewList) {
        this.bbsTopTopicViewList = bbsTopTopicViewList;
    }

    /**
     * Backs getBbsTopTopicViewList and setBbsTopTopicViewList above.
     */
    private List<BbsTopicView> bbsTopTopicViewList;
    private List<BbsTopicView> bbsTopicViewList;

    public List<BbsTopicView> getBbsTopicViewList() {
        return bbsTopicViewList;
    }

    public void setBbsTopicViewList(List<BbsTopicView> bbsTopicViewList) {
        this.bbsTopicViewList = bbsTopicViewList;
    }


}
