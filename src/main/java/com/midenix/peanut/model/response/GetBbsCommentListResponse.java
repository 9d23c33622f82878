/*
 * Carries the comment page for a topic as a list of comment views on top of the BaseResponse
 * fields.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.BbsCommentView;

import java.util.List;

public class GetBbsCommentListResponse extends BaseResponse {

    /**
     * Left null until the response parser or setter fills it.
     */
    private List<BbsCommentView> bbsCommentViewList;

    public List<BbsCommentView> getBbsCommentViewList() {
        return bbsCommentViewList;
    }

    public void setBbsCommentViewList(List<BbsCommentView> bbsCommentViewList) {
        this.bbsCommentViewList = bbsCommentViewList;
    }
}
