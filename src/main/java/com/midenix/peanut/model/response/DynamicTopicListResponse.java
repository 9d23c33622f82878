package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.DynamicTopic;

import java.util.List;

/**
 * The topics posts of one kind can be published in.
 */
public class DynamicTopicListResponse extends BaseResponse {

    private List<DynamicTopic> list;

    public List<DynamicTopic> getList() {
        return list;
    }

    public void setList(List<DynamicTopic> list) {
        this.list = list;
    }
}
