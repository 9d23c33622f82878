package com.midenix.peanut.model.response;

import com.flyup.model.bean.UserInfo;
import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The recommended women and, in the same order, 1 for each one already greeted, else 0.
 */
public class GetCommendGirlsResponse extends BaseResponse {

    private List<UserInfo> list;
    private List<Integer> flags;

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }

    public List<Integer> getFlags() {
        return flags;
    }

    public void setFlags(List<Integer> flags) {
        this.flags = flags;
    }
}
