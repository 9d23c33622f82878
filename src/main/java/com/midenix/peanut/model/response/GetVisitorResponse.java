package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.VisitorMsgView;

import java.util.ArrayList;

/**
 * A page of the visitors of a user's space, latest visit first.
 */
public class GetVisitorResponse extends BaseResponse {

    private ArrayList<VisitorMsgView> visitorViewList;

    public ArrayList<VisitorMsgView> getVisitorViewList() {
        return visitorViewList;
    }

    public void setVisitorViewList(ArrayList<VisitorMsgView> visitorViewList) {
        this.visitorViewList = visitorViewList;
    }

    /** 1 when the signed-in user is a VIP, who may see the visitors; how many visited in all. */
    private int isVip;
    private int visitAllNum;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getVisitAllNum() {
        return visitAllNum;
    }

    public void setVisitAllNum(int visitAllNum) {
        this.visitAllNum = visitAllNum;
    }
}
