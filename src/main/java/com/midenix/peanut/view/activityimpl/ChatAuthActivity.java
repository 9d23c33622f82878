/*
 * Shows one chat conversation, taken from the "key_inbox" intent extra, and lets the user answer
 * with canned templates, typed text, voice, a picture or a video. onCreate binds the views,
 * registers three content observers, builds three presenters and asks ChatAuthPresenter for the
 * messages; presenter callbacks then fill the list and the template panel. The bottom area shows
 * different controls depending on a per-conversation state string stored in shared preferences
 * under "<current user id>_<other user id>". Template taps store "2" (waiting), and text, voice,
 * picture and video replies store "1" (replied); setListShowLast reads the state back to pick the
 * controls. The observers reload the list when the message or like tables change, and onDestroy
 * unregisters them and clears the MyApplication.isChatPage flag that onCreate sets.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.ChatAuthAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.dao.LikeContract;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.function.soundrecorder.Recorder;
import com.midenix.peanut.model.bean.ChatQA;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.bean.TemplateMsg;
import com.midenix.peanut.model.bean.TemplateObjItem;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.AppendAuthPresenter;
import com.midenix.peanut.presenter.ChatAuthPresenter;
import com.midenix.peanut.presenter.HasMoreMoneyPresenter;
import com.midenix.peanut.util.IMConnect;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PlayUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.IHasMoreMoneyView;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.custome.ResizeLayout;
import com.midenix.peanut.view.widget.IChatAuthView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenters and as the listener for the navigation bar, the buttons
 * and ChatInputBox, so most public methods here are callbacks that others invoke rather than entry
 * points.
 */
public class ChatAuthActivity extends BaseActivity implements View.OnClickListener, IHasMoreMoneyView, ChatInputBox.ChatInputBoxListener, ChatInputBox.ChatInputBoxRecordListener, IChatAuthView {
    public static final String FROM_KEY = "from";
    public static final String FROM_VALUE = "dir";

    private ListView chatListView;
    /**
     * Read once in onCreate and possibly null when the extra is absent; saveFemaleState,
     * setListShowLast, directPay and createManTemp read it without a null check, so they need the
     * extra to be present.
     */
    private MessageInboxView inboxView;

    private ChatAuthPresenter chatPresenter;
    private HasMoreMoneyPresenter hasMoreMoneyPresenter;
    private AppendAuthPresenter appendAuthPresenter;

    private ResizeLayout resizeLayout;
    private boolean inputAllowed = true;

    /**
     * Set to true only by resizeListener, once a shrink large enough to be a keyboard is seen.
     */
    private boolean keyboardShown = false;

    private RelativeLayout chatBtnLayout;
    private ChatInputBox chatInputBox;

    private LinearLayout qaLayout;
    private TextView template1View;
    private TextView template2View;
    private TextView template3View;
    private CheckBox agreeAuthCheckBox;
    private TextView changeTemplateView;

    private Button ccReplyButton;

    /**
     * Pixels the layout lost on its last shrink, which clickInputBtn uses to size the select area;
     * it stays 0 until the layout first shrinks.
     */
    private int keyboardHeight;

    private View sendMultiAuthLayout;
    private ImageView sendAudioImage;
    private ImageView sendVideoImage;
    private ImageView sendPicImage;
    private ImageView sendKeyboardImage;


    /**
     * Infers the soft keyboard's height from the layout's resize events, because the window gives
     * no direct keyboard-height callback.
     */
    private ResizeLayout.OnResizeListener resizeListener = new ResizeLayout.OnResizeListener() {
        @Override
        public void OnResize(int w, int h, int oldw, int oldh) {
            // Zero old sizes mean this is the first layout pass rather than a resize, so nothing
            // is measured then; growth (h >= oldh) is ignored too.
            if (oldw != 0 && oldh != 0) {
                if (h < oldh) {
                    // Example: on a 1920 px root view, a layout going from 1800 to 1000 px gives
                    // 800, which is above 640 (a third of 1920), so it counts as the keyboard.
                    keyboardHeight = oldh - h;
                    Rect r = new Rect();
                    resizeLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = resizeLayout.getRootView().getHeight();
                    int heightDifference = keyboardHeight;
                    // the keyboard counts as open once the layout shrank by more than a third of the screen
                    boolean wasOpened = heightDifference > screenHeight / 3;
                    if (wasOpened) {
                        chatInputBox.setSelectAreaHeight(keyboardHeight);
                        keyboardShown = true;
                    }
                }
            }

        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_auth);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // May return null; only the title below is guarded, so later calls that use inboxView rely
        // on it being set.
        inboxView = getIntent().getParcelableExtra("key_inbox");

        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        qaLayout = (LinearLayout) findViewById(R.id.chat_qa_layout);

        chatListView = (ListView) findViewById(R.id.chat_listview);
        resizeLayout = (ResizeLayout) findViewById(R.id.chat_layout);

        chatInputBox = (ChatInputBox) findViewById(R.id.chat_input_box);
        chatBtnLayout = (RelativeLayout) findViewById(R.id.chat_btn_layout);

        ccReplyButton = (Button) findViewById(R.id.btn_cc_reply);
        sendMultiAuthLayout = findViewById(R.id.send_muti_auth_msg_layout);

        ccReplyButton.setOnClickListener(this);

        chatInputBox.setListener(this);
        chatInputBox.setOnRecordVoiceListener(this);

        resizeLayout.setOnResizeListener(resizeListener);

        if (inboxView != null) {
            navigationBar.setTitle(inboxView.getReceiveNickName());
        }

        TextView footerView = new TextView(this);
        // AbsListView.LayoutParams takes width first, so this footer fills the width and is 6 dp
        // high.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2px(6)));
        chatListView.addFooterView(footerView);

        template1View = (TextView) findViewById(R.id.match_success_template_select_1);
        template2View = (TextView) findViewById(R.id.match_success_template_select_2);
        template3View = (TextView) findViewById(R.id.match_success_template_select_3);
        agreeAuthCheckBox = (CheckBox)findViewById(R.id.cb_agree_auth_template);
        // Checked by default, so authorizing a re-append template needs the user to uncheck it
        // actively to opt out.
        agreeAuthCheckBox.setChecked(true);
        changeTemplateView = (TextView) findViewById(R.id.tv_change);

        changeTemplateView.setOnClickListener(this);

        sendAudioImage = (ImageView) findViewById(R.id.img_send_auth_audio);
        sendAudioImage.setOnClickListener(this);

        sendVideoImage = (ImageView) findViewById(R.id.img_send_auth_video);
        sendVideoImage.setOnClickListener(this);

        sendPicImage = (ImageView) findViewById(R.id.img_send_auth_img);
        sendPicImage.setOnClickListener(this);

        sendKeyboardImage = (ImageView) findViewById(R.id.img_send_auth_keybord);
        sendKeyboardImage.setOnClickListener(this);

        // With notifyForDescendants false, each observer fires only for its exact URI or one of
        // its ancestors, not for other message sub-paths; all three are unregistered in onDestroy.
        Uri insertMsgUri = Uri.withAppendedPath(MessageContract.AUTHORITY_URI, "message/insert_one_msg");
        getContentResolver().registerContentObserver(insertMsgUri, false, insertMsgObserver);

        Uri updateStatusUri = Uri.withAppendedPath(MessageContract.AUTHORITY_URI, "message/update_row_status");
        getContentResolver().registerContentObserver(updateStatusUri, false, updateStatusObserver);

        Uri likeMeUri = Uri.withAppendedPath(LikeContract.AUTHORITY_URI, "likeme/insert_one_like");
        getContentResolver().registerContentObserver(likeMeUri, false, likeObserver);


        // The presenters are created after the observers are registered, so a change arriving in
        // between finds chatPresenter null; the two message observers check for that.
        chatPresenter = new ChatAuthPresenter(this);
        hasMoreMoneyPresenter = new HasMoreMoneyPresenter(this);
        appendAuthPresenter = new AppendAuthPresenter(this);
        // Initial load; false is passed through unchanged, and the same call is repeated by
        // likeObserver.
        chatPresenter.getMsgs(inboxView, false);

        // Global flag other code can read to know a chat screen is open; onDestroy resets it to
        // false.
        MyApplication.isChatPage = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Request codes pair with onActivityResult: 1 picture, 2 video, 3 voice. starAlbum also uses
     * 1, so both picture sources land in the same result branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navi_left_btn:
                chatInputBox.closeKeyBoard();
                finish();
                break;
            case R.id.tv_change:
                // Both the change link and the reply button ask for a new set of re-append
                // templates; the result arrives in onReAppendTemplateDataSucc.
                appendAuthPresenter.getReAppendTemplate();
                break;
            case R.id.img_send_auth_video:
                Intent authVideoIntent = new Intent(this, FemaleSendVideoHiActivity.class);
                startActivityForResult(authVideoIntent, 2);
                overridePendingTransition(R.anim.activity_open_down_in, 0);
                break;
            case R.id.img_send_auth_audio:
                Intent authVoiceIntent = new Intent(this, FemaleSendVoiceHiActivity.class);
                startActivityForResult(authVoiceIntent, 3);
                overridePendingTransition(R.anim.activity_open_down_in, 0);
                break;
            case R.id.img_send_auth_keybord:
                showInputBtn();
                break;
            case R.id.img_send_auth_img:
                Intent authPicIntent = new Intent(this, FemaleSendPicHiActivity.class);
                startActivityForResult(authPicIntent, 1);
                break;
            case R.id.btn_cc_reply:
                appendAuthPresenter.getReAppendTemplate();
                break;
        }
    }

    /**
     * Fills the three template rows and rebinds their click listeners each time, so the latest
     * list replaces any earlier one.
     */
    @Override
    public void onReAppendTemplateDataSucc(final List<TemplateObjItem> templateItems) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Templates 0, 1 and 2 are read, so the list must hold at least three items. This
                // runs on the main thread 200 ms after the callback, so the checks apply at that
                // later moment.
                if (qaLayout != null && templateItems != null && templateItems.size() > 2) {
                    qaLayout.setVisibility(View.VISIBLE);

                    // The checkbox and its divider appear only once the stored invoke count
                    // exceeds 2 (for example 3 or more); with 0 to 2 they stay hidden, so no
                    // authorization can be sent.
                    if(SharePreferenceUtil.getInvokeCcCount()>2){
                        findViewById(R.id.cb_line).setVisibility(View.VISIBLE);
                        agreeAuthCheckBox.setVisibility(View.VISIBLE);
                        agreeAuthCheckBox.setChecked(true);
                        UmsAgentManager.showAuthAppendCount();
                    }else {
                        findViewById(R.id.cb_line).setVisibility(View.GONE);
                        agreeAuthCheckBox.setVisibility(View.GONE);
                    }
                    agreeAuthCheckBox.setText("对方没有即时回答，启用催促模板");
                    template1View.setText(templateItems.get(0).getContent());
                    template2View.setText(templateItems.get(1).getContent());
                    template3View.setText(templateItems.get(2).getContent());

                    template1View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Concatenating with "" turns the id into its decimal string form for
                            // the presenter call.
                            String templateId = templateItems.get(0).getTemplateId() + "";
                            // The analytics event fires whenever the checkbox is visible, checked
                            // or not; the authorization below also needs it checked.
                            if (agreeAuthCheckBox.getVisibility() == View.VISIBLE) {
                                UmsAgentManager.sendAuthAppendTemplate();
                            }
                            if (agreeAuthCheckBox.getVisibility() == View.VISIBLE && agreeAuthCheckBox.isChecked()) {
                                appendAuthPresenter.authorizeReAppendTemplate(templateId);
                            }
                            // Runs on every template tap, whether or not the checkbox showed, and
                            // feeds the count tested above.
                            SharePreferenceUtil.setInvokeCcCount();
                            String content = templateItems.get(0).getContent();
                            sendLocalMsg(content);
                            if (qaLayout != null) {
                                qaLayout.setVisibility(View.GONE);
                            }
                            showWaitState();
                            // Stores the waiting state so that setListShowLast shows the waiting
                            // text again when the list next reloads.
                            saveFemaleState("2");
                        }
                    });

                    template2View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String templateId = templateItems.get(1).getTemplateId() + "";
                            if (agreeAuthCheckBox.getVisibility() == View.VISIBLE) {
                                UmsAgentManager.sendAuthAppendTemplate();
                            }
                            if (agreeAuthCheckBox.getVisibility() == View.VISIBLE && agreeAuthCheckBox.isChecked()) {
                                appendAuthPresenter.authorizeReAppendTemplate(templateId);
                            }
                            SharePreferenceUtil.setInvokeCcCount();
                            String content = templateItems.get(1).getContent();
                            sendLocalMsg(content);
                            if (qaLayout != null) {
                                qaLayout.setVisibility(View.GONE);
                            }
                            showWaitState();
                            saveFemaleState("2");
                        }
                    });

                    template3View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String templateId = templateItems.get(2).getTemplateId() + "";
                            if (agreeAuthCheckBox.getVisibility() == View.VISIBLE) {
                                UmsAgentManager.sendAuthAppendTemplate();
                            }
                            if (agreeAuthCheckBox.getVisibility() == View.VISIBLE && agreeAuthCheckBox.isChecked()) {
                                appendAuthPresenter.authorizeReAppendTemplate(templateId);
                            }
                            SharePreferenceUtil.setInvokeCcCount();
                            String content = templateItems.get(2).getContent();
                            sendLocalMsg(content);
                            if (qaLayout != null) {
                                qaLayout.setVisibility(View.GONE);
                            }
                            showWaitState();
                            saveFemaleState("2");
                        }
                    });
                }
            }
        }, 200L);
    }

    @Override
    public void onAuthAppendTemplateDataSucc() {

    }

    @Override
    public void setAdapter(ChatAuthAdapter chatAuthAdapter) {
        chatListView.setAdapter(chatAuthAdapter);
    }


    /**
     * Switches the bottom area to "replied": it hides the media choice row and the text box
     * (closing the keyboard only if the box was visible), shows the button row and the reply
     * button.
     */
    private void showReplyState() {
        sendMultiAuthLayout.setVisibility(View.GONE);
        if (chatInputBox != null && chatInputBox.getVisibility() == View.VISIBLE) {
            chatInputBox.setVisibility(View.GONE);
            chatInputBox.closeKeyBoard();
        }

        if (chatBtnLayout != null && chatBtnLayout.getVisibility() == View.GONE) {
            chatBtnLayout.setVisibility(View.VISIBLE);
        }

        ccReplyButton.setVisibility(View.VISIBLE);

    }

    /**
     * Leaves the input box and button row alone and only swaps the choices and reply button for
     * the waiting text.
     */
    private void showWaitState() {
        sendMultiAuthLayout.setVisibility(View.GONE);
        ccReplyButton.setVisibility(View.GONE);
        findViewById(R.id.tv_msg_sended_wait).setVisibility(View.VISIBLE);
    }

    /**
     * Created when the activity is constructed, so it posts to the main thread; used for the
     * delayed caption and local-message sends.
     */
    Handler handler = new Handler();

    /**
     * After time milliseconds, adds a local message with empty text and the code "1218" for the
     * other party; nothing happens if inboxView or chatPresenter is null when it runs.
     */
    private void sendDelayedLocalMsg(int time) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inboxView != null && chatPresenter != null) {
                    // Picks the other party: if the receiver is the current user, the other side
                    // is the inbox owner, else the receiver. Example: current user 5, receiveId 5,
                    // userId 9 gives 9. The same expression recurs across the file.
                    String showUserId = inboxView.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? inboxView.getUserId() : inboxView.getReceiveId();
                    chatPresenter.createLocalMsg(showUserId, "", "1218", 0);
                }
            }
        }, time);
    }

    /**
     * Adds the text as a local message with code "1212"; it silently does nothing when inboxView
     * or chatPresenter is null.
     */
    private void sendLocalMsg(final String msg) {
        if (inboxView != null && chatPresenter != null) {
            String showUserId = inboxView.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? inboxView.getUserId() : inboxView.getReceiveId();
            chatPresenter.createLocalMsg(showUserId, msg, "1212", 0);
            LogUtil.i(TAG, "the user getIsSecret = " + inboxView.getIsSecret());

        }
    }

    @Override
    public void startCamera() {
        ToolsUtil.showToast(this, "camera");
    }

    @Override
    public void startVideoCall() {

    }

    @Override
    public void startCardMsg() {

    }

    @Override
    public void starAlbum() {
        startActivityForResult(new Intent(this, SelectPictureActivity.class), 1);
    }


    /**
     * Toggles between the keyboard and the select area. Going to the keyboard, the area is hidden
     * only 500 ms after the keyboard opens; going to the area, it takes keyboardHeight (0 if never
     * measured) and the window switches to pan mode so it is not resized.
     */
    @Override
    public void clickInputBtn(int inputType) {
        if (chatInputBox.selectAreaIsShow()) {
            chatInputBox.openKeyBoard();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatInputBox.showSelectArea(false);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 500);

        } else {
            chatInputBox.showSelectArea(true);
            chatInputBox.closeKeyBoard();
            chatInputBox.setSelectAreaHeight(keyboardHeight);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void clickGift() {
        startActivity(new Intent(this, GiftAvtivity.class));
    }

    @Override
    public void onClickEditText() {

    }

    @Override
    public void onRecordVoice(long time, String path) {
        sendAudioMsg(time, path);
    }

    @Override
    public void startRecordAudio() {

    }

    @Override
    public void stopRecordAudio() {

    }

    @Override
    public boolean onClickVoice() {
        return false;
    }

    @Override
    public boolean onClickExpression() {
        return false;
    }

    /**
     * With the select area open, the first back press only closes it and restores resize mode; the
     * next one leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (chatInputBox.selectAreaIsShow()) {
            chatInputBox.showSelectArea(false);
            chatInputBox.closeAllSelectInput();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the select area 200 ms after the text field is touched and returns the window to
     * resize mode for the keyboard.
     */
    @Override
    public void onTouchEditText() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chatInputBox.showSelectArea(false);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);
    }

    @Override
    public void setListShowLast() {
        // The count includes the 6 dp footer, so this selects the footer row, which puts the
        // newest message at the bottom.
        chatListView.setSelection(chatListView.getCount() - 1);
        String showUId = inboxView.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? inboxView.getUserId() : inboxView.getReceiveId();
        StringBuffer sb = new StringBuffer();
        // Builds the same key as saveFemaleState, for example "5_9" for current user 5 talking to
        // user 9.
        sb.append(MyApplication.getInstance().getUser_2().getUserId()).append("_").append(showUId);
        // State "0" shows the button row with the media choices, "1" the replied controls and "2"
        // the waiting text; a missing or other value leaves the bottom area unchanged.
        if ("0".equals(SharePreferenceUtil.getContentFemaleStateo(sb.toString()))) {
            if (chatInputBox != null && chatInputBox.getVisibility() == View.VISIBLE) {
                chatInputBox.setVisibility(View.GONE);
                chatInputBox.closeKeyBoard();
            }
            if (chatBtnLayout != null && chatBtnLayout.getVisibility() == View.GONE) {
                chatBtnLayout.setVisibility(View.VISIBLE);
            }
            sendMultiAuthLayout.setVisibility(View.VISIBLE);
        } else if ("1".equals(SharePreferenceUtil.getContentFemaleStateo(sb.toString()))) {
            showReplyState();
        } else if ("2".equals(SharePreferenceUtil.getContentFemaleStateo(sb.toString()))) {
            showWaitState();
        }
    }

    /**
     * Opens the payment page only when the stored pay status is 0; any other status does nothing.
     */
    @Override
    public void needToPay() {
        if (SharePreferenceUtil.getPayStatus() == 0) {
            directPay();
        }
    }

    @Override
    public void createAns(ChatQA chatQA, int clientMsgId, int msgType) {

    }

    @Override
    public void showReplyBtn() {

    }

    @Override
    public void showWaitText() {

    }

    @Override
    public void showBottomBtn(Integer msgType) {
        // The value is discarded; a null msgType throws NullPointerException from the unboxing
        // call.
        msgType.intValue();
    }


    @Override
    public void payIntercepte(int from) {

    }

    /**
     * Replaces the button row and reply button with the text input box; each check skips views
     * already in the target state.
     */
    public void showInputBtn() {
        if (chatBtnLayout != null && chatBtnLayout.getVisibility() == View.VISIBLE) {
            chatBtnLayout.setVisibility(View.GONE);
        }

        if (chatInputBox != null && chatInputBox.getVisibility() == View.GONE) {
            chatInputBox.setVisibility(View.VISIBLE);
        }

        if (ccReplyButton != null && ccReplyButton.getVisibility() == View.VISIBLE) {
            ccReplyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the button row, input box and reply button together, leaving the bottom area without
     * controls.
     */
    public void hidenInputLayout() {
        if (chatBtnLayout != null && chatBtnLayout.getVisibility() == View.VISIBLE) {
            chatBtnLayout.setVisibility(View.GONE);
        }

        if (chatInputBox != null && chatInputBox.getVisibility() == View.VISIBLE) {
            chatInputBox.setVisibility(View.GONE);
        }

        if (ccReplyButton != null && ccReplyButton.getVisibility() == View.VISIBLE) {
            ccReplyButton.setVisibility(View.GONE);
        }

    }

    /**
     * Makes createManTemp open MatchSuccessActivity at most once for each instance of this
     * activity.
     */
    private boolean manTemplateSent = false;

    /**
     * Like onReAppendTemplateDataSucc but for incoming templates: it needs at least three items
     * and waits 200 ms, but a tap neither hides the panel nor changes the stored state.
     */
    @Override
    public void createTemp(final TemplateMsg msg, final int clientMsgId) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (qaLayout != null && msg != null && msg.obj != null && msg.obj.size() > 2) {
                    qaLayout.setVisibility(View.VISIBLE);
                    final ArrayList<TemplateObjItem> obj = msg.obj;
                    template1View.setText(obj.get(0).content);
                    template2View.setText(obj.get(1).content);
                    template3View.setText(obj.get(2).content);

                    template1View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String content = obj.get(0).content;
                            sendLocalMsg(content);
                            // Marks the message that delivered the templates with "YES", unless
                            // clientMsgId is 0; the same rule applies to the other two rows.
                            if (clientMsgId != 0) {
                                MessageContract.updateMsgExtById(UIUtils.getContentResolver(), clientMsgId, "YES");
                            }

                        }
                    });

                    template2View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String content = obj.get(1).content;
                            sendLocalMsg(content);
                            if (clientMsgId != 0) {
                                MessageContract.updateMsgExtById(UIUtils.getContentResolver(), clientMsgId, "YES");
                            }
                        }
                    });

                    template3View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String content = obj.get(2).content;
                            sendLocalMsg(content);
                            if (clientMsgId != 0) {
                                MessageContract.updateMsgExtById(UIUtils.getContentResolver(), clientMsgId, "YES");
                            }
                        }
                    });
                }
            }
        }, 200L);

    }

    /**
     * Later calls are dropped once the flag is set, even if they carry different templates.
     */
    @Override
    public void createManTemp(TemplateMsg msg, int clientMsgId) {
        if (!manTemplateSent) {
            manTemplateSent = true;
            LogUtil.i(TAG, "template");
            RevolvePraiseResponse rpResponse = new RevolvePraiseResponse();
            rpResponse.template = msg.obj;
            Intent intent = new Intent(this, MatchSuccessActivity.class);
            intent.putExtra("icon", inboxView.getReceiveIcon());
            // Uses receiveId directly rather than the other-party choice; Long.valueOf throws
            // NumberFormatException when it is not a decimal number.
            intent.putExtra("showuserid", Long.valueOf(inboxView.getReceiveId()));
            intent.putExtra("nick", inboxView.getReceiveNickName());
            intent.putExtra("from", 1);
            intent.putExtra("clientmsgid", clientMsgId);
            intent.putExtra("response", rpResponse);
            startActivity(intent);
        }
    }


    /**
     * The Handler is created while the activity is constructed, so onChange runs on the main
     * thread and may touch the presenter and views.
     */
    private ContentObserver insertMsgObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (chatPresenter != null) {
                chatPresenter.refresh(inboxView);

            }
        }
    };

    private ContentObserver updateStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (chatPresenter != null) {
                chatPresenter.refresh(inboxView);
            }
        }
    };


    /**
     * Unlike the two message observers, this one reloads through getMsgs instead of refresh and
     * has no presenter null check.
     */
    private ContentObserver likeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.i(TAG, "the msginbox data is changed");
            chatPresenter.getMsgs(inboxView, false);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picture result: data is read without a null check on RESULT_OK, the picture is sent with
        // code "17" and any caption follows 1.5 s later as a separate text message.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                final String picMsgText = data.getStringExtra("picMsgText");
                if (inboxView != null && chatPresenter != null) {
                    String showUserId = inboxView.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? inboxView.getUserId() : inboxView.getReceiveId();
                    chatPresenter.sendPicMsg(showUserId, "17");
                }
                showReplyState();
                saveFemaleState("1");
                UmsAgentManager.replyPolicyMsg();

                if (!TextUtils.isEmpty(picMsgText)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendText(picMsgText);
                        }
                    }, 1500L);
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Video result: the extra joins the first-frame URL and file path with "|"
                    // (for example "url|path"), and the replied state is stored only when a first
                    // frame URL came back.
                    final String firstFrameUrl = data.getStringExtra("firstFrameUrl");
                    final String recodedVideoPath = data.getStringExtra("recodedVideoPath");
                    final String videoMsgText = data.getStringExtra("videoMsgText");
                    if (!TextUtils.isEmpty(firstFrameUrl)) {
                        String sendExtra = firstFrameUrl + "|" + recodedVideoPath;
                        if (inboxView != null && chatPresenter != null) {
                            String showUserId = inboxView.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? inboxView.getUserId() : inboxView.getReceiveId();
                            chatPresenter.sendVideoMsg(showUserId, sendExtra, 3L, "19");
                        }
                        saveFemaleState("1");
                        showReplyState();
                        UmsAgentManager.replyPolicyMsg();
                    }

                    if (!TextUtils.isEmpty(videoMsgText)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendText(videoMsgText);
                            }
                        }, 1500L);
                    }
                    // Queued for every OK video result, so the local message appears 3 s later
                    // even if no video was sent.
                    sendDelayedLocalMsg(3000);

                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Voice result: the recording is read from the Recorder singleton and sent only
                // when sampleLength is above 3; the local message is queued 1.5 s later either
                // way. Results for request 101 from directPay match no branch and are ignored.
                if (Recorder.getInstance().sampleLength() > 3) {
                    sendAudioMsg(Recorder.getInstance().sampleLength(),
                            Recorder.getInstance().sampleFile().getAbsolutePath());
                }
                sendDelayedLocalMsg(1500);
            }
        }
    }

    /**
     * For a user whose getSex() is 0: pay status 1 sends; otherwise isCreate 1 sends; otherwise
     * pay status 0 opens payment without sending; any other status sends. Example: status 0 and
     * isCreate 0 gives gotoPay with no message, but the steps after the branch still show the
     * replied controls and store "1".
     */
    @Override
    public void sendMsg(String msg) {
        User user = MyApplication.getInstance().getUser_2();
        if (user != null && user.getSex() == 0) {
            if (SharePreferenceUtil.getPayStatus() == 1) {
                sendLocalMsg(msg);
            } else {
                if (inboxView.getIsCreate() == 1) {
                    sendLocalMsg(msg);
                } else if (SharePreferenceUtil.getPayStatus() == 0) {
                    if (chatPresenter != null) {
                        chatPresenter.gotoPay();
                    }
                } else {
                    sendLocalMsg(msg);
                }
            }
        } else {
            sendLocalMsg(msg);
            UmsAgentManager.replyPolicyMsg();
        }
        showReplyState();
        saveFemaleState("1");
    }

    /**
     * Called by the delayed caption posts in onActivityResult, after the picture or video is sent.
     */
    final void sendText(String text) {
        sendLocalMsg(text);
    }

    /**
     * Sends the voice file with code "18"; the state, controls and analytics event are updated
     * even when the send was skipped for a null inboxView or presenter.
     */
    private void sendAudioMsg(long time, String path) {
        LogUtil.i("Path", path);
        if (inboxView != null && chatPresenter != null) {
            String showUserId = inboxView.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? inboxView.getUserId() : inboxView.getReceiveId();
            chatPresenter.sendAudioMsg(showUserId, path, time, "18");
        }
        saveFemaleState("1");
        showReplyState();
        UmsAgentManager.replyPolicyMsg();
    }

    /**
     * Stores the bottom-area state for this conversation under "<current user id>_<other user
     * id>"; needs both inboxView and the current user to be non-null.
     */
    private void saveFemaleState(String state) {
        String showUserId = inboxView.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? inboxView.getUserId() : inboxView.getReceiveId();
        StringBuffer sb = new StringBuffer();
        sb.append(MyApplication.getInstance().getUser_2().getUserId()).append("_").append(showUserId);
        SharePreferenceUtil.setContentFemaleState(sb.toString(), state);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback whenever the screen is no longer visible, not only when it is destroyed.
        PlayUtils.getInstance().releaseMedia();
        // Clears the unread count off the main thread, then updates the notification count in
        // onPostExecute, which runs on the main thread after the database write.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                ContactsContract.updateUnreadCountZero(UIUtils.getContentResolver(), inboxView);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                IMConnect.setNotiCount(3, 1);
            }
        }.execute();
    }

    @Override
    public void directPay() {
        Intent payIntent = new Intent(this, PayInterceptH5Activity.class);
        // Request code 101 has no branch in onActivityResult, so the page's result is not acted on
        // here.
        startActivityForResult(payIntent, 101);
        UmsAgentManager.enterPayH5(inboxView.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? inboxView.getUserId() : inboxView.getReceiveId());

    }

    @Override
    public void openUploadIDNo() {
        startActivity(new Intent(this, IDNoDialogActivty.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // The observers are removed first so that no onChange reaches the presenter after
        // destruction begins; isChatPage is cleared last.
        getContentResolver().unregisterContentObserver(insertMsgObserver);
        getContentResolver().unregisterContentObserver(updateStatusObserver);
        getContentResolver().unregisterContentObserver(likeObserver);
        super.onDestroy();
        MyApplication.isChatPage = false;
    }
}
