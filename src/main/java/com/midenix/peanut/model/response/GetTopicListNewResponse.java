package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.DynamicTopic;

import java.util.List;

/** All topics of the topic square, of each kind of post. */
public class GetTopicListNewResponse extends BaseResponse {

    private List<DynamicTopic> list;

    public List<DynamicTopic> getList() {
        return list;
    }

    public void setList(List<DynamicTopic> list) {
        this.list = list;
    }
}
