/*
 * Builds a clickable bar with an icon and a pulsing word image that commits the user's choice of a
 * meet candidate. As an Observer it receives MeetDetail updates, becoming visible on the first one
 * and keeping the latest. As a countdown listener it clicks itself when the countdown completes,
 * unless the user already clicked. A click resets the shared meet state in Constants, records the
 * choice in shared preferences, inserts an empty conversation, opens the chat, reports the choice
 * to the server and finishes the hosting Activity. Static helpers read and write the per-user
 * choice flags.
 */
package com.midenix.peanut.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.event.MeetBackEvent;
import com.midenix.peanut.model.bean.MeetDetail;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.UmsAgentManager;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class MeetActionLayout2 extends LinearLayout implements View.OnClickListener, MeetWaitingLayout2.OnCountDownListener, Observer {
    private static final String TAG = MeetActionLayout2.class.getSimpleName();
    private MeetDetail meetDetail;
    private ImageView lotIcon;
    private ImageView lotWord;
    private LinearLayout container;
    /**
     * Only the first MeetDetail makes the bar visible; later updates just replace the candidate.
     */
    private boolean visibilityInitialized = false;

    public MeetActionLayout2(Context context) {
        super(context);
        initViews();
    }

    public MeetActionLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOnClickListener(this);
        setClickable(true);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.selector_white_bg);
        // Built in code: an inner container holds the icon and the word image, with the word
        // offset 10 dp to the right.
        container = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.HORIZONTAL);
        lotIcon = new ImageView(getContext());
        lotIcon.setImageResource(R.drawable.lot_icon);
        container.addView(lotIcon);
        LayoutParams wordParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wordParams.setMargins(UIUtils.dip2px(10), 0, 0, 0);
        lotWord = new ImageView(getContext());
        lotWord.setImageResource(R.drawable.lot_word);
        lotWord.setLayoutParams(wordParams);
        container.addView(lotWord);
        addView(container);
    }

    public void start(){
        if(lotWord != null){
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the word grows from 100% to 120%
            // around its centre. With REVERSE and INFINITE it pulses, growing or shrinking every
            // 1.5 s.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setDuration(1500L);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            lotWord.startAnimation(scaleAnimation);
        }
    }

    public void stop(){
        // clearAnimation drops the pulse and returns the word to its normal size.
        if(lotWord != null)
            lotWord.clearAnimation();
    }

    public static void insertEmptyConversation(Context context, String receiveId, String avatar, String nickName) {
        // Builds a local conversation row so the chat list shows the candidate before any message
        // exists. It needs a logged-in user, since getUser_2() is dereferenced.
        MessageView messageView = new MessageView();
        messageView.setMsgType("12");
        messageView.setSendTime(System.currentTimeMillis());
        messageView.setIsCreateByMyself(true);
        messageView.setSendId(MyApplication.getInstance().getUser_2().getUserId());
        messageView.setReceiveId(receiveId);
        messageView.setAvatar(avatar);
        messageView.setNickName(nickName);
        messageView.setIsShow(1);
        MessageContract.createConversation(messageView, context.getContentResolver());
    }

    /**
     * Set by the first handled click, so onComplete does not trigger a second selection.
     */
    private boolean clicked = false;
    @Override
    public void onClick(View view) {
        // Constants.isMeet becomes true just below, so later clicks or countdown completions in
        // this flow do nothing. A click before any MeetDetail has arrived is ignored.
        if (!Constants.isMeet) {
            if(meetDetail == null)
                return;
            // The event and the global resets go out before the chat opens, and the Activity is
            // finished last.
            EventBus.getDefault().post(new MeetBackEvent(-1));
            Constants.isMeet = true;
            Constants.onlineCount = 0;
            Constants.selectMeetDetail = null;
            Constants.meetDetails.clear();
            clicked = true;
            // Kept in finals because the network callback and the delayed runnable run after this
            // method returns.
            final String userId = meetDetail.getUid();

            final String avatar = meetDetail.getUserIcon();
            final String nickName = meetDetail.getNickName();
            UmsAgentManager.selectfemaleInMeetActivity(userId);
            setMeetFemale(userId);
            insertEmptyConversation(getContext(), userId, avatar, nickName);
            IntentUtils.toChat(getContext(), userId, avatar, nickName, "meet");
            // The result only affects logging. Navigation has already happened, whatever the
            // server answers.
            NetworkDataApi.selectMeetFemale(userId, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String url, Object result) {
                    if (result != null && result instanceof BaseResponse && ((BaseResponse) result).isSuccessful()) {
                        LogUtil.i(TAG, "selectMeetFemale 成功 !");
                    } else {
                        LogUtil.i(TAG, "selectMeetFemale 失败 !");
                    }
                    return super.onSuccess(url, result);
                }

                @Override
                public boolean onFailure(String url, HttpException error) {
                    LogUtil.i(TAG, "selectMeetFemale 失败 !");
                    return super.onFailure(url, error);
                }
            });
            // Finishing waits 200 ms so the chat can start first. The context must be an Activity,
            // or the cast throws.
            UIUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   ((Activity)getContext()).finish();
                }
            },200);
        }
    }


    public static final String FLAG = "__==_=_=";
    /**
     * Example: user "u1" choosing "f9" stores true under "u1" + FLAG + "f9". Only a user whose sex
     * value is 0 writes here, and each key is scoped to that user.
     */
    public static void setMeetFemale(String id) {
        User user = MyApplication.getInstance().getUser_2();
        if (user != null && user.getSex() == 0)
            SharePreferenceUtil.saveBoolean(user.getUserId() + FLAG + id, true);
    }

    public static final String FLAG_2 = "_==_=_=____";
    /**
     * Same scheme with FLAG_2 and sex value 1, so the two kinds of flag never share a key.
     */
    public static void setMeetMan(String id) {
        User user = MyApplication.getInstance().getUser_2();
        if (user != null && user.getSex() == 1)
            SharePreferenceUtil.saveBoolean(user.getUserId() + FLAG_2 + id, true);
    }

    /**
     * Returns false without reading preferences when no user is logged in or the sex value is not
     * 1.
     */
    public static boolean isMeetMan(String id) {
        User user = MyApplication.getInstance().getUser_2();
        if ((user != null) && (user.getSex() == 1)) {
            return SharePreferenceUtil.getBoolean(user.getUserId() + FLAG_2 + id, false);
        }
        return false;
    }

    /**
     * Mirror of isMeetMan, using sex value 0 and FLAG.
     */
    public static boolean isMeetFemale(String id) {
        User user = MyApplication.getInstance().getUser_2();
        if ((user != null) && (user.getSex() == 0)) {
            return SharePreferenceUtil.getBoolean(user.getUserId() + FLAG + id, false);
        }
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        if(data != null && data instanceof MeetDetail){//第一次发送数据的时候让其显示出来
            if(!visibilityInitialized){
                visibilityInitialized = true;
                setViewVisible(true);
            }

            meetDetail = ((MeetDetail) data);
            // Also stored globally so other code can read the current candidate; onClick clears it
            // again.
            Constants.selectMeetDetail = meetDetail;
        }
    }

    @Override
    public void onProgress(int time) {

    }

    @Override
    public void onComplete() {
        // When the countdown ends, the current candidate is selected through the same onClick
        // path.
        if(!clicked)
            performClick();
    }


    /**
     * Visibility and the pulse are switched together, so a hidden bar does not keep animating.
     */
    public void setViewVisible(boolean isShow) {
        if (isShow) {
            setVisibility(View.VISIBLE);
            start();
        } else {
            setVisibility(View.GONE);
            stop();
        }
    }
}
