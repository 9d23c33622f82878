/*
 * Shows one question with three answer choices, sends the answer the user taps, and closes.
 * onCreate reads an icon URL, a showuserid and a RevolvePraiseResponse from the intent, then fills
 * the question and the three answer rows from that response. Any exception during setup closes the
 * screen. onClick maps the tapped row to the answer at the same index and passes its question and
 * answer ids to submitAnswer. submitAnswer posts them through NetworkDataApi, shows a toast and
 * finishes without waiting for the reply.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.QuestionObj;
import com.midenix.peanut.model.bean.QuestionObjItem;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 赞TA新增问答界面,在此回答Q&A单次跳转,只做一次回答请求.
 */
public class PraiseAnswerQaNewActivity extends BaseActivity implements View.OnClickListener, NetWorkCallBack {

    private String iconUrl;
    private String showUserId;
    private RevolvePraiseResponse praiseResponse;
    private ArrayList<QuestionObjItem> answers;
    private TextView questionView;
    private TextView answerView1;
    private TextView answerView2;
    private TextView answerView3;
    private boolean answerSent = false;
    private View dividerLine11;
    private View dividerLine12;
    private View dividerLine21;
    private View dividerLine22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_answer_qa_new_layout);
        try {
            iconUrl = getIntent().getStringExtra("icon");
            showUserId = getIntent().getStringExtra("showuserid");
            praiseResponse = getIntent().getParcelableExtra("response");

            ImageView iconImage = (ImageView) findViewById(R.id.praise_answer_icon);
            questionView = (TextView) findViewById(R.id.praise_answer_qa_question);
            answerView1 = (TextView) findViewById(R.id.praise_answer_qa_ans1);
            answerView2 = (TextView) findViewById(R.id.praise_answer_qa_ans2);
            answerView3 = (TextView) findViewById(R.id.praise_answer_qa_ans3);
            dividerLine11 = findViewById(R.id.praise_answer_qa_line1_1);
            dividerLine12 = findViewById(R.id.praise_answer_qa_line1_2);
            dividerLine21 = findViewById(R.id.praise_answer_qa_line2_1);
            dividerLine22 = findViewById(R.id.praise_answer_qa_line2_2);

            ImageLoader.loadCircle(iconImage, iconUrl, R.drawable.default_icon, true);
            // praiseResponse must be present; if the extra is missing, this dereference throws and
            // the catch below closes the screen.
            QuestionObj questionObj = praiseResponse.question;
            if (questionObj != null) {
                if (!StringUtil.isEmpty(questionObj.content)) {
                    questionView.setText(questionObj.content);
                }
            }
            answers = questionObj.answers;
            // The list must hold at least three answers, because rows 1 to 3 read indexes 0 to 2.
            // A shorter list throws inside the try, which closes the screen, and a null list
            // closes it directly.
            if (answers != null) {
                answerView1.setText(answers.get(0).content);
                answerView2.setText(answers.get(1).content);
                answerView3.setText(answers.get(2).content);
                answerView1.setOnClickListener(this);
                answerView2.setOnClickListener(this);
                answerView3.setOnClickListener(this);
            } else {
                finish();
            }

        } catch (Exception e) {
            // Any exception during setup is printed. Views set up before it keep their state,
            // and the screen is closed.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Row ids map one to one onto answer indexes 0, 1 and 2, so the order of the answers list
        // decides what each row sends. For example, a tap on praise_answer_qa_ans2 submits the ids
        // of answers.get(1).
        int i = v.getId();
        if (i == R.id.praise_answer_qa_ans1) {
            submitAnswer(answers.get(0).questionId, answers.get(0).getAnswerId());

        } else if (i == R.id.praise_answer_qa_ans2) {
            submitAnswer(answers.get(1).questionId, answers.get(1).getAnswerId());

        } else if (i == R.id.praise_answer_qa_ans3) {
            submitAnswer(answers.get(2).questionId, answers.get(2).getAnswerId());

        }
    }

    /**
     * The request map carries showUserId, questionId and answerId, with this activity as the
     * callback. The toast and finish run right after the call and before any reply, so the screen
     * closes after the first tap's request.
     */
    private void submitAnswer(int questionId, int answerId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("showUserId", showUserId);
        map.put("questionId", questionId);
        map.put("answerId", answerId);
        NetworkDataApi.getInstance().answerQa(map, PraiseAnswerQaNewActivity.this);
        DialogUtils.showCustomToast(getString(R.string.praise_ans_qa_toast_text1));

        finish();
    }

    /**
     * Left empty, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * None of the network callbacks touch the UI, and each returns false; finish has already been
     * called when the request was sent.
     */
    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, Object result) {
        url.equals("/main/answerQA.gg");
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUploading) {
        return false;
    }
}
