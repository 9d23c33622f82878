/*
 * Reads the inbox from two places: the phone's store, gathered in full by getConversations, and
 * the server, whose replies come through the callback. No state is kept between calls.
 */
package com.midenix.peanut.model.impl;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.IMsgBoxModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.request.GetPairListRequest;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbox: its conversations on the server and in the phone's conversation store.
 */
public class MsgBoxModelImpl implements IMsgBoxModel {

    @Override
    public List<MessageInboxView> getMsgInBoxFromDb() {
        return getConversations();
    }

    /** All the stored conversations, newest first, read a page at a time. */
    public List<MessageInboxView> getConversations() {
        ArrayList<MessageInboxView> conversations = new ArrayList<MessageInboxView>();
        // Reads pages from 0 until one holds fewer than PAGE_SIZE rows. With a page size of 20 and
        // 45 rows, pages of 20, 20 and 5 are read; with exactly 40 rows, a third, empty page ends
        // the loop.
        for (int page = 0; ; page++) {
            List<MessageInboxView> rows = ContactsContract.getConversations(UIUtils.getContentResolver(), page);
            conversations.addAll(rows);
            if (rows.size() < ContactsContract.PAGE_SIZE) {
                return conversations;
            }
        }
    }

    @Override
    public void getMsgInBoxFromServer(int page, int size, int wide, int high, NetWorkCallBack callBack) {
        NetworkDataApi.getMsgInbox(page, size, wide, high, callBack);
    }

    @Override
    public void deleteMsgInbox(String msgInboxId, NetWorkCallBack callBack) {
        NetworkDataApi.deleteMsgInbox(msgInboxId, callBack);
    }

    @Override
    public void getRecommendArea(int size, NetWorkCallBack callBack) {
        GetPairListRequest request = new GetPairListRequest();
        // The one size is sent as both the width and the height.
        request.setWith(size);
        request.setHeight(size);
        NetworkDataApi.getRecommendArea(request, callBack);
    }
}
