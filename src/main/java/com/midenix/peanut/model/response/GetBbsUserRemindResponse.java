/*
 * Holds the reminder list for the current user, as returned by getBbsUserRemind.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.BbsUserRemindView;

import java.util.List;

public class GetBbsUserRemindResponse extends BaseResponse {

    /**
     * Stored and returned as the same reference, with no copying in these accessors.
     */
    private List<BbsUserRemindView> remindViewList;

    public List<BbsUserRemindView> getRemindViewList() {
        return remindViewList;
    }

    public void setRemindViewList(List<BbsUserRemindView> remindViewList) {
        this.remindViewList = remindViewList;
    }

}
