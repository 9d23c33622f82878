/*
 * Builds header records, each with an integer type, display text from string resources and an
 * integer tag, and writes them through HeaderContract using the app's ContentResolver.
 * initHeadDataByUser seeds headers from a user profile: types 6, 7 and 3 go through
 * insertHeaderIfMissing, so they are written only when no header of that type is stored yet, while
 * type 8 is written on every call. The update methods each build one header for a single event and
 * write it directly. getAllNeedShowHeader reads back the headers to show for a sender. The class
 * holds no state of its own; everything lives in the store behind HeaderContract.
 */
package com.midenix.peanut.util;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.dao.HeaderContract;
import com.midenix.peanut.model.bean.Chat;
import com.midenix.peanut.model.bean.Header;
import com.midenix.peanut.model.bean.UserView;

import java.util.ArrayList;

public class HeaderManager {
    private static final String TAG = HeaderManager.class.getSimpleName();

    /**
     * Type codes by writer: 1 by updateMsgHeader, 2 by updateGiftHeader, 3 by updateVisitHeader
     * and the visit branch of initHeadDataByUser, 4 by updateLikeHeader, 5 by upPairHeader, and 6,
     * 7 and 8 only by initHeadDataByUser.
     */
    public static final int HEADER_TYPE_1 = 1;
    public static final int HEADER_TYPE_2 = 2;
    public static final int HEADER_TYPE_3 = 3;
    public static final int HEADER_TYPE_4 = 4;
    public static final int HEADER_TYPE_5 = 5;
    public static final int HEADER_TYPE_6 = 6;
    public static final int HEADER_TYPE_7 = 7;
    public static final int HEADER_TYPE_8 = 8;

    /**
     * A null userView skips the three conditional headers but still writes the type 8 header. The
     * conditions are iconStatus equal to -1, userLevel below 80, and visitUnReadNum above 0.
     */
    public static void initHeadDataByUser(UserView userView) {
        //未上传头像的车
        if (userView != null && userView.getIconStatus() == -1) {
            insertHeaderIfMissing(HEADER_TYPE_6, UIUtils.getString(R.string.upload_portrait_text));
        }

        //未完善资料的车
        if (userView != null && userView.getUserLevel() < 80) {

            insertHeaderIfMissing(HEADER_TYPE_7, UIUtils.getString(R.string.userinfo_text));
        }

        //上传图片的车
        Header header = new Header();
        // Type 8 skips the existing-record check, so this write happens on every call, with the
        // same fixed tag 1 that insertHeaderIfMissing uses.
        header.setType(HEADER_TYPE_8);
        header.setValue(UIUtils.getString(R.string.upload_pic_text));
        header.setTag(1);
        HeaderContract.insertHeaderData(UIUtils.getContentResolver(), header);

        //有人看过我的未读人数的车
        if (userView != null && userView.getVisitUnReadNum() > 0) {
            // The unread count is formatted into the text only when no type 3 header exists yet. A
            // later count change does not reach a stored type 3 header by this path;
            // updateVisitHeader writes without the check.
            insertHeaderIfMissing(HEADER_TYPE_3, UIUtils.getString(R.string.visit_text, userView.getVisitUnReadNum()));
        }
    }

    /**
     * Matches on type alone, not tag. If any header of that type exists, only a log line is
     * written and headerValue is dropped; otherwise the new header gets tag 1.
     */
    private static void insertHeaderIfMissing(int type, String headerValue) {
        Header tempHeader = HeaderContract.getHeaderByType(UIUtils.getContentResolver(), type);
        if (tempHeader != null) {
            LogUtil.i(TAG, "has userinfo header data " + tempHeader.getType());
        } else {
            LogUtil.i(TAG, "no header data with type = " + type);
            Header header = new Header();
            header.setType(type);
            header.setValue(headerValue);
            header.setTag(1);
            HeaderContract.insertHeaderData(UIUtils.getContentResolver(), header);
        }
    }

    /**
     * HeaderContract may give null here, so the size is logged only when a list came back, and the
     * null is returned to the caller as is.
     */
    public static ArrayList<Header> getAllNeedShowHeader(int senderId) {
        ArrayList<Header> headers = HeaderContract.getAllHeaderNeedShow(UIUtils.getContentResolver(), senderId);
        if (headers != null) {
            LogUtil.i(TAG, "need to show header size is " + headers.size());
        }
        return headers;
    }

    //有人看过我的车
    public static void updateVisitHeader(int senderId, int visitUnReadNum) {
        // The tag carries the caller's senderId, whereas the headers written by initHeadDataByUser
        // always use tag 1.
        Header header = new Header();
        header.setType(HEADER_TYPE_3);
        header.setValue(UIUtils.getString(R.string.visit_text, visitUnReadNum));
        header.setTag(senderId);
        HeaderContract.insertHeaderData(UIUtils.getContentResolver(), header);
    }

    //有人喜欢你的车
    public static void updateLikeHeader(int senderId) {
        Header header = new Header();
        header.setType(HEADER_TYPE_4);
        header.setValue(UIUtils.getString(R.string.like_text_header));
        header.setTag(senderId);
        HeaderContract.insertHeaderData(UIUtils.getContentResolver(), header);
    }

    public static void updateMsg(Chat chat) {
        // Only chats whose type string equals "-510" produce a header: a gift header with sender
        // id fixed at 1 and the chat's nickname. Other chats and a null chat do nothing.
        if (chat != null && chat.getType().equals("-510")) {
            updateGiftHeader(1, chat.getNickname());
        }

    }

    public static void updateGiftHeader(int senderId, String senderName) {
        Header header = new Header();
        header.setType(HEADER_TYPE_2);
        // An empty sender name falls back to a fixed placeholder word, formatted into the same
        // resource string.
        if (!StringUtil.isEmpty(senderName)) {
            header.setValue(UIUtils.getString(R.string.gift_text_header, senderName));
        } else {
            header.setValue(UIUtils.getString(R.string.gift_text_header, "有人"));
        }
        header.setTag(senderId);
        HeaderContract.insertHeaderData(UIUtils.getContentResolver(), header);
    }

    // 有人发信的车
    public static void updateMsgHeader(int senderId) {
        Header header = new Header();
        header.setType(HEADER_TYPE_1);
        // The unread total is recomputed from the contacts store on each call instead of being
        // passed in. When it is 0 or less, a fixed placeholder character fills the format slot, so
        // the text never shows 0.
        int unReadCount = ContactsContract.statisticsUnreadCount(UIUtils.getContentResolver());
        if (unReadCount > 0) {
            header.setValue(UIUtils.getString(R.string.msg_text_header, unReadCount));
        } else {
            header.setValue(UIUtils.getString(R.string.msg_text_header, "几"));
        }

        header.setTag(senderId);
        HeaderContract.insertHeaderData(UIUtils.getContentResolver(), header);

    }

    /**
     * Writes the caller's header unchanged; unlike the other writers, no type, value or tag is set
     * here.
     */
    public static void updateHeader(Header header) {
        HeaderContract.insertHeaderData(UIUtils.getContentResolver(), header);
    }

    //匹配成功的车
    public static void upPairHeader(int senderId, String headerValue) {
        Header header = new Header();
        header.setType(HEADER_TYPE_5);
        // An empty value is replaced by a fixed default sentence, so a type 5 header never has
        // empty text.
        if (StringUtil.isEmpty(headerValue)) {
            header.setValue("配对成功了,快去看看吧");
        } else {
            header.setValue(headerValue);
        }
        header.setTag(senderId);
        HeaderContract.insertHeaderData(UIUtils.getContentResolver(), header);
    }

}
