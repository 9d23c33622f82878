/*
 * Drives the meet start screen: on view creation it asks EncounterStartPresenter for the remaining
 * wait time, the player count and two avatar lists, and the presenter answers through the
 * EncounterStartView callbacks below. A CountDownDisplay shows the wait locally, while a local
 * broadcast receiver follows EncounterService's progress and animates the button text. A button
 * press either opens EncounterMeetActivity or starts a two-step request: meetMode 0 fetches a
 * price that a pay dialog shows, and meetMode 1, sent once the user confirms, opens the meet
 * screen on success. countDownFinished, timeOver and meetMode carry state between these callbacks.
 */
package com.midenix.peanut.Encounter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.activityimpl.EncounterMeetActivity;
import com.midenix.peanut.view.custome.PayMeetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 邂逅  选择页面
 */
public class EncounterStartFragment extends BaseFragment implements View.OnClickListener, EncounterStartView {

    /**
     * Action of the local broadcasts that EncounterService sends and progressReceiver listens for.
     */
    public static final String ACTION = "com.encounter.service";

    private EncounterCountDown countDownView;   //倒计时  View
    private Button meetButton;   //邂逅按钮
    private SelectTopicView topicView;
    private TextView countDownText; //计时和重新计时切换显示
    private TextView playCountText;  //有多少人在玩无限邂逅
    private CountDownDisplay countDownTimer;
    private RadioGroup topicGroup;
    //无限邂逅完成后的动作   不是1就是0
    private int meetMode = 0;
    //是否已经结束
    private boolean countDownFinished = false;
    private EncounterPortraitShow portraitShow;

    private List<String> firstPortraitUrls;
    private List<String> secondPortraitUrls;

    //设置按钮 文字
    public static final String MARGIN = "                  ";
    /**
     * Cycled by progressReceiver to animate the button text while the service counts down.
     */
    private String[] meetingHints = {
            MARGIN + "偶遇中.",
            MARGIN + "偶遇中..",
            MARGIN + "偶遇中...",
    };


    private EncounterStartPresenter presenter;

    //倒计时是否已用完
    private boolean timeOver = false;
    /**
     * Defaults to the same value that the second topic radio button sets.
     */
    String topic = "真心交友";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        接收无限邂逅功能的 倒计时显示
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Registered here and unregistered in onDestroy, so progress updates arrive for the
        // fragment's whole lifetime, including while it is hidden.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(progressReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.encounter_start_fragment, null);
        countDownView = (EncounterCountDown) view.findViewById(R.id.encounter_count_time);
        meetButton = (Button) view.findViewById(R.id.encounter_btn);
        topicView = (SelectTopicView) view.findViewById(R.id.encounter_select_topic);
        meetButton.setOnClickListener(this);
        // Stays unclickable until the presenter reports the wait through showCountDownTime or
        // donotShowCountDownTime.
        meetButton.setClickable(false);

        playCountText = (TextView) view.findViewById(R.id.encounter_play_count);
        countDownText = (TextView) view.findViewById(R.id.encounter_countdown_text);

        // Stays hidden until the first tick of CountDownDisplay makes it visible.
        countDownView.setVisibility(View.INVISIBLE);

        topicGroup = (RadioGroup) view.findViewById(R.id.encounter_topic_list);
        topicGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.encounter_topic_one:
                        topic = "寂寞聊天";
                        break;
                    case R.id.encounter_topic_two:
                        topic = "真心交友";
                        break;
                    case R.id.encounter_topic_three:
                        topic = "线下约会";
                        break;
                }
            }
        });

        portraitShow = (EncounterPortraitShow) view.findViewById(R.id.encounter_portrait_show);


        // These requests answer asynchronously; both avatar lists are reset to null, so the
        // progress dialog shown below closes in getRandomUserIcon only after both lists arrive
        // again.
        presenter = new EncounterStartPresenter(this);
        firstPortraitUrls = null;
        secondPortraitUrls = null;
        presenter.getSpareTime();
        presenter.getRandomUserIcon(0);
        //        用于获取当前无限邂逅的人数
        presenter.getHistoryCount();
        presenter.getRandomUserIcon(1);
        DialogUtils.showProgressFragment("", getFragmentManager());


        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refreshes the player count each time the fragment is shown again.
            presenter.getHistoryCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(progressReceiver);
        if (countDownTimer != null) {
            // Stops the display timer so it no longer updates this fragment's views.
            countDownTimer.cancel();
        }
    }

    /**
     * 计时显示
     */
    final class CountDownDisplay extends CountDownTimer {

        private long initialMillis; //初始时间
        private final SimpleDateFormat timeFormat;
        private final Date timeDate;

        public CountDownDisplay(long millisInFuture) {
            // Ticks once a second, and each tick writes the remaining time into
            // EncounterCountDown.
            super(millisInFuture, 1000);
            initialMillis = millisInFuture;
            if (initialMillis > 0) {
                countDownText.setText("     距离约她还有...");
            }
            // Formatting a duration as a GMT date turns it into clock digits: 3,725,000ms gives
            // "010205", which is 1h 2m 5s.
            timeFormat = new SimpleDateFormat("HHmmss");
            timeDate = new Date();
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            timeDate.setTime(millisUntilFinished);
            String timeStr = timeFormat.format(timeDate);
            countDownView.setText(timeStr);
            countDownView.setVisibility(View.VISIBLE);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            countDownView.setText("000000");
            // Hides the digits again and makes the button usable once the wait ends.
            countDownView.setVisibility(View.INVISIBLE);
            countDownText.setText(UIUtils.getString(R.string.encounter_time_over));
            meetButton.setClickable(true);
            //初始时间大于0时  倒计时结束后可以直接邂逅
            if (initialMillis > 0) {
                countDownFinished = true;
            }
        }
    }

    /**
     * 随机取出不重复的整数
     *
     * @param random 随机起点
     * @param rang   随机最大值（不含）
     * @param sum    需要取多少个值
     * @return 持有结果的数组
     */
    public int[] randomCommon(int random, int rang, int sum) {
        // 校验范围是否合法
        if (sum > rang - random || rang < random) return null;
        // Returns null when fewer than sum distinct values exist in [random, rang); otherwise it
        // draws with Math.random and redraws on a repeat, so randomCommon(0, 5, 3) might return
        // [4, 0, 2].
        int[] tempArr = new int[sum]; // 存放结果的临时数组
        int count = 0; // 随机数个数
        while (count < sum) {
            int num = (int) (Math.random() * (rang - random)) + random; // 生成随机数
            boolean flag = true; // 重复标志
            for (int j = 0; j < count; j++) {
                if (num == tempArr[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                tempArr[count] = num;
                count++;
            }
        }
        return tempArr;
    }

    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, the same value as the finish signal.
            final long millisUntilFinished = intent.getLongExtra("time", 0);
            if (millisUntilFinished > 0) {
                // Switches hint every 450ms of elapsed time, cycling through the three entries:
                // with 89,100ms left, (90,000 - 89,100) / 450 = 2 and 2 % 3 = 2, so the third hint
                // shows.
                int hintIndex = (int) (((90 * 1000 - millisUntilFinished) / 450) % 3);
                meetButton.setText(meetingHints[hintIndex]);
            } else if (millisUntilFinished == 0) {
                meetButton.setText(MARGIN + "开始偶遇");
            } else if (millisUntilFinished == -1) {
                meetButton.setText(MARGIN + "开始偶遇");
//                服务结束  重新获取剩余的时间
                presenter.getSpareTime();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.encounter_btn:
                // Checked in order: a running service goes straight to the meet screen, an empty
                // topic stops with a toast, and a finished wait also opens the screen; only when
                // none of these holds is the meetMode 0 request sent.
                if (Constants.ENCOUNTER_TASK_RUN) {
                    openMeetActivity();
                } else if (StringUtil.isEmpty(topic)) {
                    UIUtils.showToast("请选择话题");
                } else if (countDownFinished) {
                    openMeetActivity();
                } else {
//                        有限时间邂逅
                    meetMode = 0;
                    presenter.infiniteMeet(meetMode);
                    DialogUtils.showProgressFragment("", getFragmentManager());
                }
                break;
        }
    }

//---------------------------------------EncounterStartView 应调用的方法----------------------------------

    @Override
    public void showCountDownTime(final long time) {
        timeOver = false;
        meetButton.setClickable(true);
        // A negative time means no wait is left, so the next click opens the meet screen directly.
        if (time < 0) {
            countDownFinished = true;
        } else {
            countDownFinished = false;
            // Cancels any earlier timer so that two timers never update the same views.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownDisplay(time);
            countDownTimer.start();
        }
    }

    @Override
    public void donotShowCountDownTime() {
        // timeOver changes the pay dialog's wording in infiniteMeetSuccess; countDownFinished
        // stays false, so a click still goes through the pay flow.
        timeOver = true;
        countDownFinished = false;
        countDownView.setVisibility(View.INVISIBLE);
        meetButton.setClickable(true);
        countDownText.setText(UIUtils.getString(R.string.encounter_time_over));
    }

    @Override
    public void infiniteMeetSuccess(final int price, final int balance) {
//        提示是否使用贝币加速
        if (meetMode == 0) {
//        弹出框  内容是 贝币 是否加速  余额 充值
            PayMeetDialog payMeetDialog = PayMeetDialog.getInstance();
            // The dialog wording depends on whether the wait has run out or is still counting.
            if (timeOver) {
                payMeetDialog.setContent("可以用" + price + "贝币加速玩哦");
            } else {
                payMeetDialog.setContent("倒计时结束或者用" + price + "贝币加速可以玩哦");
            }
            payMeetDialog.setBei(balance);
            // On confirm, a balance below the price opens the top-up page; otherwise the request
            // is sent again with meetMode 1, and its success reply opens the meet screen.
            payMeetDialog.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//                贝币不够，跳到充值界面
                    if (price > balance) {
                        IntentUtils.startPayH5Activity(getActivity(), 1, null, null);
                    } else {
//                        请求启动服务
                        meetMode = 1;
                        presenter.infiniteMeet(meetMode);
                        DialogUtils.showProgressFragment("", getFragmentManager());
                    }
                }
            });
            payMeetDialog.show(getFragmentManager(), null);
            // Closes the progress dialog from the meetMode 0 request once the pay dialog is up.
            DialogUtils.closeProgressFragment();
        } else if (meetMode == 1) {
//            打开邂逅页面
            DialogUtils.closeProgressFragment();
            openMeetActivity();
        }
    }

    private void openMeetActivity() {
        Intent intent = new Intent(getActivity(), EncounterMeetActivity.class);
        // The selected topic goes to EncounterMeetActivity under the key "topic".
        intent.putExtra("topic", topic);
        startActivity(intent);
    }

    @Override
    public void infiniteMeetFailure() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("开启无限偶遇失败");
    }

    @Override
    public void getOnLineCountSuccess(int onlineCount) {
        // The shown number is 100 times onlineCount plus a random 0 to 39: with onlineCount 3 and
        // Math.random giving 0.517, 517 % 40 = 37 and the text shows 337.
        int count = (int) (Math.random() * 1000);
        count %= 40;
        playCountText.setText("现在有" + (100 * onlineCount + count) + "人在玩偶遇");
    }

    @Override
    public void getRandomUserIcon(List<String> icons, int gender) {
        // gender 0 fills the first list and gender 1 the second; any other value only triggers the
        // check below.
        if (gender == 0) {
            firstPortraitUrls = icons;
        } else if (gender == 1) {
            secondPortraitUrls = icons;
        }
        if (firstPortraitUrls != null && secondPortraitUrls != null) {
            DialogUtils.closeProgressFragment();
            List<String> tmp = new ArrayList<>();
            // Needs eight distinct indexes below the shorter list's size; with fewer than eight
            // entries, randomCommon returns null and no avatars are shown.
            int[] randoms = randomCommon(0, Math.min(firstPortraitUrls.size(), secondPortraitUrls.size()), 8);
            if (randoms == null) {
                return;
            }
            for (int i = 0; i < randoms.length; i++) {
                // Even positions take the second list and odd positions the first, so the row
                // alternates between the two lists, starting with the second.
                if ((i & 1) == 0) {
                    tmp.add(secondPortraitUrls.get(randoms[i]));
                } else {
                    tmp.add(firstPortraitUrls.get(randoms[i]));
                }
            }
            portraitShow.showPortraits(tmp, getActivity());
        }
    }
}
