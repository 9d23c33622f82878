package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.MessageInboxView;

import java.util.List;

/**
 * The signed-in user's inbox on the server: a conversation a user, the newest first.
 */
public class GetMsgInboxResponse extends BaseResponse {

    private List<MessageInboxView> listMsgBox;

    public List<MessageInboxView> getListMsgBox() {
        return listMsgBox;
    }

    public void setListMsgBox(List<MessageInboxView> listMsgBox) {
        this.listMsgBox = listMsgBox;
    }
}
