package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserNotifyPairView;

import java.util.ArrayList;

/**
 * Pairings other users made with the signed-in user; errorCode -61/-62 when there are none.
 */
public class GetPairUserNotiListReponse extends BaseResponse {

    private ArrayList<UserNotifyPairView> pairNotiViewList;

    public ArrayList<UserNotifyPairView> getPairNotiViewList() {
        return pairNotiViewList;
    }

    public void setPairNotiViewList(ArrayList<UserNotifyPairView> pairNotiViewList) {
        this.pairNotiViewList = pairNotiViewList;
    }
}
