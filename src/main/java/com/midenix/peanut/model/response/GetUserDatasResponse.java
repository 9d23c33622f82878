/*
 * Carries one UserDatas object on top of the common BaseResponse answer fields; content stays null
 * until setContent is called.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserDatas;

/**
 * The signed-in user's data: followed ids and balance.
 */
public class GetUserDatasResponse extends BaseResponse {

    private UserDatas content;

    public UserDatas getContent() {
        return content;
    }

    public void setContent(UserDatas content) {
        this.content = content;
    }
}
