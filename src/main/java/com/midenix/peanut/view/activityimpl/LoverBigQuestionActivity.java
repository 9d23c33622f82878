/*
 * Runs a timed quiz screen. It loads a question about the user named in the launching
 * notification, shows three answers, and counts down until the user taps one or time runs out.
 * onCreate reads the notifyView extra and asks the presenter for the question. The presenter calls
 * back onGetLoverQusetionSuccess, which fills the buttons, records the right answer id and starts
 * a one-second tick on timerHandler. A tap or the timeout goes through submitAnswer, which stops
 * the tick and hands both ids to presenter.handleResult. The presenter's verdict comes back
 * through onHandleResult, which shows a toast, records a conversation, opens chat and finishes.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.BigQuestionAnswer;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.LoveQuestionResponse;
import com.midenix.peanut.presenter.LoveBigQuestionPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.widget.ILoverBigQuestionView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class LoverBigQuestionActivity extends BaseActivity implements View.OnClickListener, ILoverBigQuestionView {
    private LoveBigQuestionPresenter presenter;
    private NavigationBar navigationBar;
    private ImageView girlAvatar;
    TextView answerTimeText;
    ProgressBar answerProgress;
    private ImageView manAvatar;
    private TextView questionText;
    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private String questionId;
    /**
     * Answer id from the server response. The presenter compares it with the chosen id, and it is
     * used to look up rightAnswerContent for the result toast.
     */
    private String rightAnswerId;
    private UserNotifyView notifyView;
    /**
     * Starts at 1, so the progress bar already shows one step when the screen opens; each tick
     * adds one.
     */
    int elapsedSeconds = 1;
    /**
     * Length of the countdown and the progress bar maximum; the tick submits an empty answer once
     * elapsedSeconds passes maxSeconds - 1.
     */
    int maxSeconds = 15;
    /**
     * Both timer fields stay null until the question arrives and are reset to null when the timer
     * is stopped, so a null handler means no countdown is pending.
     */
    Runnable timerRunnable = null;
    Handler timerHandler;
    private String targetUserId;
    private CheckBox agreeAuthCheckBox;
    /**
     * Copied from the notification and only forwarded to authorizeJHQueston.
     */
    private String msgType = "";
    /**
     * Filled in button order on each successful load and never cleared, so findAnswerContent
     * returns the first matching entry.
     */
    private List<BigQuestionAnswer> answers = new ArrayList<>();
	public static final int REQUEST_CODE = 1;
    private String rightAnswerContent = "";
    /**
     * Set by submitAnswer; holds an empty string after a timeout, and is the value
     * authorizeJHQueston receives.
     */
    private String selectedAnswer;//答案id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_lover_question_layout);
        ((NavigationBar) this.findViewById(R.id.navigation)).setLeftBtnOnClickListener(this);
        presenter = new LoveBigQuestionPresenter(this);

        navigationBar = (NavigationBar) this.findViewById(R.id.navigation);
        girlAvatar = (ImageView) this.findViewById(R.id.img_girl);
        answerTimeText = (TextView) this.findViewById(R.id.tv_answer_time);
        answerProgress = (ProgressBar) this.findViewById(R.id.pb_answer_time);
        manAvatar = (ImageView) this.findViewById(R.id.img_man);
        questionText = (TextView) this.findViewById(R.id.tv_question);
        answerButton1 = (Button) this.findViewById(R.id.btn_answer_1);
        answerButton1.setOnClickListener(this);
        answerButton2 = (Button) this.findViewById(R.id.btn_answer_2);
        answerButton2.setOnClickListener(this);
        answerButton3 = (Button) this.findViewById(R.id.btn_answer_3);
        answerButton3.setOnClickListener(this);
        agreeAuthCheckBox = (CheckBox) this.findViewById(R.id.cb_agree_auth);
        // The bar runs from 0 to maxSeconds and starts at elapsedSeconds, so it opens at 1 of 15.
        answerProgress.setMax(maxSeconds);
        answerProgress.setProgress(elapsedSeconds);
        // The launching intent must carry a notifyView parcelable, because msgType and showUserId
        // are read from it right away. showUserId is both the question to fetch and the chat
        // partner.
        Intent intent = getIntent();
        notifyView = intent.getParcelableExtra("notifyView");
        msgType = notifyView.msgType;
        LogUtil.e("msgType0601", msgType);
        targetUserId = notifyView.showUserId+"";
        // The current user's own icon goes into girlAvatar and the notification's icon into
        // manAvatar, both at 40dp.
        PicassoUtil.loadAvatarImg(MyApplication.getInstance().getUserView()
                .getUserIcon(), girlAvatar, UIUtils.dip2px(40),
                UIUtils.dip2px(40), R.drawable.default_usericon,
                R.drawable.default_usericon);
        PicassoUtil.loadAvatarImg(notifyView.userIcon, manAvatar, UIUtils.dip2px(40),
                UIUtils.dip2px(40), R.drawable.default_usericon,
                R.drawable.default_usericon);
        // The reply arrives later through onGetLoverQusetionSuccess or onGetLoverQusetionFail.
        presenter.getLoveBigQuestionData(notifyView.showUserId + "");
    }

    /**
     * Stops the countdown before reporting, so the tick cannot fire a second, empty submission
     * after a tap. An empty selectedId means the time ran out.
     */
    final void submitAnswer(String selectedId) {
        selectedAnswer=selectedId;
        if (timerHandler != null) {
            if (timerRunnable != null) {
                timerHandler.removeCallbacks(timerRunnable);
                timerRunnable = null;
            }
            timerHandler = null;
        }
        presenter.handleResult(selectedId, rightAnswerId);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the runnable does not touch views or submit after the
        // activity is gone.
        if (timerHandler != null) {
            if (timerRunnable != null) {
                timerHandler.removeCallbacks(timerRunnable);
                timerRunnable = null;
            }
            timerHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("answer_right", rightAnswerId);
        // Tags are set only once the question has loaded, so taps on answer buttons before then
        // return early instead of submitting.
        if ((v.getId() == R.id.btn_answer_1 || v.getId() == R.id.btn_answer_2
                || v.getId() == R.id.btn_answer_3) && v.getTag() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_answer_1:
                // The tag holds the tapped answer's guid as a string.
                submitAnswer(v.getTag().toString());
                LogUtil.e("answer_girl", v.getTag().toString());
                finish();
                break;
            case R.id.btn_answer_2:
                submitAnswer(v.getTag().toString());
                LogUtil.e("answer_girl", v.getTag().toString());
                finish();
                break;
            case R.id.btn_answer_3:
                submitAnswer(v.getTag().toString());
                LogUtil.e("answer_girl", v.getTag().toString());
                finish();
                finish();
                break;
            case R.id.navi_left_btn:// 返回
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onGetLoverQusetionSuccess(LoveQuestionResponse response) {
        String question = response.getQuestionObj().getContent();
        if (!TextUtils.isEmpty(question)) {
            questionText.setText(question);
        }
        // When answers are present, the list needs at least three entries. Only the first three
        // are shown, and each button's tag carries its guid for onClick.
        if (response.getQuestionObj().getAnswers() != null) {
            answerButton1.setText(response.getQuestionObj().getAnswers()
                    .get(0).getContent());
            answerButton1.setTag(response.getQuestionObj().getAnswers().get(0)
                    .getGuid() + "");
            answers.add(response.getQuestionObj().getAnswers().get(0));
            answerButton2.setText(response.getQuestionObj().getAnswers()
                    .get(1).getContent());
            answerButton2.setTag(response.getQuestionObj().getAnswers().get(1)
                    .getGuid() + "");
            answers.add(response.getQuestionObj().getAnswers().get(1));
            answerButton3.setText(response.getQuestionObj().getAnswers()
                    .get(2).getContent());
            answerButton3.setTag(response.getQuestionObj().getAnswers().get(2)
                    .getGuid() + "");
            answers.add(response.getQuestionObj().getAnswers().get(2));
        }

        questionId = response.getQuestionObj().getQuestionId() + "";
        rightAnswerId = response.getRightAnswerId();
        // Must run after the buttons are filled, since findAnswerContent searches the answers list
        // built above.
        rightAnswerContent = findAnswerContent(rightAnswerId);
        if (timerHandler == null) {
            // Created without an explicit looper, so it uses the looper of the thread running this
            // callback; message 0 updates the remaining-seconds label.
            timerHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // The message is handled after the runnable that sent it has already
                            // incremented elapsedSeconds, so the first tick shows 15 - 2 + 1 =
                            // 14s.
                            answerTimeText.setText(15 - elapsedSeconds + 1
                                    + "s");
                            break;

                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }

            };
        }

        if (timerRunnable == null) {
            timerRunnable = new Runnable() {

                @Override
                public void run() {

                    timerHandler.sendEmptyMessage(0);
                    elapsedSeconds++;
                    answerProgress.setProgress(elapsedSeconds);
                    LogUtil.e("time", elapsedSeconds + "");
                    // With maxSeconds 15, the tick stops when elapsedSeconds becomes 15, about
                    // fourteen seconds after loading, and submits an empty answer. Otherwise it
                    // reschedules itself one second later.
                    if (elapsedSeconds > maxSeconds - 1) {
                        LogUtil.e("currentposition：", elapsedSeconds + "");
                        submitAnswer("");
                    } else {
                        timerHandler.postDelayed(timerRunnable, 1000);
                    }
                }
            };
        }
        // Starts the first tick one second from now.
        timerHandler.postDelayed(timerRunnable, 1000);


    }

    /**
     * Does a linear search that compares each answer's guid, as a string, with answerId and
     * returns that answer's content. It returns an empty string when answerId is empty or nothing
     * matches. For example, "7" matching the second answer's guid 7 returns the second answer's
     * text.
     */
    private String findAnswerContent(String answerId) {
        if(TextUtils.isEmpty(answerId)) return "";
        if (answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                String targetId = answers.get(i).getGuid() + "";
                if (answerId.equals(targetId)) {
                    return answers.get(i).getContent();
                }
            }
            return "";
        } else {
            return "";
        }
    }

    @Override
    public void onGetLoverQusetionFail() {

    }

    @Override
    public void onHandleResult(int result) {
        // Codes 3 and 5 show the other side's choice through rightAnswerContent. Any code outside
        // 1 to 5 leaves msg empty, so no toast is shown.
        String msg = "";
        switch (result) {
            case 1://回答正确
                msg = "答案一致配对成功！\n打个招呼认识一下吧";
                break;
            case 2://对方没有回答问题
                msg = "他还没来得及回答问题！\n先去打个招呼";
                break;
            case 3://回答错误
                msg = "他选择了" + rightAnswerContent + "\n打个招呼认识一下吧";
                break;
            case 4://对方没有回答问题
                msg = "他还没来得及答题\n先打个招呼吧";
                break;
            case 5://回答错误
                msg = "他选择了" + rightAnswerContent + "\n打个招呼认识一下吧";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(msg)) {
            DialogUtils.showCustomToast(msg);
        }
        // With a logged-in user, a conversation record of message type 12 from this user to
        // showUserId is created before the chat opens.
        User user = MyApplication.getInstance().getUser_2();
        if (user != null) {
            String sendId = user.getUserId();
            String receiveId = String.valueOf(notifyView.showUserId);
            String avatar = notifyView.userIcon;
            String nickName = notifyView.nickName;
            MessageView message = new MessageView();
            message.setMsgType("12");
            message.setSendTime(System.currentTimeMillis());
            message.setIsCreateByMyself(true);
            message.setSendId(sendId);
            message.setReceiveId(receiveId);
            message.setAvatar(avatar);
            message.setNickName(nickName);
            MessageContract.createConversation(message, getContentResolver());
        }
        MessageInboxBean messageInboxBean = new MessageInboxBean();
        messageInboxBean.setReceiveId(String.valueOf(targetUserId));
        messageInboxBean.setReceiveIcon(notifyView.userIcon);
        messageInboxBean.setNickName(notifyView.nickName);
        // Opens chat with the other user, passing 5 as the last argument.
        IntentUtils.toChat(this, messageInboxBean, 5);
        // finish only schedules closing, so the authorization request below still runs.
        finish();
        if (agreeAuthCheckBox.isChecked()) {
            presenter.authorizeJHQueston(questionId, selectedAnswer, msgType);
        }
    }
}
