/*
 * Shows a match screen for another user, whose avatar, nick and id arrive as intent extras, and
 * lets the local user send one of up to three template greetings taken from the
 * RevolvePraiseResponse extra. onCreate reads the extras and fills the three choice views. onClick
 * maps each view to a template index and, once hasTemplate confirms the index, passes that
 * template's content and guid to sendTemplateMessage. The shared sent flag lets only the first tap
 * send, and fromType decides whether the screen closes at once or writes local messages and a
 * conversation row and closes one second later.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.TemplateObjItem;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.TemplateDialogPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;

public class MatchSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView select1View;
    private TextView select2View;
    private TextView select3View;
    private ArrayList<TemplateObjItem> templates;
    private int clientMsgId;
    private long userId;
    private String nick;
    private String icon;
    private TemplateDialogPresenter presenter;
    private int fromType;
    /**
     * Set on the first send and never cleared, so later taps on any choice are ignored while the
     * screen stays open.
     */
    private boolean sent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_success);
        presenter = new TemplateDialogPresenter();
        // Any exception during setup is only printed, leaving the screen with whatever views were
        // bound so far; getParcelableExtra returns null when the response extra is absent, and
        // reading template from it then throws here.
        try {
            fromType = getIntent().getIntExtra("from", 0);
            icon = getIntent().getStringExtra("icon");// 对方的头像
            userId = getIntent().getLongExtra("showuserid", 0);// 对方的userid
            nick = getIntent().getStringExtra("nick");// 对方的nick
            RevolvePraiseResponse revolvePraiseResponse = getIntent().getParcelableExtra("response");
            clientMsgId = getIntent().getIntExtra("clientmsgid", 0);
            templates = revolvePraiseResponse.template;
            int oppositeStatus = revolvePraiseResponse.opStatus;
            NavigationBar mNaviBar = (NavigationBar) findViewById(R.id.navigation);
            TextView titleView = (TextView) findViewById(R.id.match_success_title);
            ImageView iconView = (ImageView) findViewById(R.id.match_success_icon);
            select1View = (TextView) findViewById(R.id.match_success_template_select_1);
            select2View = (TextView) findViewById(R.id.match_success_template_select_2);
            select3View = (TextView) findViewById(R.id.match_success_template_select_3);

            select1View.setOnClickListener(this);
            select2View.setOnClickListener(this);
            select3View.setOnClickListener(this);
            mNaviBar.setmCenterTitle(nick);
            ImageLoader.loadCircle(iconView, icon, R.drawable.default_icon, true);
            // fromType 1 and 0 each pick a title; any other value leaves the layout's own title
            // text.
            if (fromType == 1) {
                titleView.setText("哇~你俩有惊人的相似度\n快给她发个消息吧");
            } else if (fromType == 0) {
                titleView.setText("咦？你俩很心有灵犀哦\n先给她发个消息吧");
            }
            try {
                // Choices without a template keep their layout text; a two-item list, for example,
                // fills only the first two views.
                if (templates != null) {
                    if (hasTemplate(0)) select1View.setText(templates.get(0).content);
                    if (hasTemplate(1)) select2View.setText(templates.get(1).content);
                    if (hasTemplate(2)) select3View.setText(templates.get(2).content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.match_success_template_select_1:
                if (hasTemplate(0)) sendTemplateMessage(templates.get(0).content, templates.get(0).guid);
                break;
            case R.id.match_success_template_select_2:
                if (hasTemplate(1)) sendTemplateMessage(templates.get(1).content, templates.get(1).guid);
                break;
            case R.id.match_success_template_select_3:
                if (hasTemplate(2)) sendTemplateMessage(templates.get(2).content, templates.get(2).guid);
                break;
        }
    }

    /**
     * True only when the list exists, the index is below its size and the element is non-null.
     * onCreate and onClick both check it first, so with a list of size 2, index 2 never reaches
     * get().
     */
    private boolean hasTemplate(int index) {
        return templates != null && index < templates.size() && templates.get(index) != null;
    }

    /**
     * The parameter named templates holds one template's content and shadows the field of the same
     * name.
     */
    private void sendTemplateMessage(String templates, int guid) {
        if (!sent) {
            sent = true;
            // The template send happens before the branch on fromType, so every fromType value
            // sends.
            presenter.sendTemplateMsg(guid, userId);
            if (fromType == 1) {
                // With fromType 1, the message stored under clientMsgId is marked YES and a local
                // copy of the greeting is created, but only when an id was passed; the default 0
                // skips both, and the screen closes immediately either way.
                if (clientMsgId != 0) {
                    MessageContract.updateMsgExtById(UIUtils.getContentResolver(), clientMsgId, "YES");
                    presenter.createLocalMsg(String.valueOf(userId), nick, icon, templates, "1212", 0);
                }
                finish();
            } else {
                // Otherwise two local messages are written: the title line first, then the chosen
                // content, each with a last argument of 1. A conversation row follows when a
                // current user is available.
                presenter.createLocalMsg(String.valueOf(userId), nick, icon, "咦？你俩很心有灵犀哦\n先给她发个消息吧", "-522", 1);
                presenter.createLocalMsg(String.valueOf(userId), nick, icon, templates, "1212", 1);
                User me = MyApplication.getInstance().getUser_2();
                if (me != null) {
                    String myId = me.getUserId();
                    // 更新最後聊天記錄
                    String receiverId = String.valueOf(userId);
                    MessageView cv = new MessageView();
                    cv.setMsgType("12");
                    cv.setSendTime(System.currentTimeMillis());
                    cv.setIsCreateByMyself(true);
                    cv.setSendId(myId);
                    cv.setReceiveId(receiverId);
                    cv.setAvatar(icon);
                    cv.setNickName(nick);
                    cv.setIsShow(1);
                    MessageContract.createConversation(cv, this.getContentResolver());
                }

                DialogUtils.showCustomToast("招呼已发送,耐心等待她的回应吧!");
                // Disabling the choices and finishing after 1000 ms keeps the toast visible before
                // the screen closes.
                select1View.setClickable(false);
                select2View.setClickable(false);
                select3View.setClickable(false);
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }
    }

    /**
     * This empty override makes the back key do nothing, so the screen closes only through
     * sendTemplateMessage.
     */
    @Override
    public void onBackPressed() {
    }
}
