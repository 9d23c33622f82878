/*
 * Shows one question with tappable answers and lets the user submit an answer or skip. QAPresenter
 * chooses and fetches the next question and reports back through the IQAView callbacks below. The
 * starting question is the viewed user's own question (commonQuestionView) if given, else the
 * passed question, else a random one fetched from the server. A successful answer either finishes
 * with result 2 (skip hidden), loads another random question, or opens QAResultctivity for the
 * viewed user's own question. Running out of random questions opens SpaceLevel2Activity and
 * finishes this screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.QAAdapter;
import com.midenix.peanut.model.bean.Answer;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.presenter.QAPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IQAView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class QAActivity extends BaseActivity implements View.OnClickListener, QAAdapter.onAnswerSelectedListener, IQAView {

    /**
     * Created in onCreate after the views are bound; its results land in the IQAView methods
     * further down.
     */
    QAPresenter presenter;

    private TextView commitView, skipView;
    private TextView questionContentView;

    /**
     * The question on screen; showQuestion renders it, and its id is sent as the previous id when
     * a random question is requested.
     */
    private QaView questionView;
    /**
     * Non-null while the viewed user's own question is in play. On skip it is cleared before that
     * user's question is fetched again, and refreshOnGetUserQuestion sets it back.
     */
    private QaView commonQuestionView;// 固定的

    /**
     * Defaults to 1, which changes nothing; only 3 has an effect, forcing isUserSelf to false.
     */
    private int questionType;// 随机与个人问题
    /**
     * True when no look-user id was passed, unless questionType 3 overrides it.
     */
    private boolean isUserSelf;// 是否是自己的题目

    private Answer selectedAnswer;// 选择的答案
    private ImageView selectedCheckView;
    /**
     * Set just before the answer request; each of the five answer callbacks clears it, so a second
     * tap on commit is ignored until a reply arrives.
     */
    private boolean submitting;//锁定提交状态

    private String lookUserId;// 被查看者的id

    private LinearLayout answerContainer;
    final int maxCount = 40;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_qa);
        Intent i = getIntent();
        lookUserId = i.getStringExtra("KEY_LOOKUSERID");
        questionType = i.getIntExtra("KEY_QUESTION_TYPE", 1);
        questionView = (QaView) i.getParcelableExtra("KEY_PARCELABLE_QUESTION_QAVIEW");
        commonQuestionView = (QaView) i.getParcelableExtra("KEY_PARCELABLE_QUESTION_COMMONQAVIEW");
        // "key_from" true hides the skip button and makes a successful answer finish with result
        // 2.
        skipHidden = i.getBooleanExtra("key_from", false);

        isUserSelf = lookUserId == null;

        if (questionType == 1) {

        } else if (questionType == 3) {
            isUserSelf = false;
        }


        answerContainer = (LinearLayout) findViewById(R.id.a_qa_answer_container);

        // Answer pages slide in from the right screen edge to 0 and slide out to minus the screen
        // width. Both take 300 ms, the same delay showQuestion waits before removing the old page.
        LayoutTransition transitioner = new LayoutTransition();
        ObjectAnimator animIn = ObjectAnimator
                .ofFloat(this, "translationX", getResources().getDisplayMetrics().widthPixels, 0).setDuration(300);
        transitioner.setAnimator(
                LayoutTransition.CHANGE_APPEARING,
                animIn
        );

        ObjectAnimator animOut = ObjectAnimator
                .ofFloat(this, "translationX", 0, -getResources().getDisplayMetrics().widthPixels).setDuration(300);
        transitioner.setAnimator(
                LayoutTransition.DISAPPEARING,
                animOut);
        answerContainer.setLayoutTransition(transitioner);

        commitView = (TextView) findViewById(R.id.a_qa_commit);
        commitView.setOnClickListener(this);

        skipView = (TextView) findViewById(R.id.a_qa_skip);
        if (skipHidden) {
            skipView.setVisibility(View.GONE);
        } else {
            skipView.setOnClickListener(this);
            skipView.setVisibility(View.VISIBLE);
        }

        NavigationBar navi = (NavigationBar) findViewById(R.id.navigation);
        navi.setLeftBtnOnClickListener(this);

        questionContentView = (TextView) findViewById(R.id.item_space_qa_header_question_content);

        presenter = new QAPresenter(this);

        // A common question passed in takes priority over a passed ordinary question.
        if (commonQuestionView != null) {
            questionView = commonQuestionView;
        }
        // With no question at all, a random one is requested with "0" as the previous id; the
        // progress dialog is closed in refreshOGetRamdonQA or onGetRamdonQAFail.
        if (questionView == null) {
            // 展示进度条
            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
            presenter.getRandomQA("0");// 获取随机题目
        } else {
            showQuestion();
        }
    }

    /**
     * Builds a fresh vertical page of answer rows and inserts it at index min(1, childCount),
     * which is 0 on an empty container and 1 behind the old page otherwise. It then removes index
     * 0 after 300 ms. For example, on a second call the old page sits at 0 and the new one at 1;
     * once the delay passes the old page is removed, leaving only the new one.
     */
    private void showQuestion() {
        // Cleared first so a question without content does not keep the previous question's text.
        questionContentView.setText("");
        if (!StringUtil.isEmpty(questionView.getQuestionContent())) {
            questionContentView.setText(questionView.getQuestionContent());
        }
        final List<Answer> answerList = questionView.getAnswerList();
        // A null answer list returns before the new page is built, so the previous answers stay on
        // screen.
        if (answerList == null) {
            return;
        }
        LinearLayout lastLayout = new LinearLayout(getApplicationContext());
        lastLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutTransition transitioner = new LayoutTransition();
        lastLayout.setLayoutTransition(transitioner);
        final int size = answerList.size();
        for (int i = 0; i < size; i++) {
            // Null answers get no row; the divider test still uses the full size, so the last
            // shown row hides its divider only if the final list entry is non-null.
            if (answerList.get(i) == null) {
                continue;
            }
            final Answer answer = answerList.get(i);
            View v = UIUtils.inflate(R.layout.item_a_qa_answer);
            View line = v.findViewById(R.id.line);
            if (size - 1 == i) {
                line.setVisibility(View.GONE);
            }
            final ImageView checkIcon = (ImageView) v.findViewById(R.id.item_a_qa_answer_check);
            TextView text = (TextView) v.findViewById(R.id.item_a_qa_answer_text);
            if (!StringUtil.isEmpty(answer.getAnswerContent())) {
                text.setText(answer.getAnswerContent());
            }
            // Tapping a row records its answer, resets the previously checked icon to qaunselect
            // and marks this one with qaselect.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAnswer = answer;
                    if (selectedCheckView != null) {
                        selectedCheckView.setImageResource(R.drawable.qaunselect);
                    }
                    checkIcon.setImageResource(R.drawable.qaselect);
                    selectedCheckView = checkIcon;
                }
            });
            lastLayout.addView(v);
        }
        final ViewGroup.LayoutParams params = answerContainer.getLayoutParams();
        // Each answer page is full width and a fixed 226dp high.
        answerContainer.addView(lastLayout, Math.min(1, answerContainer.getChildCount()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(226)));
        answerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again at run time so a container holding only the new page is left
                // alone.
                if (answerContainer.getChildCount() > 1) {
                    answerContainer.removeViewAt(0);
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    answerContainer.setLayoutParams(params);
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.a_qa_skip:
                LogUtil.e(TAG, "a_qa_skip");
                // 展示进度条
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                // Skipping asks for a random question after the current one ("0" if none) when the
                // screen shows the user's own questions or no common question is set. Otherwise it
                // drops the common question and requests the viewed user's question.
                if (isUserSelf || commonQuestionView == null) {
                    // 去下一道题目
                    presenter.getRandomQA(questionView == null ? "0" : questionView.getQuestionId());// 获取随机题目
                } else {
                    commonQuestionView = null;
                    presenter.getUserQuestion(lookUserId);// 获取该用户的问题
                }
                selectedAnswer = null;
                break;
            case R.id.a_qa_commit:
                if (submitting) {
                    break;
                }
                // An answer must be picked before anything is sent.
                if (selectedAnswer == null) {
                    UIUtils.showToastSafe("您还未选择答案");
                    break;
                }
                // 显示进度条
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                submitting = true;
                // The question id, answer id, tag id and correctness flag all come from the
                // selected Answer.
                presenter.answer(selectedAnswer.getQuestionId(), selectedAnswer.getAnswerId(), selectedAnswer.getTagId(), selectedAnswer.getIsCorrect());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void refreshOGetRamdonQA(QaView questionView) {
        DialogUtils.closeProgressFragment();
        if (questionView == null) {
            // 跳转至spacelevel2
            openSpaceLevel2();
            return;
        }
        this.questionView = questionView;
        showQuestion();
    }

    /**
     * KEY_LOOKUSERID_TEMP, when present, overrides the user id and forces KEY_IS_USERSELF to false
     * whatever was put in before.
     */
    private void openSpaceLevel2() {
        Intent intent = new Intent(UIUtils.getContext(), SpaceLevel2Activity.class);
        if (!isUserSelf) {
            intent.putExtra("KEY_USERID",lookUserId);
        }
        intent.putExtra("KEY_IS_USERSELF", isUserSelf);
        //跳转spacelevel2
        String tempId = getIntent().getStringExtra("KEY_LOOKUSERID_TEMP");
        if (tempId != null) {
            intent.putExtra("KEY_USERID", tempId);
            intent.putExtra("KEY_IS_USERSELF", false);
        }
        intent.putExtra("KEY_FLAG", 8196);
        startActivityForResult(intent, 4232);
        finish();// 结束此页面
    }

    @Override
    public void onAnswerSuccess() {
        // 提交成功，继续下一道题目
        LogUtil.i(TAG, "onAnswerSuccess");
        submitting = false;
        selectedAnswer = null;
        DialogUtils.closeProgressFragment();
        // Decision after a correct submit. With skip hidden it ends with result 2. For the user's
        // own questions, or with no common question left, it sets result 4359 and loads the next
        // random question. Otherwise it moves to the result screen.
        if (skipHidden) {
            setResult(2);
            finish();
        } else if (isUserSelf) {
            setResult(4359);
            // 去下一道题目
            presenter.getRandomQA(questionView.getQuestionId());// 获取随机题目
        } else {
            if (commonQuestionView == null) {
                setResult(4359);
                // 去下一道题目
                presenter.getRandomQA(questionView.getQuestionId());// 获取随机题目
            } else {
                // 在获取成功后跳转至展示页面
                Intent intent = new Intent(getApplicationContext(), QAResultctivity.class);
                intent.putExtra("KEY_QUESTION_ID", questionView.getQuestionId());
                intent.putExtra("KEY_LOOKUSERID", lookUserId);
                intent.putExtra("KEY_LOOKUSERICON", getIntent().getStringExtra("KEY_LOOKUSERICON"));
                intent.putExtra("KEY_LOOKUSER_NICKNAME", getIntent().getStringExtra("KEY_LOOKUSER_NICKNAME"));
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onAnswerFail() {
        submitting = false;
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("提交答案失败");// 提交答案失败
        LogUtil.e(TAG, "onAnswerFail");
    }

    @Override
    public void onAnswerArredy() {
        submitting = false;
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("已经回答过了");// 该题您已经回答过了
        // Already answered, so the skip branching decides the next question, also where the skip
        // button is hidden and has no listener.
        onClick(skipView);
    }

    @Override
    public void onAnswerServerError() {
        submitting = false;
        DialogUtils.closeProgressFragment();
        LogUtil.e(TAG, "onAnswerServerError");
        UIUtils.showToastSafe("服务异常");
    }

    @Override
    public void onSendMsgSuccess() {
        UIUtils.showToastSafe("发送成功");
    }

    @Override
    public void onSendMsgFail() {
        UIUtils.showToastSafe("发送失败！");
    }

    @Override
    public void refreshOnGetUserQuestion(QaView commonQuestion) {
        DialogUtils.closeProgressFragment();
        if (commonQuestion == null) {
            // 该用户还没设置QA题，去获取一道随机题目给ta
            presenter.getRandomQA(questionView.getQuestionId());
            return;
        }
        // Shows the user's own question and marks it as the common question again.
        DialogUtils.closeProgressFragment();
        this.commonQuestionView = commonQuestion;
        questionView = commonQuestion;
        showQuestion();
    }

    @Override
    public void onGetUserQuestionServerError() {
        DialogUtils.closeProgressFragment();
        // 服务异常
        presenter.getRandomQA(questionView.getQuestionId()); // 随机去获取一道题目
    }

    @Override
    public void refreshOnGetQAById(GetQAByIdResponse response) {

    }

    @Override
    public void onGetQaByIdServerError() {

    }

    /**
     * The current question stays on screen when no random question could be fetched.
     */
    @Override
    public void onGetRamdonQAFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("未获取到问题");// 获取随机题失败
    }

    @Override
    public void onAnswerArredyOr() {
        submitting = false;
        LogUtil.e(TAG, "onAnswerArredyOr");
    }


    @Override
    public void onGetRamdonQAEnd() {
        DialogUtils.closeProgressFragment();
        openSpaceLevel2();
    }

    /**
     * Assigned in onCreate from "key_from"; read by the skip-button setup and by onAnswerSuccess.
     */
    private boolean skipHidden = false;

    @Override
    public void onAnswerSelected(Answer answer) {
        selectedAnswer = answer;
    }
}
