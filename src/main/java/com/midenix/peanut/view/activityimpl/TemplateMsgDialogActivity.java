/*
 * Shows a dialog screen offering either canned greeting messages or a set of answers to a
 * question, depending on the opStatus in a response parcel passed through the Intent along with
 * the peer's icon, nick and user id. In greeting mode a tap sends the template through the
 * presenter, records the message and conversation locally, then opens the chat. In question mode a
 * tap posts the chosen answer through NetworkDataApi with this activity as callback. onSuccess
 * then opens AnswerQASuccessDialogActivity tagged "success" or "failure". Both lists are built 500
 * ms after onCreate, by which time the presenter exists.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.QuestionObj;
import com.midenix.peanut.model.bean.TemplateObjItem;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.response.AnswerQaResponse;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.TemplateDialogPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.custome.AnswerViewCom;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateMsgDialogActivity extends BaseActivity implements NetWorkCallBack {

    private TextView titleView;
    LinearLayout answerLayout;
    /**
     * Selects how the "response" extra is read: 1 means an AnswerQaResponse, any other value a
     * RevolvePraiseResponse.
     */
    private int fromType;
    String peerIcon;
    private ArrayList<TemplateObjItem> templateItems;
    TemplateDialogPresenter presenter;
    long showUserId;
    String peerNick;
    /**
     * Set only when fromType is not 1, so the question branch must null-check it.
     */
    private RevolvePraiseResponse praiseResponse;
    /**
     * Copied from whichever response was read; 3 or 5 selects the greeting list, 4 the question
     * list.
     */
    private int opStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_msg_dialog_lagyout);
        // A missing "from" extra defaults to 0 and is treated as a praise response.
        fromType = getIntent().getIntExtra("from" , 0);
        peerIcon = getIntent().getStringExtra("icon");
        showUserId = getIntent().getLongExtra("showuserid" , 0);
        peerNick = getIntent().getStringExtra("nick");
        if (fromType == 1){
            AnswerQaResponse qaResponse = getIntent().getParcelableExtra("response");
            templateItems = qaResponse.obj;
            opStatus = qaResponse.opStatus;
        }else{
            praiseResponse = getIntent().getParcelableExtra("response");
            LogUtil.i(TAG, "the opstatus  ==" + praiseResponse.opStatus);
            templateItems = praiseResponse.template;
            opStatus = praiseResponse.opStatus;
        }
        titleView = (TextView) findViewById(R.id.template_msg_dialog_title);
        answerLayout = (LinearLayout) findViewById(R.id.template_msg_dialog_ans_layout);

        // Any opStatus other than 3, 4 or 5 builds no rows; neither does 4 when the extras came
        // from an AnswerQaResponse, because praiseResponse is then null.
        if ((opStatus == 3 || opStatus == 5) && templateItems != null) {
            //显示模板消息
            titleView.setText("跟她打个招呼吧!");
            // Captured as a final local so the anonymous Runnable can read it.
            final ArrayList<TemplateObjItem> items = templateItems;
            Handler handler = new Handler();
            // Posted on a Handler bound to the main looper, so the rows are added on the UI thread
            // after onCreate returns and the presenter has been assigned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (answerLayout != null){
                        // Clearing first keeps a rerun from stacking duplicate rows.
                        answerLayout.removeAllViews();

                        if (items != null){
                            for (int i = 0; i < items.size() ; i++) {
                                final String content = items.get(i).content;
                                final int guid = items.get(i).guid;

                                AnswerViewCom answerViewCom = new AnswerViewCom(TemplateMsgDialogActivity.this);
                                answerViewCom.setAnsId(guid);
                                answerViewCom.setAnsText(content);
                                answerViewCom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends the chosen template by its guid to the shown user,
                                        // then empties the list so it cannot be tapped twice.
                                        presenter.sendTemplateMsg(guid , showUserId);
                                        if (answerLayout != null) {
                                            answerLayout.removeAllViews();
                                        }
                                        presenter.createLocalMsg(String.valueOf(showUserId), peerNick, peerIcon, content, "1212", 0);
                                        // The conversation record is written only when a current
                                        // user exists, but the chat screen is opened either way.
                                        User user = MyApplication.getInstance().getUser_2();
                                        if (user != null) {
                                            String fromId = user.getUserId();
                                            String toId = String.valueOf(showUserId);
                                            MessageView createMsg = new MessageView();
                                            createMsg.setMsgType("12");
                                            createMsg.setSendTime(System.currentTimeMillis());
                                            createMsg.setIsCreateByMyself(true);
                                            createMsg.setSendId(fromId);
                                            createMsg.setReceiveId(toId);
                                            createMsg.setAvatar(peerIcon);
                                            createMsg.setNickName(peerNick);
                                            MessageContract.createConversation(createMsg, getContentResolver());
                                        }
                                        MessageInboxBean inbox = new MessageInboxBean();
                                        inbox.setReceiveId(String.valueOf(showUserId));
                                        inbox.setReceiveIcon(peerIcon);
                                        inbox.setNickName(peerNick);
                                        IntentUtils.toChat(TemplateMsgDialogActivity.this, inbox, 5);
                                    }
                                });

                                // Each row wraps its content, with a 16dp top gap and 30dp side
                                // margins.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.topMargin = UIUtils.dip2px(16);
                                lp.leftMargin = UIUtils.dip2px(30);
                                lp.rightMargin = UIUtils.dip2px(30);
                                answerLayout.addView(answerViewCom, lp);
                                // Runs inside the loop, so an empty list leaves the layout's
                                // visibility unchanged.
                                answerLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }, 500);
        }else if (opStatus == 4 && praiseResponse != null && praiseResponse.question != null) {
            //显示set question dialog
            String setQuestionTitle = praiseResponse.question.content;
            // Falls back to a generic prompt when the question text is empty.
            if (!StringUtil.isEmpty(setQuestionTitle)){
                titleView.setText(setQuestionTitle);
            }else{
                titleView.setText("选个答案吧");
            }
            final QuestionObj question = praiseResponse.question;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (answerLayout != null){
                        answerLayout.removeAllViews();
                        if (question.answers != null){
                            for (int i = 0; i < question.answers.size() ; i++) {
                                final String content = question.answers.get(i).content;
                                // Both ids are captured per answer so each click posts the pair
                                // that belongs to its own row.
                                final int guid = question.answers.get(i).getAnswerId();
                                final int questionId = question.answers.get(i).questionId;
                                AnswerViewCom answerViewCom = new AnswerViewCom(TemplateMsgDialogActivity.this);
                                answerViewCom.setAnsId(guid);
                                answerViewCom.setAnsText(content);
                                answerViewCom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The progress fragment shown here is closed in onSuccess
                                        // or onFailure.
                                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("showUserId" , showUserId);
                                        map.put("questionId" , questionId);
                                        map.put("answerId" , guid);
                                        // Passing this activity routes the result to onSuccess or
                                        // onFailure.
                                        NetworkDataApi.getInstance().answerQa(map , TemplateMsgDialogActivity.this);
                                    }
                                });

                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.topMargin = UIUtils.dip2px(16);
                                lp.leftMargin = UIUtils.dip2px(30);
                                lp.rightMargin = UIUtils.dip2px(30);
                                answerLayout.addView(answerViewCom, lp);
                                answerLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }, 500);
        }
        // Created after the delayed runnables are scheduled but 500 ms before they run, so the
        // click handlers see a non-null presenter.
        presenter = new TemplateDialogPresenter();
    }

    @Override
    public boolean onStart(String tag) {
        return false;
    }

    @Override
    public boolean onSuccess(String tag, Object obj) {
        DialogUtils.closeProgressFragment();
        // The progress fragment is closed for every tag, but only an answerQA reply carrying an
        // AnswerQaResponse opens a result screen.
        if (tag.equals("/main/answerQA.gg") && obj instanceof AnswerQaResponse){
            AnswerQaResponse response = (AnswerQaResponse) obj;
            // Uses the same 3-or-5 rule that picks the greeting list in onCreate.
            boolean success = response.opStatus == 3 || response.opStatus == 5;
            if (success){
                launchResultDialog(response, "success");
            }else{
                int opStatus1 = response.opStatus;
                launchResultDialog(response, "failure");
            }
        }
        return false;
    }

    @Override
    public boolean onFailure(String tag, HttpException e) {
        DialogUtils.closeProgressFragment();
        // Any network failure here is shown as an answer failure, since answerQa is the only
        // request this activity sends as callback.
        UIUtils.showToastSafe("回答失败");
        return false;
    }

    @Override
    public boolean onLoading(String tag, long count, long current, boolean isUploading) {
        return false;
    }

    /**
     * Forwards the peer details and the whole response so the result screen can show the same
     * peer, plus a tag naming the outcome.
     */
    private void launchResultDialog(AnswerQaResponse response, String tag){
        Intent intent = new Intent(this , AnswerQASuccessDialogActivity.class);
        intent.putExtra("icon" , peerIcon);
        intent.putExtra("showuserid" , showUserId);
        intent.putExtra("nick" , peerNick);
        intent.putExtra("response" , response);
        intent.putExtra("tag" , tag);
        startActivity(intent);
    }

    /**
     * The empty body ignores the back key, so the dialog cannot be dismissed with it.
     */
    @Override
    public void onBackPressed() {

    }
}
