package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.CollectView;
import java.util.List;

/**
 * A page of the users the signed-in user follows, the latest first.
 */
public class GetMeCollectResponse extends BaseResponse {

    private List<CollectView> userViewList;

    public List<CollectView> getUserViewList() {
        return userViewList;
    }

    public void setUserViewList(List<CollectView> userViewList) {
        this.userViewList = userViewList;
    }
}
