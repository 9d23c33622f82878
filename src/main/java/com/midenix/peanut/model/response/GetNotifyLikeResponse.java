package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.NotifyLike;

import java.util.ArrayList;

/**
 * The praises the signed-in user received and has to answer; errorCode -61 when there are none.
 */
public class GetNotifyLikeResponse extends BaseResponse {

    private ArrayList<NotifyLike> notifyLikes;

    public ArrayList<NotifyLike> getNotifyLikes() {
        return notifyLikes;
    }

    public void setNotifyLikes(ArrayList<NotifyLike> notifyLikes) {
        this.notifyLikes = notifyLikes;
    }
}
