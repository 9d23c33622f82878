/*
 * Runs a three-round matching quiz between the signed-in user, shown on the left, and a candidate
 * loaded from PengDao on a background thread, shown on the right. While a ripple plays around the
 * right-hand icon, a random delay of 1–6 seconds passes; if matchedUser has been loaded by then,
 * the candidate and the question for the current round are revealed. A tap on an answer waits
 * another 1–4 seconds, then a random draw with lower odds each round decides whether the candidate
 * picks the same answer. A match in round 3 opens PraiseSendMsgDialogActivity for the candidate,
 * an earlier match shows a next-round popup that refreshes the screen when dismissed, and a
 * mismatch shows a popup whose dismissal ends the screen. The fields round, stage, answering and
 * matchedUser carry this state between the delayed callbacks.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.flyup.common.utils.BroadCastManager;
import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.TimeStamper;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PengDao;
import com.midenix.peanut.databinding.FPengBinding;
import com.midenix.peanut.model.bean.NotifyLike;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.CupResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.RoomHelper;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.PraiseSendMsgDialogActivity;
import com.midenix.peanut.view.widget.RippleView;

import java.util.Random;

public class PengFragment extends BaseFragment implements View.OnClickListener {
    FPengBinding binding;
    Activity activity;
    Random random;
    /**
     * Set when an answer is submitted, so further taps are ignored; it is cleared after a round-3
     * match or when the next-round popup is dismissed.
     */
    volatile boolean answering;
    RippleView rippleView;
    /**
     * Both arrays are filled once, inside the layout listener; userIconLocation being non-null is
     * what stops the ripple from being added again on later layout passes.
     */
    int[] userIconLocation;
    int[] rootLocation;
    private MediaPlayUtils mediaPlayer;
    final int stageWaiting = 1;
    final int stageAnswering = 2;
    /**
     * Starts in the waiting stage, so the first updateStageViews call shows the searching views
     * and the live count.
     */
    int stage = stageWaiting;
    /**
     * Written by the background query in loadFirstEntity, so it stays null until that query
     * returns; the delayed reveal and finish() both skip their work while it is null.
     */
    CupResponse.Entity matchedUser;
    PopupWindow overDialog;
    PopupWindow nextDialog;
    /**
     * Registered for the local "f_exit" broadcast in onCreateView and unregistered in
     * onDestroyView; on receipt it runs finish(), which also removes the current candidate.
     */
    BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Runs from 1 to 3 and picks the title, the question index (round - 1) and the odds used in
     * checkAnswer.
     */
    int round = 1;

    /**
     * The activity is used to build the ripple view and is closed by finish(), so it has to be set
     * before the view is laid out.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (FPengBinding) inflate(inflater, R.layout.f_peng);
        try {
            // The global layout listener fires on every layout pass, and the null check limits the
            // ripple setup to the first one, when screen positions are known.
            binding.rUser.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (userIconLocation == null) {
                        userIconLocation = new int[2];
                        binding.rUser.getLocationOnScreen(userIconLocation);
                        // The ripple (154dp) is centred on the icon (110dp): for example, at a
                        // density of 1 with the icon at x = 200px, originX = 255 and the left
                        // margin = 255 - 77 = 178.
                        int halfL = UIUtils.dip2px(110) / 2;
                        int originX = userIconLocation[0] + halfL;
                        int originY = userIconLocation[1] + halfL;
                        rippleView = new RippleView(activity);
                        int size = UIUtils.dip2px(154);
                        int halfS = size / 2;

                        rootLocation = new int[2];
                        binding.root.getLocationOnScreen(rootLocation);
                        // The margins are relative to the root layout, so the root's on-screen y
                        // is subtracted; only the vertical coordinate is offset this way.
                        originY = originY - rootLocation[1];
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                        lp.setMargins(originX - halfS, originY - halfS, 0, 0);
                        rippleView.setLayoutParams(lp);
                        binding.root.addView(rippleView);
                        rippleView.startRippleAnimation();
                    }
                }
            });
            setTitle();
            binding.navigation.setLeftBtnOnClickListener(this);
            binding.navigation.setMcenterTitleVisiable(true);
            binding.lAn.setOnClickListener(this);
            binding.rAn.setOnClickListener(this);
            UserView userView = MyApplication.getInstance().getUserView();
            binding.lName.setText(userView.getNickName());
            ImageLoader.loadCircle(binding.lUser, userView.getUserIcon(), 0, true);
            binding.hint2.setText(UIUtils.getString(R.string.hint_p2, userView.getArea().getProvinceName()));
            binding.lAgeCity.setText(formatAgeCity(userView.getAge() + "", userView.getArea().getProvinceName(), userView.getArea().getCityName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BroadCastManager.getInstance().registerLocalReceiver("f_exit", exitReceiver);
        random = new Random();
        mediaPlayer = new MediaPlayUtils();
        updateStageViews();
        loadFirstEntity();

        // Fires after 1000–5999 ms; if the background query has not returned a candidate by then,
        // the screen stays in the waiting stage.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (matchedUser != null) {
                    try {
                        stage = stageAnswering;
                        ImageLoader.loadCircle(binding.rUser, matchedUser.getUserIcon(), 0, true);
                        binding.rName.setText(matchedUser.getNickname());
                        binding.rAgeCity.setText(formatAgeCity(matchedUser.getAge() + "", matchedUser.getProvince(), matchedUser.getCity()));
                        binding.rDistance.setText("<" + matchedUser.getDistance() + "km");
                        showAnswerButtons();
                        binding.answerPanel.setVisibility(View.VISIBLE);
                        binding.waitHint.setVisibility(View.INVISIBLE);
                        showQuestion();
                        updateStageViews();
                        rippleView.stopRippleAnimation();
                        rippleView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, random.nextInt(5000) + 1000);
        return binding.getRoot();
    }

    /**
     * A round outside 1–3 leaves the previous title in place.
     */
    public void setTitle() {
        switch (round) {
            case 1:
                binding.navigation.setmCenterTitle("第一轮");
                break;
            case 2:
                binding.navigation.setmCenterTitle("第二轮");
                break;
            case 3:
                binding.navigation.setmCenterTitle("第三轮");
                break;
        }
    }

    final void loadFirstEntity() {
        // The query runs off the calling thread, so matchedUser is not set when this method
        // returns.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                matchedUser = PengDao.queryFirst(UIUtils.getContext());
                LogUtil.i(TAG, " QUERY first :: " + matchedUser);
            }
        });
    }

    final void showAnswerButtons() {
        binding.lAnswer.setText(R.string.a1);
        binding.rAnswer.setText(R.string.a2);
        binding.lAnswer.setVisibility(View.VISIBLE);
        binding.rAnswer.setVisibility(View.VISIBLE);
    }

    /**
     * Round 1 reads quest index 0; a missing quest or fewer than two answers throws, and the
     * exception is printed while the old text stays.
     */
    final void showQuestion() {
        try {
            CupResponse.Entity.QuestsEntity quest = matchedUser.getQuests().get(round - 1);
            binding.answerQuestion.setText("Q:" + quest.getQuestion() + "?");
            binding.lAn.setText(quest.getAnswers().get(0));
            binding.rAn.setText(quest.getAnswers().get(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, ("25", "A", "B") gives "25岁  AB": province and city are joined with no
     * separator.
     */
    static String formatAgeCity(String age, String province, String city) {
        return age + "岁  " + province + city;
    }

    final void updateStageViews() {
        switch (stage) {
            case stageWaiting:
                binding.answerPanel.setVisibility(View.INVISIBLE);
                binding.waitHint.setVisibility(View.VISIBLE);

                // The displayed count is a random number from 1500 to 1999.
                int i = 1500 + random.nextInt(500);
                binding.numberHint.setText(i + "位");
                // Over six seconds the timer ticks about once a second and shows a fresh random
                // count on each tick; onFinish does nothing.
                CountDownTimer timer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int j = 1500 + random.nextInt(500);
                        binding.numberHint.setText(j + "位");
                        LogUtil.i(TAG, "人数倒计时 " + millisUntilFinished);

                    }

                    @Override
                    public void onFinish() {

                    }
                };
                timer.start();
                binding.lAnswer.setVisibility(View.INVISIBLE);
                binding.rAnswer.setVisibility(View.INVISIBLE);
                binding.rName.setVisibility(View.INVISIBLE);
                binding.rAgeCityl.setVisibility(View.INVISIBLE);
                binding.rFinding.setVisibility(View.VISIBLE);
                break;
            case stageAnswering:
                binding.waitHint.setVisibility(View.INVISIBLE);
                binding.answerPanel.setVisibility(View.VISIBLE);
                binding.rFinding.setVisibility(View.INVISIBLE);
                binding.rName.setVisibility(View.VISIBLE);
                binding.rAgeCityl.setVisibility(View.VISIBLE);
                binding.lAnswer.setVisibility(View.VISIBLE);
                binding.rAnswer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.l_an:
                // isLeft records which button was tapped, so a mismatch can show the other option
                // as the candidate's choice.
                submitAnswer(binding.lAn.getText().toString(), true);
                break;
            case R.id.r_an:
                submitAnswer(binding.rAn.getText().toString(), false);
                break;
        }
    }

    private void submitAnswer(final String answer, final boolean isLeft) {
        // Returns early when TimeStamper.elapse(TAG) gives less than 3000; together with the
        // answering flag this blocks repeated submissions.
        long duration = TimeStamper.elapse(TAG);
        if (duration < 3000) {
            return;
        }
        duration = TimeStamper.elapse(TAG);
        if (answering) {
            return;
        }
        answering = true;
        UmsAgentManager.userEvent("click_peng_answer");
        mediaPlayer.startPlay(R.raw.c2c_click);
        // The chosen answer appears in the user's bubble at once, and both options stay disabled
        // until the delayed check runs.
        binding.lAnswer.setText(answer);
        binding.lAn.setEnabled(false);
        binding.rAn.setEnabled(false);

        // After 1000–3999 ms the answer is checked, and only then is round incremented, so
        // checkAnswer sees the round that was just played.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAnswer(answer, isLeft);
                round++;
                binding.lAn.setEnabled(true);
                binding.rAn.setEnabled(true);
            }
        }, random.nextInt(3000) + 1000);
    }

    /**
     * Removes the current candidate from PengDao by user id and saves room state 7 when the stored
     * total drops to zero or below, then closes the host activity; any exception is printed.
     */
    @Override
    protected void finish() {
        try {
            if (matchedUser != null) {
                PengDao.delete(getActivity(), "" + matchedUser.getUserId());
                if (PengDao.total() <= 0) {
                    RoomHelper.saveRoomState(7);
                }
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the candidate "matched". For example, in round 2 a draw of 75 is at least
     * 70, so result becomes false: the wrong-answer sound plays and the candidate's bubble shows
     * the option the user did not pick. An exception also yields false.
     */
    private boolean checkAnswer(final String answer, final boolean isLeft) {
        boolean result = true;
        try {
            LogUtil.i(TAG, "第 轮：" + round);
            // The chance of a matching answer drops with each round
            switch (round) {
                // Out of 100 possible draws, 90 keep a match in round 1, 70 in round 2 and 64 in
                // round 3.
                case 1:
                    if (random.nextInt(100) >= 90) {
                        result = false;
                    }
                    break;
                case 2:
                    if (random.nextInt(100) >= 70) {
                        result = false;
                    }
                    break;
                case 3:
                    if (random.nextInt(100) >= 64) {
                        result = false;
                    }
                    break;
            }
            if (result) {
                mediaPlayer.startPlay(R.raw.c2c_answer_right);
                // On a match, the candidate's bubble repeats the user's answer.
                binding.rAnswer.setText(answer);
                // A round-3 match resets round, closes the next-round popup and stops further
                // taps. It then passes the candidate's id, nickname and icon as a NotifyLike under
                // "like" to PraiseSendMsgDialogActivity with request code 12212.
                if (round == 3) {
                    round = 1;
                    LogUtil.e(TAG, "第三轮匹配成功，，，，，去1对1聊天");
                    if (nextDialog != null) {
                        nextDialog.dismiss();
                    }
                    binding.lAn.setClickable(false);
                    binding.rAn.setClickable(false);

                    Intent i = new Intent(UIUtils.getContext(), PraiseSendMsgDialogActivity.class);
                    NotifyLike notifyLike = new NotifyLike();
                    notifyLike.setShowUserId(matchedUser.getUserId());
                    notifyLike.setNickName(matchedUser.getNickname());
                    notifyLike.setUserIcon(matchedUser.getUserIcon());
                    i.putExtra("like", notifyLike);
                    startActivityForResult(i, 12212);
                    answering = false;
                } else {
                    // The next-round popup is scheduled only while the fragment is still attached;
                    // it appears 1200 ms later.
                    if (!isDetached()) {
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (nextDialog != null) {
                                        // The popup built in an earlier round is shown again;
                                        // otherwise DialogUtils.getPengNext builds it with the
                                        // listeners below.
                                        nextDialog.showAtLocation(binding.navigation, Gravity.NO_GRAVITY, 0, 0);
                                    } else
                                        nextDialog = DialogUtils.getPengNext(binding.navigation, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }, new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Dismissing the popup refreshes the title, answer
                                                // bubbles and question for the round already
                                                // incremented in submitAnswer, reloads the candidate
                                                // and accepts answers again.
                                                setTitle();
                                                showAnswerButtons();
                                                showQuestion();
                                                loadFirstEntity();
                                                answering = false;
                                            }
                                        });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1200);
                    }
                }
            } else {
                mediaPlayer.startPlay(R.raw.c2c_answer_wrong);
                // The candidate's bubble shows the opposite option to the tapped one.
                if (isLeft) {
                    binding.rAnswer.setText(binding.rAn.getText().toString());
                } else {
                    binding.rAnswer.setText(binding.lAn.getText().toString());
                }
                if (!isDetached()) {
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The screen may be left during the delay; no popup then.
                            if (!isAdded() || getActivity().isFinishing()) {
                                return;
                            }
                            if (overDialog != null && isVisible()) {
                                nextDialog.showAtLocation(binding.navigation, Gravity.NO_GRAVITY, 0, 0);
                            } else {
                                // Dismissing the game-over popup runs finish(), which deletes the
                                // candidate and closes the activity.
                                overDialog = DialogUtils.getPengOver(binding.navigation, null, new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }
                        }
                    }, 1300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in onCreateView, so the receiver does not outlive the
        // view.
        BroadCastManager.getInstance().unregisterLocalReceiver(exitReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.e(TAG, "onDetach");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result of request 12212 is only passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
