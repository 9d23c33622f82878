/*
 * Shows one question from the RevolvePraiseResponse extra, with three answer choices and the
 * asker's round avatar. Tapping an answer sends it through NetworkDataApi.answerQa and switches
 * the screen at once to a confirmation state, where the third answer view becomes a button that
 * closes the screen. The back key does nothing, so tapping an answer is the only way out. The
 * network callbacks all return false and take no action on the reply.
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
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PraiseAnswerQaActivity extends BaseActivity implements View.OnClickListener, NetWorkCallBack {

	private String avatarUrl;
	private long showUserId;
	private RevolvePraiseResponse response;
	private TextView questionView, answer1View, answer2View, answer3View;
	private View line11View, line12View, line21View, line22View;
	private ArrayList<QuestionObjItem> answers;
	/**
	 * Set by submitAnswer; afterwards the third view closes the screen instead of answering again.
	 */
	private boolean answered = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.praise_answer_qa_layout);
		// Any exception during setup closes the screen. For example, a missing response or
		// question throws a NullPointerException, and a list with only two answers fails at
		// get(2).
		try {
			avatarUrl = getIntent().getStringExtra("icon");
			showUserId = getIntent().getLongExtra("showuserid", 0);
			response = getIntent().getParcelableExtra("response");
			final ImageView iconView = (ImageView) findViewById(R.id.praise_answer_icon);
			questionView = (TextView) findViewById(R.id.praise_answer_qa_question);
			answer1View = (TextView) findViewById(R.id.praise_answer_qa_ans1);
			answer2View = (TextView) findViewById(R.id.praise_answer_qa_ans2);
			answer3View = (TextView) findViewById(R.id.praise_answer_qa_ans3);
			line11View = findViewById(R.id.praise_answer_qa_line1_1);
			line12View = findViewById(R.id.praise_answer_qa_line1_2);
			line21View = findViewById(R.id.praise_answer_qa_line2_1);
			line22View = findViewById(R.id.praise_answer_qa_line2_2);
			ImageLoader.loadCircle(iconView, avatarUrl, R.drawable.default_icon, true);
			QuestionObj question = response.question;
			if (question != null && !StringUtil.isEmpty(question.content)) {
				questionView.setText(question.content);
			}
			// The list must hold at least three items, because entries 0 to 2 are read without a
			// size check.
			answers = question.answers;
			if (answers != null) {
				answer1View.setText(answers.get(0).content);
				answer2View.setText(answers.get(1).content);
				answer3View.setText(answers.get(2).content);
			}
			answer1View.setOnClickListener(this);
			answer2View.setOnClickListener(this);
			answer3View.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		
		
	}

	/**
	 * Left empty, so the back key never closes this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		// With no answers loaded, any tap closes the screen.
		if (answers == null) {
			finish();
			return;
		}
		switch (v.getId()) {
		case R.id.praise_answer_qa_ans1:
			submitAnswer(answers.get(0).questionId, answers.get(0).getAnswerId());
			break;
		case R.id.praise_answer_qa_ans2:
			submitAnswer(answers.get(1).questionId, answers.get(1).getAnswerId());
			break;
		case R.id.praise_answer_qa_ans3:
			// After answering, the first two answer views are hidden, so the third view is the
			// only one left and now reads "OK" and closes.
			if (!answered)
				submitAnswer(answers.get(2).questionId, answers.get(2).getAnswerId());
			else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the shown user's id with the chosen question and answer ids, then changes the UI
	 * without waiting for the network result.
	 */
	private void submitAnswer(int questionId, int answerId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("showUserId", showUserId);
		map.put("questionId", questionId);
		map.put("answerId", answerId);
		NetworkDataApi.getInstance().answerQa(map, this);
		answered = true;
		answer1View.setVisibility(View.GONE);
		answer2View.setVisibility(View.GONE);
		line11View.setVisibility(View.GONE);
		line12View.setVisibility(View.GONE);
		line21View.setVisibility(View.GONE);
		line22View.setVisibility(View.GONE);
		questionView.setText("你的答案已送出\n请耐心等待她的回应吧");
		answer3View.setText("好的");
	}

	@Override
	public boolean onStart(String url) {
		return false;
	}

	@Override
	public boolean onSuccess(String url, Object result) {
		// A success for the answerQA endpoint is recognized but causes no change on screen.
		if(url.equals("/main/answerQA.gg")){

		}
		return false;
	}

	@Override
	public boolean onFailure(String url, HttpException e) {
		return false;
	}

	@Override
	public boolean onLoading(String url, long totalSize, long currentSize, boolean updateProgress) {
		return false;
	}
}
