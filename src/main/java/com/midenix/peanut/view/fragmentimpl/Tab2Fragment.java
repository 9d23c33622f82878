/*
 * Runs the rating screen, a stack of user cards that are each rated with stars; a rated card
 * leaves and the next user comes in. Tab2Presenter loads the users into refreshData and scores
 * each pick. scoreUsers holds the list, stackIndex points at the next user to show, and cardCount
 * tracks the cards on screen. At most two cards are shown, taken in turn from a pool of three card
 * views that are reused. pickCard stores the rated card and star for startAnim and resetStar,
 * which act on them later.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ScoreUserView;
import com.midenix.peanut.presenter.Tab2Presenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.ITab2View;
import com.midenix.peanut.view.activityimpl.GradeRecordActivity;
import com.midenix.peanut.view.activityimpl.LabelFilterActivity;
import com.midenix.peanut.view.custome.Tab2CentreCardView;

import java.util.ArrayList;

public class Tab2Fragment extends BaseFragment implements View.OnClickListener, ITab2View,
		Tab2CentreCardView.CardViewListener {
	private static final String logTag = Tab2Fragment.class.getSimpleName();

	private View rootView;
	private FrameLayout cardContainer;
	private Button emptyButton;
	private View emptyView;
	private Tab2Presenter presenter;
	private FrameLayout.LayoutParams cardLayoutParams;
	/**
	 * Cards currently in the container; showCards stops adding at two.
	 */
	private int cardCount = 0;
	private int userIndex = 0;
	/**
	 * Index into scoreUsers of the next user to place; stackIndex % 3 also picks the pool view.
	 */
	private int stackIndex = 0;
	private int selectedStarIndex;
	// 是否为第一次加载，第一次加载忽略本地数据是否过期
	private boolean firstLoad = true;
	private Tab2CentreCardView currentCard;

	private ArrayList<Tab2CentreCardView> cardViews;
	private final ArrayList<ScoreUserView> scoreUsers = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tab2_fragment, container, false);
		rootView.findViewById(R.id.tab1_fragment_top_btn1).setOnClickListener(this);
		rootView.findViewById(R.id.tab1_fragment_top_btn2).setOnClickListener(this);
		cardLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cardLayoutParams.gravity = Gravity.CENTER;
		cardContainer = (FrameLayout) rootView.findViewById(R.id.grade_card_layout);
		presenter = new Tab2Presenter(this);
		loadScoreUsers();
		return rootView;
	}

	// 加载用户信息，根据时间差而定是否更新评分用户
	private void loadScoreUsers() {
		// 若已加载过50个，按时间差决定是否更新
		if (PreferenceUtil.getInstance().getGrade50Complete()) {
			// Once 50 users have been rated, a new fetch needs TimeUtil.canUpdate on the stored
			// update time with 30, or the fragment's first load. Otherwise a toast tells the user
			// to come back later.
			if (TimeUtil
					.canUpdate(PreferenceUtil.getInstance().getGradeUpdateTime(), 30)
					|| firstLoad) {
				LogUtil.i(logTag, "complete 50 user and time > 3 hour,so update");
				presenter.getScoreUser();
			} else {
				LogUtil.i(logTag, "complete 50 user and time > 3 hour,so please wait");
				UIUtils.showToastSafe("矮油,暂时没有可打脸的了,过会儿再来");
			}
		} else {
			LogUtil.i(logTag, "update grade directly");
			presenter.getScoreUser();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1_fragment_top_btn1:
			startActivity(new Intent(getActivity(), GradeRecordActivity.class));
			break;
		case R.id.tab1_fragment_top_btn2:
			startActivity(new Intent(getActivity(), LabelFilterActivity.class));
			break;
		}

	}

	// 展示卡。循环使用
	private void showCards() {
		// Fills the stack up to two cards. New cards go in at child index 0, beneath the others,
		// so the top card is the last child. Trace: with an empty stack, user 0's view goes in
		// alone. User 1's view is then added under it, tilted and without info, and the card at
		// index 1, user 0, is straightened and shows its info. After user 0 is removed, user 2
		// takes pool view 2, and user 3 reuses view 0, which is already off screen.
		while (cardCount < 2) {
			Tab2CentreCardView cardView = cardViews.get(stackIndex % 3);
			if (cardCount % 2 == 1) {
				cardView.setCardAngle(0);
				cardView.hidenUserInfo();
			}
			LogUtil.i(logTag, "the cardView count is :" + cardCount + "the current cardview index is :" + stackIndex);
			// When the users run out, a single remaining card becomes the readable top card and
			// the loop stops.
			if (stackIndex < scoreUsers.size()) {
				ScoreUserView scoreUser = scoreUsers.get(stackIndex);
				if (scoreUser != null) {
					cardView.initData(scoreUsers.get(stackIndex));
				} else {
					LogUtil.i(logTag, "the grade user is null");
					scoreUsers.clear();
					showEmptyPage();
				}
				cardContainer.addView(cardView, 0, cardLayoutParams);
				Tab2CentreCardView secondView = (Tab2CentreCardView) cardContainer.getChildAt(1);
				if (secondView != null) {
					secondView.setCardNoAngle();
					secondView.showUserInfo();
				}
				// Recounted from the container instead of incremented.
				cardCount = cardContainer.getChildCount();
				stackIndex++;
			} else {
				LogUtil.i(logTag, "the position out off user size");
				if (cardContainer.getChildCount() == 1) {
					Tab2CentreCardView card = (Tab2CentreCardView) cardContainer.getChildAt(0);
					card.setCardNoAngle();
					card.showUserInfo();
				}
				break;
			}
		}
	}

	@Override
	public void pickCard(Tab2CentreCardView cardView, int starPosition, ScoreUserView scoreUser) {
		// Kept for startAnim and resetStar.
		currentCard = cardView;
		selectedStarIndex = starPosition;
		presenter.score(scoreUser.getUserId(), scoreUser.getNickName(), scoreUser.getUserIcon(), starPosition);
	}

	@Override
	public int getWidth() {
		return 514;
	}

	@Override
	public int getHeight() {
		return 514;
	}

	@Override
	public void refreshData(ArrayList<ScoreUserView> userList) {
		// Stamps the fetch time that loadScoreUsers checks, and ends the first-load bypass.
		PreferenceUtil.getInstance().setGradeUpdateTime(System.currentTimeMillis());
		firstLoad = false;
		if (null != userList) {
			scoreUsers.clear();
			scoreUsers.addAll(userList);
			// A new list starts from its first user with an empty card stack and new cards, as the
			// old ones may still sit in an earlier view.
			cardContainer.removeAllViews();
			cardViews = null;
			cardCount = 0;
			stackIndex = 0;
		}
		// 创建3个循环使用的卡片
		if (scoreUsers != null && scoreUsers.size() > 0) {
			hiddenEmptyPage();
			if (cardViews == null) {
				cardViews = new ArrayList<>();
			}
			// Three views cover at most two on screen, so the view reused for a new user has
			// already left the container.
			for (int i = 0; i < 3; i++) {
				Tab2CentreCardView cardView = new Tab2CentreCardView(MyApplication.getInstance()
						.getApplicationContext());
				cardView.setCardViewListener(this);
				cardViews.add(cardView);
			}
			showCards();
		} else {
			showEmptyPage();
		}

	}

	private void inflateEmptyView(View view) {
		emptyView = ((ViewStub) view.findViewById(R.id.tab1_empty)).inflate();
		emptyButton = (Button) emptyView.findViewById(R.id.tab1_fragment_empty_btn);
		((ImageView) emptyView.findViewById(R.id.tab1_fragment_empty_iv)).setVisibility(View.VISIBLE);
		((TextView) emptyView.findViewById(R.id.tab1_fragment_empty_text)).setText("已无可打分的人");
		// This page has no filter action, so the button is hidden and only the image and message
		// are shown.
		emptyButton.setVisibility(View.GONE);
	}

	public void showEmptyPage() {
		if (emptyView == null) {
			inflateEmptyView(rootView);
		}
		emptyView.setVisibility(View.VISIBLE);

	}

	public void hiddenEmptyPage() {
		if (emptyView == null) {
			inflateEmptyView(rootView);
		}
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// 如果当前没有数据，就主动重新获取
			if (scoreUsers != null && scoreUsers.size() == 0) {
				loadScoreUsers();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void startAnim() {
		// 移除当前卡片并补充下一张
		if (currentCard != null) {
			// Plays the chosen star's animation, then detaches the card and refills the stack from
			// the next user.
			currentCard.startStarAnim(selectedStarIndex);
			currentCard.removeFromeScreen();
			cardContainer.removeView(currentCard);
		}
		cardCount = cardContainer.getChildCount();
		LogUtil.i(logTag, "the cardView count is :" + cardCount);
		showCards();
	}

	@Override
	public void resetStar() {
		if (currentCard != null) {
			currentCard.resetStar();
		}
	}
}
