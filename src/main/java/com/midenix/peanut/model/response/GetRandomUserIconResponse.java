package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * Avatars of random users of one sex (sex), for the encounter's start screen.
 */
public class GetRandomUserIconResponse extends BaseResponse {

    public int sex;
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
