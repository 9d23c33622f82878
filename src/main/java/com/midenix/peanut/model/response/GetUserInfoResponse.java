package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserView;

/**
 * Another user's profile, with the counts of notes and answered questions; msgPrivilege is 1 once
 * the signed-in user has greeted that user.
 */
public class GetUserInfoResponse extends BaseResponse {

    private UserView userView;
    private int msgPrivilege;
    private int notesCount;
    private int userQACount;

    public UserView getUserView() {
        return userView;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }

    public int getMsgPrivilege() {
        return msgPrivilege;
    }

    public void setMsgPrivilege(int msgPrivilege) {
        this.msgPrivilege = msgPrivilege;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public int getUserQACount() {
        return userQACount;
    }

    public void setUserQACount(int userQACount) {
        this.userQACount = userQACount;
    }
}
