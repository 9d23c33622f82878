/*
 * Runs a timed encounter screen that shows candidates in a paging gallery, or a rotating
 * placeholder while there are none, and lets the user open a chat with the selected one.
 * Candidates come from the shared Constants.meetDetails cache at start and from push broadcasts
 * later. The adapter reports the chosen candidate back through the Observer callback.
 * EncounterService drives the countdown through local broadcasts with a "time" extra, and reaching
 * zero either opens the chat with the current selection or closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.BroadCastManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.Encounter.EncounterService;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.MeetDetailAdapter3;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MeetDetail;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.EncounterMeetPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.custome.CustomProgressBar;
import com.midenix.peanut.view.custome.RotateView;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.PagerGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EncounterMeetActivity extends BaseActivity implements View.OnClickListener,Observer {

	/**
	 * Local broadcast action that timeReceiver listens for; it carries the remaining countdown
	 * time.
	 */
	public static final String ACTION = "com.encounter.service";
	/**
	 * Separator between the current user's id and the chosen user's id in the preference key
	 * written by setMeetFemale.
	 */
	public static final String FLAG = "__==_=_=";
	private Button openButton;
	private TextView playCountText;
	private PagerGallery pagerGallery;
	private RotateView noPersonView;
	private MeetDetail meetDetail;
	private List<MeetDetail> meetDetailList = new ArrayList<MeetDetail>();
	private MeetDetailAdapter3 adapter;
	private RelativeLayout showLayout;
	private TextView countTimeText;
	private CustomProgressBar progressBar;
	//总时间
	private int totalMillis = 90 * 1000;
	private float progress;
	private NavigationBar navigationBar;
	/**
	 * Becomes true once the candidate list is shown or the screen is destroyed; the placeholder
	 * animation loop checks it to stop rescheduling itself.
	 */
	private boolean meetStarted;

	private PushReceiver pushReceiver;
	private EncounterMeetPresenter presenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encounter_meet);
		presenter = new EncounterMeetPresenter(this);
		navigationBar = (NavigationBar) findViewById(R.id.navigation);
		openButton = (Button) findViewById(R.id.encounter_open_btn);
		playCountText = (TextView) findViewById(R.id.encounter_play_count);
		noPersonView = (RotateView) findViewById(R.id.encounter_no_person);
		countTimeText = (TextView) findViewById(R.id.encounter_count_time);

		LinearLayout view1 = (LinearLayout) LayoutInflater.from(EncounterMeetActivity.this).inflate(R.layout.encounter_no_person_1, null);
		LinearLayout view2 = (LinearLayout) LayoutInflater.from(EncounterMeetActivity.this).inflate(R.layout.ecounter_no_person_2, null);
		pagerGallery = (PagerGallery) findViewById(R.id.encounter_pagerGallery);
		progressBar = (CustomProgressBar) findViewById(R.id.encounter_progressbar);
		noPersonView.addViews(view1, view2);
		showLayout = (RelativeLayout) findViewById(R.id.show_layout);
		// A positive value left in Constants.mProgress restores the countdown display before the
		// next broadcast arrives.
		if(Constants.mProgress > 0) {
			updateCountdown(Constants.mProgress);
		}
		navigationBar.setLeftBtnOnClickListener(this);
		openButton.setOnClickListener(this);

		switchView(2);


		// When the encounter task is already running, the cached online count is reused instead of
		// being fetched again for the intent's topic.
		if(Constants.ENCOUNTER_TASK_RUN){
			presenter.startOnlineCount(Constants.onlineCount);
		}else{
			Intent intent = getIntent();
			String stringExtra = "";
			if(intent != null){
				stringExtra = intent.getStringExtra("topic");
			}
			presenter.getOnlineCount(stringExtra);
		}
		pushReceiver = new PushReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_PUSH_TO_MAN");
		BroadCastManager.registerNotExported(EncounterMeetActivity.this, pushReceiver, filter);
		IntentFilter intentFilter = new IntentFilter(ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(timeReceiver, intentFilter);

		startService(new Intent(EncounterMeetActivity.this, EncounterService.class));

		// Candidates collected earlier are copied from the shared cache, and the first becomes the
		// default selection so the open button works before the user pages.
		if(Constants.meetDetails.size() > 0){
			meetDetailList.addAll(Constants.meetDetails);
			meetDetail = Constants.meetDetails.get(0);
			showMeetList();
		}else{
			startNoPersonAnimation();
		}




	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.stopOnlineShow();
		// Setting the flag here keeps a pending placeholder animation from running or rescheduling
		// after the activity is gone.
		meetStarted = true;
		LocalBroadcastManager.getInstance(EncounterMeetActivity.this).unregisterReceiver(timeReceiver);
		EncounterMeetActivity.this.unregisterReceiver(pushReceiver);
	}


	/**
	 * Loops every 3000 ms: each run animates the placeholder and schedules the next run. The loop
	 * ends once meetStarted is true, which is checked both before posting and when the delayed
	 * task runs.
	 */
	private void startNoPersonAnimation(){
		if(!meetStarted){
			UIUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!meetStarted){
						noPersonView.startAnimation();
						startNoPersonAnimation();
					}
				}
			}, 3000);
		}
	}


	/**
	 * The adapter is built once over meetDetailList itself, so later additions to that list only
	 * need notifyDataSetChanged.
	 */
	private void showMeetList(){
		meetStarted = true;
		switchView(1);
		if(adapter == null){
			adapter = new MeetDetailAdapter3(this, pagerGallery);
			adapter.deleteObservers();
			adapter.setDatas(meetDetailList);
			adapter.addObserver(this);
			pagerGallery.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}


	}


	//switch to pagerGallery or noPersonView
	private void switchView(int which) {
		if (which == 1) {
			noPersonView.setVisibility(View.INVISIBLE);
			pagerGallery.setVisibility(View.VISIBLE);
			showLayout.removeView(noPersonView);
		} else if (which == 2) {
			pagerGallery.setVisibility(View.GONE);
			noPersonView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Negative counts are shown as their absolute value. The number starts after the
	 * three-character prefix, so both spans cover index 3 to 3 plus its digit count; for 128 that
	 * is 3 to 6, colouring and enlarging only the digits.
	 */
	public void setPlayEncounterCount(long count) {
		count = count < 0 ? -count : count;
		String text = "现在有" + count + "人玩偶遇";
		int endIndex = String.valueOf(count).length();
		SpannableString msp = new SpannableString(text);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#e2373d")), 3,
				3 + endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(UIUtils.dip2px(17)), 3, 3 + endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
		playCountText.setText(msp);
		playCountText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:	//返回
			finish();
			break;
		case R.id.encounter_open_btn://开聊
			openMeetChat();
			break;
		}
	}

	/**
	 * Does nothing until a candidate is selected. It resets the shared session state in Constants,
	 * records the choice locally, creates an empty conversation, opens the chat and stops the
	 * countdown service. It then reports the choice to the server, whose result is only logged,
	 * and closes the screen 200 ms later.
	 */
	private void openMeetChat(){
		if(meetDetail != null){
			Constants.onlineCount = 0;
			Constants.selectMeetDetail = null;
			Constants.meetDetails.clear();
			final String userId = meetDetail.getUid();
			String userIcon = meetDetail.getUserIcon();
			String nickName = meetDetail.getNickName();
			UmsAgentManager.selectfemaleInMeetActivity(userId);
			setMeetFemale(userId);
			insertEmptyConversation(this, userId, userIcon, nickName);
			IntentUtils.toChat(EncounterMeetActivity.this, userId, userIcon, nickName, "meet");
			stopService(new Intent(EncounterMeetActivity.this, EncounterService.class));
			NetworkDataApi.selectMeetFemale(userId, new DefaultCallBack() {
				@Override
				public boolean onSuccess(String url, Object result) {
					if(result != null && result instanceof BaseResponse
							&& ((BaseResponse) result).isSuccessful()){
						LogUtil.i(EncounterMeetActivity.this.TAG, "selectMeetFemale 成功 !");
					}else{
						LogUtil.i(EncounterMeetActivity.this.TAG, "selectMeetFemale 失败 !");
					}
					return super.onSuccess(url, result);
				}

				@Override
				public boolean onFailure(String url, HttpException e) {
					LogUtil.i(EncounterMeetActivity.this.TAG, "selectMeetFemale 失败 !");
					return super.onFailure(url, e);
				}

			});
			UIUtils.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 200);
		}

	}





	/**
	 * Stores true under currentUserId + FLAG + chosenUserId, but only when a user is present with
	 * sex code 0; otherwise nothing is written.
	 */
	public static void setMeetFemale(String userId){
		User user = MyApplication.getInstance().getUser_2();
		if(user != null && user.getSex() == 0){
			String currentUserKey = user.getUserId() + FLAG + userId;
			SharePreferenceUtil.saveBoolean(currentUserKey, true);
		}
	}


	/**
	 * Builds a visible type "12" message from the current user to the chosen one, stamped with the
	 * current time, and stores it as a new conversation through the context's content resolver.
	 * getUser_2 must return a user, since its id is read without a null check.
	 */
	public static void insertEmptyConversation(Context context, String userId, String userIcon, String nickName) {

		MessageView m = new MessageView();
		m.setMsgType("12");
		m.setSendTime(System.currentTimeMillis());
		m.setIsCreateByMyself(true);
		User user_2 = MyApplication.getInstance().getUser_2();
		m.setSendId(user_2.getUserId());
		m.setReceiveId(userId);
		m.setAvatar(userIcon);
		m.setNickName(nickName);
		m.setIsShow(1);

		ContentResolver resolver = context.getContentResolver();
		// 创建会话
		MessageContract.createConversation(m, resolver);
	}

	/**
	 * Handles pushes that carry a candidate: the "MSG" extra is parsed as JSON into a MeetDetail,
	 * and its uid is taken from the "from" extra. Content that parses to null is ignored.
	 */
	final class PushReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("ACTION_PUSH_TO_MAN".equals(action)){
				String from = intent.getStringExtra("from");
				String content = intent.getStringExtra("MSG");
				LogUtil.i(TAG,"PushReceiver ::" + content);
				MeetDetail meetDetailTemp = JSON.parseObject(content,MeetDetail.class);
				if(meetDetailTemp == null){
					return;
				}
				meetDetailTemp.setUid(from);
				// A pushed candidate becomes the selection only if none is chosen yet, so an
				// earlier choice is kept.
				if(meetDetail == null){
					meetDetail = meetDetailTemp;
				}
				meetDetailList.add(meetDetailTemp);
				showMeetList();
			}
		}
	}

	/**
	 * Called by the adapter with the candidate now selected; openMeetChat acts on this value.
	 */
	@Override
	public void update(Observable observable, Object data) {
		meetDetail = (MeetDetail) data;
	}


	/**
	 * A broadcast without a "time" extra reads as 0 and so ends the countdown.
	 */
	BroadcastReceiver timeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			long time = intent.getLongExtra("time", 0);
			updateCountdown(time);
		}
	};

	/**
	 * Takes the remaining milliseconds out of the 90-second total and ignores negative values. For
	 * 45000 the ratio is 0.5, the label shows "45" and the progress is 500 of 1000. Any value
	 * under 1000 truncates to 0 seconds, which ends the meet.
	 */
	private void updateCountdown(long time){
		if(time >= 0){
			float ratio = (float) time / (float) totalMillis;
			long seconds = (int) ((ratio * totalMillis) / 1000);
			// When time is already 0, seconds equals it, so time stays 0 and still reaches the end
			// branch.
			if(seconds >= 0 && seconds != time){
				time = seconds;
				countTimeText.setText(String.format("%02d", time));
			}
			//时间到，如果用户相中了某个妹子，还让用户聊天，否则关闭页面
			if(time == 0){
				if(meetDetail != null){
					openMeetChat();
				}else{
					finish();
				}
			}else{
				// Progress grows as time runs out, from 0 at the full 90 seconds toward 1000.
				progress = 1000 * (1 - ratio);
				progressBar.setProgress(progress);
			}
		}

	}


}
