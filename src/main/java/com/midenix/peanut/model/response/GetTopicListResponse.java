/*
 * Carries one list of Topic entries on top of BaseResponse, with a plain getter and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.Topic;

import java.util.List;

/**
 * The topics users can choose from.
 */
public class GetTopicListResponse extends BaseResponse {

    /**
     * Null until setList is called; getList returns the stored list itself.
     */
    private List<Topic> list;

    public List<Topic> getList() {
        return list;
    }

    public void setList(List<Topic> list) {
        this.list = list;
    }
}
