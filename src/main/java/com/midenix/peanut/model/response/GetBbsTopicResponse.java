/*
 * Wraps a single topic view returned for one topic lookup.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.BbsTopicView;

public class GetBbsTopicResponse extends BaseResponse {

    /**
     * null unless the response parser or setter fills it.
     */
    private BbsTopicView bbsTopicView;

    public BbsTopicView getBbsTopicView() {
        return bbsTopicView;
    }

    public void setBbsTopicView(BbsTopicView bbsTopicView) {
        this.bbsTopicView = bbsTopicView;
    }
}
