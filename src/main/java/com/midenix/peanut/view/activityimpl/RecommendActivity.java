/*
 * Shows the daily recommended users in four fixed video slots and lets the user greet all of them
 * at once with one question. RecommendPresenter loads the data in onCreate and also sends the
 * greeting, reporting back through the RecommendView callbacks. A failed load, a sent greeting and
 * a failed one all end in goHome. The back key is swallowed, so the screen is left through those
 * callbacks. Playback is exclusive across the slots and follows the activity's pause and restart.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.request.SayHaiToFourRequst;
import com.midenix.peanut.model.response.GetDailyRecommendResponse;
import com.midenix.peanut.presenter.RecommendPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.RecommendView;
import com.midenix.peanut.view.widget.RecommendVideoLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener, RecommendView {

	/**
	 * Always the slots video1 to video4 in that order; slot i shows entry i of recommendList.
	 */
	private List<RecommendVideoLayout> videoLayouts;
	/**
	 * Null until getRecommendDataSuccess runs; the greeting tap checks for that.
	 */
	private List<GetDailyRecommendResponse.ContentEntity.DataEntity> recommendList;
	private RecommendPresenter presenter;
	private LinearLayout sayHelloLayout;
	private TextView sayHelloText;
	/**
	 * Question id from the last successful load, 0 before one arrives.
	 */
	private int questionId;
	/**
	 * Kept so the greeting callbacks can dismiss the dialog; it stays null when the tap took the
	 * empty-list path.
	 */
	private DialogFragment progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);

		presenter = new RecommendPresenter(this);
		videoLayouts = new ArrayList<RecommendVideoLayout>();
		sayHelloLayout = (LinearLayout) findViewById(R.id.ll_say_hello);
		sayHelloText = (TextView) findViewById(R.id.btn_say_hello_text);
		sayHelloLayout.setOnClickListener(this);
		RecommendVideoLayout one = (RecommendVideoLayout) findViewById(R.id.video1);
		RecommendVideoLayout two = (RecommendVideoLayout) findViewById(R.id.video2);
		RecommendVideoLayout three = (RecommendVideoLayout) findViewById(R.id.video3);
		RecommendVideoLayout four = (RecommendVideoLayout) findViewById(R.id.video4);
		videoLayouts.add(one);
		videoLayouts.add(two);
		videoLayouts.add(three);
		videoLayouts.add(four);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		presenter.loadData();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause to every slot; onRestart forwards restarts the same way.
		for (RecommendVideoLayout videoLayout : videoLayouts) {
			videoLayout.onActivityPause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (RecommendVideoLayout videoLayout : videoLayouts) {
			videoLayout.onActivityRestart();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video1:
			toggleVideo(0);
			break;
		case R.id.video2:
			toggleVideo(1);
			break;
		case R.id.video3:
			toggleVideo(2);
			break;
		case R.id.video4:
			toggleVideo(3);
			break;

		case R.id.ll_say_hello:
			// With nothing loaded, the tap goes straight to the failure path, which also sends the
			// user home.
			if (recommendList == null || recommendList.size() <= 0) {
				sayHiToFourFailure();
				return;
			}
			progressDialog = DialogUtils.showProgressFragment(null, getSupportFragmentManager());
			// Every recommended user is addressed, not only the ones shown: a list of 6 gives 6
			// receivers while only 4 slots are filled.
			int count = recommendList.size();
			String[] receivers = new String[count];
			SayHaiToFourRequst request = new SayHaiToFourRequst();
			request.setQuestionId(questionId);
			for (int i = 0; i < count; i++) {
				receivers[i] = "" + recommendList.get(i).getUid();
			}
			request.setReceivers(receivers);
			presenter.sayHiToFour(request);

			break;
		}
	}

	/**
	 * Toggles the tapped slot and pauses every other slot that is playing, so at most one plays
	 * afterwards. Example: slot 1 is playing and slot 2 is tapped, so slot 1 pauses and slot 2
	 * starts; tapping slot 2 again pauses it.
	 */
	private void toggleVideo(int index) {
		int size = videoLayouts.size();
		for (int i = 0; i < size; i++) {
			RecommendVideoLayout videoLayout = videoLayouts.get(i);
			if (i == index) {
				if (videoLayout.isPlaying()) {
					videoLayout.pauseVideo();
				} else {
					videoLayout.startVideo();
				}
			} else {
				if (videoLayout.isPlaying()) {
					videoLayout.pauseVideo();
				}
			}
		}
	}

	@Override
	public void getRecommendDataSuccess(GetDailyRecommendResponse.ContentEntity contentEntity) {
		questionId = contentEntity.getQuestionId();
		// A fresh copy replaces any earlier list, so the receivers always match the last load.
		recommendList = new ArrayList<GetDailyRecommendResponse.ContentEntity.DataEntity>();
		recommendList.addAll(contentEntity.getData());
		int size = videoLayouts.size();
		int recommendSize = recommendList.size();
		// Only min(4, n) slots are made visible and filled; with 2 entries, slots 3 and 4 keep the
		// visibility the layout gave them.
		int min = Math.min(size, recommendSize);
		for (int i = 0; i < min; i++) {
			videoLayouts.get(i).setVisibility(View.VISIBLE);
			videoLayouts.get(i).setContent(recommendList.get(i));
		}
		sayHelloLayout.setVisibility(View.VISIBLE);
		// The question is wrapped in Chinese quotation marks.
		sayHelloText.setText("“" + contentEntity.getQuestion() + "”");

	}

	@Override
	public void getRecommendDataFailure() {
		ToolsUtil.showLongToast("获取每日推荐女用户失败");
		goHome();
	}

	@Override
	public void sayHiToFourSuccess() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ToolsUtil.showLongToast("打招呼成功");
		goHome();
	}

	private void goHome() {
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	@Override
	public void sayHiToFourFailure() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ToolsUtil.showLongToast("打招呼失败");
		goHome();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning before super keeps the back key from being handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
