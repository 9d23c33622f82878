/*
 * Match screen that offers three template greetings to another user, whose avatar, nick and id
 * arrive as intent extras. Above the choices it shows either a content line (type 1) or a question
 * and answer pair with both users' avatars (type 2). onCreate binds and fills the views. onClick
 * sends the navigation left button to sendFinishBroadcast, the three choices to sendTemplateAt,
 * and the input image to revealing the ansQa panel. sendTemplateMessage uses the shared sent flag
 * so only the first choice goes out, and fromType picks between returning result 10001 at once and
 * writing local messages plus a conversation row, then closing after one second.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;

public class MatchSuccessNewActivity extends BaseActivity implements View.OnClickListener {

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
     * Once true, it stays true for the life of the screen, so only one template can ever be sent
     * from it.
     */
    private boolean sent = false;
    private ImageView iconRight, iconLeft;
    private ImageView manIcon, femaleIcon;
    private TextView manText, femaleText;
    private ImageView inputImage;
    private LinearLayout ansQaLayout;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private LinearLayout manIconLayout1, manIconLayout2;
    private ImageView sealIcon;
    private TextView topText;
    private String question, answer;
    /**
     * Layout mode read from the type extra, defaulting to 0, which matches neither branch in
     * onCreate.
     */
    private int type;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_success_new);
        presenter = new TemplateDialogPresenter();
        // Any exception while reading extras or binding views is only printed, and every view
        // bound after the failing step stays unset.
        try {
            fromType = getIntent().getIntExtra("from", 0);
            icon = getIntent().getStringExtra("icon");// 对方的头像
            userId = getIntent().getLongExtra("showuserid", 0);// 对方的userid
            nick = getIntent().getStringExtra("nick");// 对方的nick
            RevolvePraiseResponse revolvePraiseResponse = getIntent().getParcelableExtra("response");
            clientMsgId = getIntent().getIntExtra("clientmsgid", 0);
            templates = revolvePraiseResponse.template;
            int oppositeStatus = revolvePraiseResponse.opStatus;
            question = getIntent().getStringExtra("question");
            answer = getIntent().getStringExtra("ans");
            type = getIntent().getIntExtra("type", 0);
            content = getIntent().getStringExtra("content");
            // slideInAnimation is attached to the ansQa panel when the input image is tapped.
            slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
            NavigationBar mNaviBar = (NavigationBar) findViewById(R.id.navigation);
            // Using the activity itself as the left button's listener routes that click into
            // onClick, alongside the template choices and the input image.
            mNaviBar.setLeftBtnOnClickListener(this);
            select1View = (TextView) findViewById(R.id.match_success_template_select_1);
            select2View = (TextView) findViewById(R.id.match_success_template_select_2);
            select3View = (TextView) findViewById(R.id.match_success_template_select_3);
            select1View.setOnClickListener(this);
            select2View.setOnClickListener(this);
            select3View.setOnClickListener(this);

            iconRight = (ImageView) findViewById(R.id.praise_sendmsg_dialog_iconr);
            iconLeft = (ImageView) findViewById(R.id.praise_sendmsg_dialog_iconl);
            manIcon = (ImageView) findViewById(R.id.match_success_content_top_man_icon);
            femaleIcon = (ImageView) findViewById(R.id.match_success_content_top_female_icon);
            manText = (TextView) findViewById(R.id.match_success_content_top_man_text);
            femaleText = (TextView) findViewById(R.id.match_success_content_top_female_text);
            inputImage = (ImageView) findViewById(R.id.match_success_content_new_inputimage);
            inputImage.setOnClickListener(this);
            ansQaLayout = (LinearLayout) findViewById(R.id.ansQa_layout);
            manIconLayout1 = (LinearLayout) findViewById(R.id.match_success_content_top_man_icon_layout1);
            manIconLayout2 = (LinearLayout) findViewById(R.id.match_success_content_top_man_icon_layout2);
            sealIcon = (ImageView) findViewById(R.id.match_success_content_top_seal);
            topText = (TextView) findViewById(R.id.match_success_content_top_text);
            // Type 1 hides the man icon layouts and the seal and shows the content text; type 2
            // shows the question and answer and hides the top text. Other values change neither
            // group.
            if (type == 1) {
                manIconLayout1.setVisibility(View.INVISIBLE);
                manIconLayout2.setVisibility(View.INVISIBLE);
                sealIcon.setVisibility(View.INVISIBLE);
                if (!StringUtil.isEmpty(content)) {
                    topText.setText(content);
                }
                //双方头像加载
                ImageLoader.loadCircle(iconLeft, icon, R.drawable.default_icon, true);
                // iconLeft gets the other user's avatar and iconRight gets the local user's, taken
                // from ToolsUtil.getMyIcon().
                ImageLoader.loadCircle(iconRight, ToolsUtil.getMyIcon(), R.drawable.default_icon, true);
            } else if (type == 2) {//回答提问
                //双方头像加载
                ImageLoader.loadCircle(iconLeft, icon, R.drawable.default_icon, true);
                ImageLoader.loadCircle(iconRight, ToolsUtil.getMyIcon(), R.drawable.default_icon, true);
                // In the question mode the other user's avatar also goes on manIcon, beside the
                // question text, and the local user's goes on femaleIcon, beside the answer.
                ImageLoader.loadCircle(manIcon, icon, R.drawable.default_icon, true);
                ImageLoader.loadCircle(femaleIcon, ToolsUtil.getMyIcon(), R.drawable.default_icon, true);
                if (!StringUtil.isEmpty(question)) {
                    manText.setText(question);
                }
                if (!StringUtil.isEmpty(answer)) {
                    femaleText.setText(answer);
                }
                topText.setVisibility(View.INVISIBLE);
            }
            mNaviBar.setmCenterTitle(nick);
            try {
                // The choice views are filled by fixed indexes 0 to 2 inside their own try. If a
                // get throws, the views from that index on keep their layout text and the
                // exception is printed.
                if (templates != null) {
                    select1View.setText(templates.get(0).content);
                    select2View.setText(templates.get(1).content);
                    select3View.setText(templates.get(2).content);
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
            case R.id.navi_left_btn:
                sendFinishBroadcast();
                break;
            case R.id.match_success_template_select_1:
                sendTemplateAt(0);
                break;
            case R.id.match_success_template_select_2:
                sendTemplateAt(1);
                break;
            case R.id.match_success_template_select_3:
                sendTemplateAt(2);
                break;
            // Tapping the input image reveals the ansQa panel with the slide-in animation and
            // hides the image. Nothing in this class shows the image again, so the panel can be
            // opened only once.
            case R.id.match_success_content_new_inputimage:
                if (ansQaLayout != null) {
                    ansQaLayout.setVisibility(View.VISIBLE);
                    ansQaLayout.setAnimation(slideInAnimation);
                    ansQaLayout.startLayoutAnimation();
                }
                inputImage.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The index is checked against the list size before content and guid are read; for example, a
     * two-item list ignores index 2.
     */
    private void sendTemplateAt(int index) {
        if (templates != null && index < templates.size()) {
            sendTemplateMessage(templates.get(index).content, templates.get(index).guid);
        }
    }

    /**
     * The parameter named templates is one template's content and shadows the field of the same
     * name.
     */
    private void sendTemplateMessage(String templates, int guid) {
        if (!sent) {
            // For a fromType other than 0 or 1, the flag is still set but nothing is sent, so all
            // later taps are ignored as well.
            sent = true;
            // With fromType 0, the template is sent. Only when a clientMsgId extra was given is
            // that message marked YES and a local copy created. The screen then returns result
            // code 10001 and closes.
            if (fromType == 0) {
                presenter.sendTemplateMsg(guid, userId);
                if (clientMsgId != 0) {
                    MessageContract.updateMsgExtById(UIUtils.getContentResolver(), clientMsgId, "YES");
                    presenter.createLocalMsg(String.valueOf(userId), nick, icon, templates, "1212", 0);
                }
                setResult(10001);
                finish();
            } else if (fromType == 1) {
                presenter.sendTemplateMsg(guid, userId);
                // With fromType 1, the noti_template_title string is stored as a local message
                // before the chosen content; the last argument is 1 for the title and 0 for the
                // content.
                presenter.createLocalMsg(String.valueOf(userId), nick, icon, getResources().getString(R.string.noti_template_title), "-522", 1);
                presenter.createLocalMsg(String.valueOf(userId), nick, icon, templates, "1212", 0);
                User me = MyApplication.getInstance().getUser_2();
                if (me != null) {
                    String myId = me.getUserId();
                    // 更新最後聊天記錄
                    String receiverId = String.valueOf(userId);
                    // The MessageView names the local user as sender and the other user as
                    // receiver. It is marked as created by self and shown, and timestamped now,
                    // and it is written through createConversation to update the latest chat
                    // entry.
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
                // Disabling the choices and closing after 1000 ms lets the toast stay up for a
                // moment before the screen goes.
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

    @Override
    public void onBackPressed() {
        // Back acts only when fromType is 0, sending the finish broadcast and closing; for any
        // other value the key is swallowed and the screen stays.
        if (fromType == 0) {
            sendFinishBroadcast();
        }
    }

    /**
     * Posts a local FINISH_CHAT broadcast carrying tag 10002 through LocalBroadcastManager, so
     * only receivers registered in this app's process see it, and then closes this screen.
     */
    private void sendFinishBroadcast() {
        Intent intent = new Intent("com.midenix.peanut.FINISH_CHAT");
        intent.putExtra("tag", 10002);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
