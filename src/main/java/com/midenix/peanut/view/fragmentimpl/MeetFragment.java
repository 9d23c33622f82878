/*
 * Runs a screen where the user waits for, and then starts, a timed "meet". On creation the
 * presenter is asked for the remaining wait time and for random avatars, and the answers come back
 * through the MeetFragmentView callbacks, which update a countdown, a radar view and the main
 * button. The button's current label decides its action: it either opens MeetActivity2 or starts a
 * two-step paid infinite meet through the presenter. A broadcast receiver collects pushed
 * MeetDetail candidates into the static Constants.meetDetails list. A MeetBackEvent from EventBus
 * starts a one-second Timer that advances meetProgress, then picks a candidate, reports it to the
 * server and asks for the wait time again. Fields such as meetStarted, meetMode and meetAvailable,
 * plus the static Constants values, carry state between these paths, and onDestroy stops the
 * timers and undoes the registrations.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.BroadCastManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.event.MeetBackEvent;
import com.midenix.peanut.event.UpdateUserIcon;
import com.midenix.peanut.model.bean.MeetDetail;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.MeetFragmentPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.MeetPushHelper;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.MeetFragmentView;
import com.midenix.peanut.view.activityimpl.MeetActivity2;
import com.midenix.peanut.view.custome.PayMeetDialog;
import com.midenix.peanut.view.widget.MeetActionLayout2;
import com.midenix.peanut.view.widget.MeetRaderView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetFragment extends BaseFragment implements View.OnClickListener, MeetFragmentView {

    private MeetFragmentPresenter presenter;
    private CountDownTimer countDownTimer;
    private MeetRaderView raderView;
    private TextView meetButtonText;
    private LinearLayout meetButton;
    private LinearLayout timeLayout;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView titleText;
    private TextView titleLastText;
    private ImageView titleIcon;
    private TextView onlineCountText;
    /**
     * onClick compares the button's visible text to these two labels to choose an action, so any
     * text set on meetButtonText must be one of them exactly.
     */
    private String normalMeetLabel = "我要偶遇";
    private String infiniteMeetLabel = "开启无限偶遇";
    private Timer timer;
    /**
     * Advanced by one each second by the Timer started in the MeetBackEvent handler, and passed to
     * MeetActivity2 as MEETBARTIME when the user opens it mid-meet.
     */
    private int meetProgress;
    private boolean meetStarted = false; // 开始偶遇进透传，更改为true
    /**
     * Step of the infinite-meet request: 0 asks for the price and shows the pay dialog, and 1 is
     * the confirmed request, after which infiniteMeetSuccess resets it to 0.
     */
    private int meetMode = 0; // 偶遇模式，默认0，开启无限偶遇更改为1
    /**
     * Starting point of a random walk: each refreshOnlineCount call shifts it by up to 99 either
     * way and stores the result back here.
     */
    private int onlineNumber = 3000;
    /**
     * True once a meet can be started, set by showMeetAvailable or a confirmed infinite meet;
     * while true, avatarsSizeChange leaves the online-count text alone so the "available" message
     * is not overwritten.
     */
    private boolean meetAvailable = false;
    private MeetPushReceiver pushReceiver;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.fragment_meet, container);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers only run
        // while the fragment exists.
        EventBus.getDefault().register(this);
        presenter = new MeetFragmentPresenter(this);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        titleIcon = (ImageView) view.findViewById(R.id.iv_title);
        titleLastText = (TextView) view.findViewById(R.id.tv_title_last);
        onlineCountText = (TextView) view.findViewById(R.id.tv_online_count);
        meetButton = (LinearLayout) view.findViewById(R.id.ll_btn_to_meet);
        timeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
        meetButtonText = (TextView) view.findViewById(R.id.tv_btn_to_meet);
        hourText = (TextView) view.findViewById(R.id.tv_hour);
        minuteText = (TextView) view.findViewById(R.id.tv_minute);
        secondText = (TextView) view.findViewById(R.id.tv_second);
        raderView = (MeetRaderView) view.findViewById(R.id.meet_rader_view);
        meetButton.setOnClickListener(this);
        // The radar view gets both the user's avatar and this fragment, which lets it call back
        // into refreshRandomUserIcon and avatarsSizeChange.
        raderView.setCenterAvatar(MyApplication.getInstance().getUserView().getUserIcon());
        raderView.setMeetFragmentView(this);
        // Both requests answer asynchronously through getSpareTimeSuccess/Failure and
        // getGetRandomUserIconSuccess/Failure.
        presenter.getSpareTime();
        presenter.getRandomUserIcon();
        pushReceiver = new MeetPushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PUSH_TO_MAN");
        // Only intents with this single action reach MeetPushReceiver.
        BroadCastManager.registerNotExported(getActivity(), pushReceiver, filter);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_to_meet:
                // Infinite-meet label: during a running meet, stop the local Timer and hand the
                // current progress to MeetActivity2; otherwise start step 0 of the paid request.
                if (infiniteMeetLabel.equals(meetButtonText.getText())) {
                    if (meetStarted) { // 进到透传中开启偶遇
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        Intent intent = new Intent(getActivity(), MeetActivity2.class);
                        intent.putExtra("MEETBARTIME", meetProgress);
                        intent.putExtra("ONLINE_COUNT",Constants.onlineCount);
                        startActivity(intent);
                        return;
                    }
                    // This progress dialog is closed by infiniteMeetSuccess in step 0, by
                    // infiniteMeetFailure, or by the online-count callbacks after step 1.
                    DialogUtils.showProgressFragment("", getFragmentManager());
                    meetMode = 0; // 普通偶遇不扣钱
                    presenter.infiniteMeet(meetMode);
                    return;
                }
                // Normal label: same hand-off during a running meet; otherwise the activity is
                // opened only after the online count arrives in getOnLineCountSuccess.
                if (normalMeetLabel.equals(meetButtonText.getText())) {
                    if (meetStarted) { // 进到透传中开启偶遇
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        Intent intent = new Intent(getActivity(), MeetActivity2.class);
                        intent.putExtra("MEETBARTIME", meetProgress);
                        intent.putExtra("ONLINE_COUNT",Constants.onlineCount);
                        startActivity(intent);
                        return;
                    }
                    DialogUtils.showProgressFragment("", getFragmentManager());
                    presenter.getOnlineCount();
                    return;
                }
                break;
        }
    }

    /**
     * 获取倒计时时间
     */
    @Override
    public void getSpareTimeSuccess(long spareTime) {
        if (meetButton != null) {
            // Re-enables the button that getSpareTimeFailure disables, so a later successful fetch
            // makes it usable again.
            meetButton.setClickable(true);
        }
        if (spareTime > 0) {
            // A positive wait means no meet is pending, so the shared flag is cleared; the Timer
            // in the MeetBackEvent handler checks this flag before it selects a candidate.
            Constants.isMeet = false; // 修改配对状态，变为数据未知
            meetAvailable = false;
            timeLayout.setVisibility(View.VISIBLE);
            titleText.setText("距离你下一次偶遇，还有");
            titleIcon.setVisibility(View.GONE);
            titleLastText.setVisibility(View.GONE);
            refreshOnlineCount(onlineNumber);
            meetButtonText.setText(infiniteMeetLabel);
            // Cancels any earlier countdown so two timers never write to the same hour, minute and
            // second fields.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(spareTime, 1000) {
                // Formatting the remaining milliseconds as a date in GMT turns them into an
                // HH:mm:ss duration; for example 3723000 ms gives "01:02:03", which is then split
                // at the colons into the three fields.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                Date currentDate = new Date();

                @Override
                public void onTick(long millis) { // 通过偶遇剩余时间用来显示计时器
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    currentDate.setTime(millis);
                    String dateTime = dateFormat.format(currentDate);
                    hourText.setText(dateTime.substring(0, dateTime.indexOf(":")));
                    minuteText.setText(dateTime.substring(dateTime.indexOf(":") + 1, dateTime.lastIndexOf(":")));
                    secondText.setText(dateTime.substring(dateTime.lastIndexOf(":") + 1, dateTime.length()));
                }

                @Override
                public void onFinish() { // 时间到了显示按钮
                    // When the countdown ends, the available state replaces the timer display.
                    countDownTimer.cancel();
                    showMeetAvailable();
                }
            };
            countDownTimer.start();
        } else {
            showMeetAvailable();
        }
    }

    /**
     * Switches the title, hides the countdown and sets the normal label, so the next button press
     * follows the normal-meet path.
     */
    private void showMeetAvailable() {
        timeLayout.setVisibility(View.GONE);
        titleText.setText("恭喜你获得一次");
        titleIcon.setVisibility(View.VISIBLE);
        titleLastText.setVisibility(View.VISIBLE);
        onlineCountText.setText("在茫茫人海中，遇到你的那个她");
        meetButtonText.setText(normalMeetLabel);
        meetAvailable = true;
    }

    /**
     * 获取时间失败
     */
    @Override
    public void getSpareTimeFailure() {
        if (meetButton != null) {
            meetButton.setClickable(false);
        }
        UIUtils.showToast("获取偶遇时间失败");
    }

    /**
     * 获取雷达背景成功
     */
    @Override
    public void getGetRandomUserIconSuccess(List<String> strings) {
        if (raderView != null) {
            raderView.setAvatarUrls(strings);
        }
    }

    /**
     * 获取雷达背景失败
     */
    @Override
    public void getGetRandomUserIconFailure() {
        // The shown text is what the user sees when the avatar fetch fails.
        UIUtils.showToast("定位失败");
    }

    @Override
    public void refreshRandomUserIcon() {
        // Called by the radar view to get fresh avatars; the null check covers calls made before
        // onCreateView has built the presenter.
        if (presenter != null) {
            presenter.getRandomUserIcon();
        }
    }

    @Override
    public void avatarsSizeChange(int size) {
        // Refreshes the online count only while waiting, so the radar's avatar changes keep the
        // count moving during the countdown.
        if (!meetAvailable) {
            refreshOnlineCount(onlineNumber);
        }
    }

    @Override
    public void getOnLineCountSuccess(int onlineCount) {
        // Closes the progress dialog opened in onClick or left open by step 1 of the infinite
        // meet, then opens the meet screen with the fetched count.
        DialogUtils.closeProgressFragment();
        Intent intent = new Intent(getActivity(), MeetActivity2.class);
        intent.putExtra("ONLINE_COUNT",onlineCount);
        startActivity(intent);
    }

    @Override
    public void getOnLineCountFailure() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("偶遇失败");
    }

    @Override
    public void infiniteMeetSuccess(final int cost, final int balance) {
        // Step 0: the server's reply only gives the price and the balance, so a confirmation
        // dialog is shown and the progress dialog is closed.
        if (meetMode == 0) {
            PayMeetDialog instance = PayMeetDialog.getInstance();
            instance.setContent("是否使用" + cost + "贝币加速开启偶遇");
            instance.setBei(balance);
            instance.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Too little balance sends the user to the recharge page instead; for example
                    // cost 50 with balance 30 recharges, and cost 50 with balance 80 goes on to
                    // step 1.
                    if (cost > balance) {
                        IntentUtils.startPayH5Activity(getActivity(), 1, null, null); // 充值
                        return;
                    }
                    meetMode = 1;
                    presenter.infiniteMeet(meetMode);
                    DialogUtils.showProgressFragment("", getFragmentManager());
                }
            });
            instance.show(getFragmentManager(), null);
            DialogUtils.closeProgressFragment();
            return;
        }
        // Step 1: the paid request succeeded, so the mode is reset, the button switches to the
        // normal label, and fetching the online count opens MeetActivity2 through
        // getOnLineCountSuccess.
        if (meetMode == 1) {
            meetMode = 0;
            presenter.getOnlineCount();
            meetAvailable = true;
            meetButtonText.setText(normalMeetLabel);
        }
    }

    @Override
    public void infiniteMeetFailure() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("开启无限偶遇失败");
    }

    /**
     * 刷新在线人数
     */
    private void refreshOnlineCount(int onlineNumber) {
        // nextInt(100) gives 0 to 99, and nextInt(2) picks the sign; for example 3000 with random
        // 1 and randomNumber 42 becomes 2958.
        int randomNumber = new Random().nextInt(100);
        int random = new Random().nextInt(2);
        if (random == 0) {
            onlineNumber += randomNumber;
        }
        if (random == 1) {
            onlineNumber -= randomNumber;
        }
        if (onlineCountText != null) {
            String text = "附近5km，有" + onlineNumber + "个人正在等待偶遇，开启缘分";
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.releaseBackground));
            // Colors only the number, which sits between the first "有" and the first "个" in the
            // text.
            spannableString.setSpan(colorSpan, text.indexOf("有") + 1, text.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            onlineCountText.setText(spannableString);
        }
        // The parameter shadows the field, so the walked value is stored back explicitly for the
        // next call.
        this.onlineNumber = onlineNumber;
    }

    /**
     * 接受偶遇透传事件
     */
    @Subscribe
    public void onEventMainThread(MeetBackEvent meetBackEvent) {
        // Only applies when ToolsUtil.isMan() is true; in any other case the event is ignored.
        if (ToolsUtil.isMan()) {
            // A non-negative progress starts or continues a meet; a negative one resets all meet
            // state in the else branch.
            if (meetBackEvent.getProgress() >= 0) {
                meetProgress = meetBackEvent.getProgress();
                meetStarted = true;
                // Only one Timer runs at a time; later events update meetProgress, which the
                // running Timer keeps advancing.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Ticks every second from a zero delay, so a progress of 85 reaches 90
                            // after five ticks and the sixth tick goes on to select a candidate,
                            // unless Constants.isMeet is already true.
                            if (meetProgress < 90 || Constants.isMeet) {
                                meetProgress++;
                                return;
                            }
                            // Setting the flag and cancelling the Timer first keeps the selection
                            // below from running twice.
                            Constants.isMeet = true; // 有资格去匹配 接受完无匹配信息用于恢复
                            timer.cancel();
                            timer = null;
                            meetStarted = false;
                            // Uses a preselected candidate if there is one, otherwise the first
                            // pushed one; with no candidates at all, it only refreshes the wait
                            // time.
                            if (Constants.selectMeetDetail == null) {
                                if (Constants.meetDetails.size() > 0) {
                                    Constants.selectMeetDetail = Constants.meetDetails.get(0);
                                } else {
                                    presenter.getSpareTime();
                                    return;
                                }
                            }
                            String uid = Constants.selectMeetDetail.getUid();
                            String userIcon = Constants.selectMeetDetail.getUserIcon();
                            String nickname = Constants.selectMeetDetail.getNickName();
                            UmsAgentManager.selectfemaleInMeetActivity(uid);
                            MeetActionLayout2.setMeetFemale(uid);
                            MeetActionLayout2.insertEmptyConversation(getActivity(), uid, userIcon, nickname);
                            // The server result is only logged; either way the local candidate
                            // state is cleared right after the request is sent, without waiting
                            // for the reply.
                            NetworkDataApi.selectMeetFemale(uid, new DefaultCallBack() {
                                @Override
                                public boolean onSuccess(String url, Object object) {
                                    if (object == null || !(object instanceof BaseResponse) || !((BaseResponse) object).isSuccessful()) {
                                        LogUtil.i("HomeOneFragment", "selectMeetFemale 失败 !");
                                    } else {
                                        LogUtil.i("HomeOneFragment", "selectMeetFemale 成功 !");
                                    }
                                    meetAvailable = false;
                                    return super.onSuccess(url, object);
                                }

                                @Override
                                public boolean onFailure(String url, HttpException e) {
                                    LogUtil.i("HomeOneFragment", "selectMeetFemale 失败 !");
                                    return super.onFailure(url, e);
                                }
                            });
                            // Clearing the selection and the list lets the next meet start from an
                            // empty candidate set, and getSpareTime then restarts the countdown.
                            Constants.selectMeetDetail = null;
                            Constants.meetDetails.clear();
                            presenter.getSpareTime();
                        }
                    }, 0, 1000);
                }
            } else {
                // Reset path: stops the Timer, drops all candidates and the stored online count,
                // and puts the button back on the infinite-meet label.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                Constants.selectMeetDetail = null;
                Constants.meetDetails.clear();
                Constants.onlineCount = 0;
                presenter.getSpareTime();
                meetAvailable = false;
                meetButtonText.setText(infiniteMeetLabel);
                meetStarted = false;
            }
        }
    }

    /**
     * Turns each push into a MeetDetail whose uid comes from the "from" extra, and the JSON body
     * comes from "MSG".
     */
    class MeetPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_PUSH_TO_MAN".equals(action)) {
                String uid = intent.getStringExtra("from");
                String contentBody = intent.getStringExtra("MSG");
                LogUtil.i("HomeOneFragment", "PushReceiver ::" + contentBody);
                MeetDetail meetDetail = JSON.parseObject(contentBody, MeetDetail.class);
                // An unparsable or empty body is dropped before it is counted or stored.
                if (meetDetail == null) {
                    return;
                }
                meetDetail.setUid(uid);
                UmsAgentManager.femaleInterMeetActivity(meetDetail.getUid());
                // Candidates are deduplicated by uid, and only a newly listed one is forwarded to
                // MeetPushHelper.pushToMan2; if the shared list is null, nothing is stored or
                // forwarded.
                if (Constants.meetDetails != null) {
                    boolean alreadyListed = false;
                    for (MeetDetail detail : Constants.meetDetails) {
                        if (meetDetail.getUid().equals(detail.getUid())) {
                            alreadyListed = true;
                            break;
                        }
                    }
                    if (!alreadyListed) {
                        Constants.meetDetails.add(meetDetail);
                        MeetPushHelper.pushToMan2(intent);
                    }
                }
            }
        }
    }

    /**
     * 接受更新头像事件
     */
    @Subscribe
    public void onEventMainThread(UpdateUserIcon updateUserIcon) {
        // Only tag 0 updates the radar's center avatar; other tags are ignored here.
        if (updateUserIcon.getTag() == 0) {
            raderView.setCenterAvatar(MyApplication.getInstance().getUserView().getUserIcon());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both timers are stopped so neither keeps calling back into this fragment after it is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
        if (pushReceiver != null) {
            getActivity().unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
    }
}
