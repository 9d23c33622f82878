package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserView;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic's publishers who are online now (list), and how many they are (count).
 */
public class TopicOnlineResponse extends BaseResponse {

    private int count;
    private List<UserView> list = new ArrayList<UserView>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UserView> getList() {
        return list;
    }

    public void setList(List<UserView> list) {
        this.list = list;
    }
}
