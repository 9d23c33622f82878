package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.BlackView;

import java.util.List;

/**
 * The users the signed-in user has blocked, latest first.
 */
public class GetBlackListResponse extends BaseResponse {

    private List<BlackView> list;

    public List<BlackView> getList() {
        return list;
    }

    public void setList(List<BlackView> list) {
        this.list = list;
    }
}
