package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.GetPersonalDataOptionsBean;

import java.util.List;

/** The choices of one of the profile's option lists (interests, character labels). */
public class GetPersonalDataOptionsResponse extends BaseResponse {

    private List<GetPersonalDataOptionsBean> list;

    public List<GetPersonalDataOptionsBean> getList() {
        return list;
    }

    public void setList(List<GetPersonalDataOptionsBean> list) {
        this.list = list;
    }
}
