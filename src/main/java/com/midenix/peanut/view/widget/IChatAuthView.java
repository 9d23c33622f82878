/*
 * Callbacks that a chat authentication screen offers to whatever drives it: refreshing appended
 * template data, scrolling to the last item, payment and ID-upload prompts, and creating template
 * or answer messages tagged with a client message id.
 */
package com.midenix.peanut.view.widget;

import com.midenix.peanut.adapter.ChatAuthAdapter;
import com.midenix.peanut.model.bean.ChatQA;
import com.midenix.peanut.model.bean.TemplateMsg;
import com.midenix.peanut.model.bean.TemplateObjItem;

import java.util.List;

public interface IChatAuthView {
    void onAuthAppendTemplateDataSucc();
    void onReAppendTemplateDataSucc(List<TemplateObjItem> list);
    void setListShowLast();
    void setAdapter(ChatAuthAdapter adapter);
    void showReplyBtn();
    void directPay();
    void needToPay();
    void openUploadIDNo();
    void createTemp(TemplateMsg msg, int clientMsgId);
    void createManTemp(TemplateMsg msg, int clientMsgId);
    void createAns(ChatQA chatQA, int clientMsgId, int msgType);
    void showWaitText();
    /**
     * msgType is a boxed Integer, so it may be null.
     */
    void showBottomBtn(Integer msgType);
}
