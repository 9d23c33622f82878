/*
 * Shows the recommendation feed as a pull-to-refresh list whose rows open a user's space, a topic
 * or a Q&A result, under a top bar with filter and reminder buttons. Tab1Presenter fetches the
 * data and calls back into the ITab1View methods: SetAdapter installs the list, showEmptyPage and
 * hiddenEmptyPage toggle the placeholder, and refreshReminds toggles the reminder dot. Fetches are
 * throttled. Each time an adapter arrives, autoRefreshAllowed is cleared and a five-minute
 * countdown runs in the top bar, so loadData fetches again only after it ends, unless needRefresh
 * was set by a filter change. The hosting activity must implement HideBottomListener for keyboard
 * and input-box requests.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.Tab1ListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.presenter.Tab1Presenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.view.ITab1View;
import com.midenix.peanut.view.activityimpl.FilterActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.QAResultctivity;
import com.midenix.peanut.view.activityimpl.TopicAlertActivity;
import com.midenix.peanut.view.activityimpl.TopicDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 推荐的fragment
 * 
 */

public class Tab1Fragment extends BaseFragment implements View.OnClickListener, ITab1View, OnRefreshListener {

	private static final String logTag = Tab1Fragment.class.getSimpleName();
	private PullToRefreshLayout pullToRefreshLayout;
	ListView listView;
	private View emptyView;
	private Button emptyButton;
	private Tab1Presenter presenter;
	public final static int FILTER_REQUEST_CODE = 1003;// 筛选
	private View rootView;
	UserView selectedUser;
	private View topBar;
	private TextView topBarText;
	private View remindView;
	private RefreshCountDownTimer countDownTimer;
	/**
	 * Cleared by SetAdapter and set again by the countdown's onFinish or by onDestroyView; while
	 * it is false, a pull to refresh only ends the spinner.
	 */
	private boolean autoRefreshAllowed = true;
	/**
	 * Set when the filter screen returns new conditions, so the next loadData fetches even while
	 * the countdown runs; cleared once an adapter arrives.
	 */
	private boolean needRefresh = false;
	private ImageView appNameView;
	private RelativeLayout topicLayout;
	/**
	 * countdownPrefix and refreshHintText are picked by the current user's sex in onCreateView;
	 * defaultTopBarText is restored when the countdown ends.
	 */
	private String countdownPrefix, refreshHintText, defaultTopBarText;
	private ImageView filterButton;
	/**
	 * The hosting activity, cast in onAttach.
	 */
	HideBottomListener bottomListener;

	/**
	 * Counts down the five minutes during which automatic refresh is blocked, shows the remaining
	 * time in the top bar each second, and allows refresh again at the end.
	 */
	final class RefreshCountDownTimer extends CountDownTimer {

		public RefreshCountDownTimer() {
			// millisInFuture(总时长,millisecond) countDownInterval(间隔时间,第一个参数里面单位时间的间隔)
			super(300 * 1000, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Formats the remaining milliseconds as minutes and seconds, then drops the leading
			// digit, since less than five minutes remain: with 299000 ms left the pattern gives
			// 04:59 and the text becomes 4:59.
			SimpleDateFormat format = new SimpleDateFormat("mm:ss");
			String msg = format.format(new Date(millisUntilFinished)).substring(1);
			LogUtil.i(logTag, msg);
			if (topBarText != null) {
				topBarText.setText(countdownPrefix + msg);
			}
		}

		@Override
		public void onFinish() {
			if (topBarText != null) {
				topBarText.setText(defaultTopBarText);
			}
			// Lets the next pull or loadData fetch again.
			autoRefreshAllowed = true;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time when the activity does not implement
			// HideBottomListener, instead of failing later on first use.
			bottomListener = (HideBottomListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tab1_fragment, container, false);
		topBar = rootView.findViewById(R.id.tab1_top_bar);
		topBarText = (TextView) rootView.findViewById(R.id.tab1_top_bar_text);
		topicLayout = (RelativeLayout)rootView. findViewById(R.id.topic_layout);
		appNameView = (ImageView) rootView.findViewById(R.id.tab1_top_bar_appname);
		filterButton = (ImageView) rootView.findViewById(R.id.tab1_fragment_top_btn2);
		filterButton.setImageResource(R.drawable.filter_user);
		filterButton.setOnClickListener(this);
		topBar.setOnClickListener(this);
		rootView.findViewById(R.id.topic_remind).setOnClickListener(this);
		remindView = rootView.findViewById(R.id.remind);
		pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);
		// A pull of a quarter of the view's height arms the refresh, which starts when the finger
		// lifts; any child of the layout can start the pull.
		ActionBarPullToRefresh.from(getActivity()).options(Options.create().scrollDistance(.25f).minimize(0).refreshOnUp(true).build())
																	.allChildrenArePullable().listener(this).setup(pullToRefreshLayout);
		listView = (ListView) rootView.findViewById(R.id.tab1_layout_list);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The keyboard closes as soon as the user starts dragging the list.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					if (bottomListener != null ) {
						bottomListener.closeKeyBoardIfOpen();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are either RecommendNotesView notes or UserView users; any other item type
				// is ignored.
				Object obj = listView.getAdapter().getItem(position);
				if (obj instanceof RecommendNotesView) {
					RecommendNotesView recommendNotesView = (RecommendNotesView) obj;
					// Notes type 1 opens the author's space, 2 opens the topic detail, and 3 opens
					// the Q&A result with the viewed user's id, icon and nickname; other types do
					// nothing.
					if (recommendNotesView.getNotesType() == 1) {
						Intent intent = new Intent(getActivity(), HerSpaceActivity.class);
						intent.putExtra("KEY_USERID", recommendNotesView.getUserId());
						startActivity(intent);
					} else if (recommendNotesView.getNotesType() == 2) {
						Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
						intent.putExtra("KEY_TOPIC_TOPICID", recommendNotesView.getTopicID());
						startActivity(intent);
					} else if (recommendNotesView.getNotesType() == 3) {
						Intent intent = new Intent(getActivity(), QAResultctivity.class);
						intent.putExtra("KEY_QUESTION_ID", recommendNotesView.getQaId());
						intent.putExtra("KEY_LOOKUSERID", recommendNotesView.getUserId());
						intent.putExtra("KEY_LOOKUSERICON", recommendNotesView.getUserIcon());
						intent.putExtra("KEY_LOOKUSER_NICKNAME", recommendNotesView.getNickName());
						startActivity(intent);
					}
				} else if (obj instanceof UserView) {
					// Remembered so that onActivityResult can update this row's say-hi and collect
					// flags when the space screen reports them.
					selectedUser = (UserView) obj;
					Intent intent = new Intent(getActivity(), HerSpaceActivity.class);
					intent.putExtra("KEY_USERID", ((UserView) obj).getUserId());
					startActivityForResult(intent, 0);
				}
			}
		});

		// The strings depend on the logged-in user's sex: 0 takes one pair and any other value
		// takes the other.
		if (MyApplication.getInstance().getUser_2() != null)
			if (MyApplication.getInstance().getUser_2().getSex() == 0) {
				countdownPrefix = getString(R.string.tab1_top_bar_text4);
				refreshHintText = getString(R.string.tab1_top_bar_text3);
			} else {
				countdownPrefix = getString(R.string.tab1_top_bar_text5);
				refreshHintText = getString(R.string.tab1_top_bar_text6);
			}
		defaultTopBarText = getString(R.string.tab1_top_bar_text1);
		presenter = new Tab1Presenter(this);
		// Fetches the feed unless throttled, then asks for the reminder state to set the dot.
		loadData();
		presenter.getBbsUserRemind();
		return rootView;
	}

	/**
	 * Decides whether a fetch may start. A pending filter change fetches, and otherwise a fetch
	 * happens only when the countdown is not running. Both fetch paths show the refreshing hint in
	 * the top bar; when no fetch is made, the pull spinner is ended at once so it does not hang.
	 */
	private void loadData() {
		if (needRefresh) {
			presenter.getData();
			if (topBarText != null) {
				topBarText.setText(refreshHintText);
			}
		} else {
			if (autoRefreshAllowed) {
				presenter.getData();
				if (topBarText != null) {
					topBarText.setText(refreshHintText);
				}
			} else {
				stopRefreshUI();
			}
		}

	}

	/**
	 * Inflates the ViewStub placeholder. A ViewStub inflates only once, so both callers first
	 * check that emptyView is null.
	 */
	private void inflateEmptyView(View view) {
		emptyView = ((ViewStub) view.findViewById(R.id.tab1_empty)).inflate();
		emptyButton = (Button) emptyView.findViewById(R.id.tab1_fragment_empty_btn);
		emptyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening the alerts screen hides the reminder dot and asks the presenter to delete all
		// reminders.
		case R.id.topic_remind:
			Intent intent = new Intent(UIUtils.getContext(), TopicAlertActivity.class);
			startActivityForResult(intent, 4224);
			remindView.setVisibility(View.INVISIBLE);
			presenter.delAllUserRemind();
			break;
		case R.id.tab1_top_bar:
			// Tapping the top bar scrolls the list back to its first row.
			listView.smoothScrollToPositionFromTop(0, 0);
			break;
		case R.id.tab1_fragment_top_btn2:
		// The filter icon and the empty-page button both open the filter screen with the same
		// request code.
		case R.id.tab1_fragment_empty_btn:
			startActivityForResult(new Intent(getActivity(), FilterActivity.class), FILTER_REQUEST_CODE);
			break;
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		loadData();
		if (presenter != null) {
			startRefreshUI();
			presenter.getBbsUserRemind();
		}
	}

	@Override
	public void onPullStart() {
		// While the user pulls, the top bar's icons give way to the status text.
		appNameView.setVisibility(View.INVISIBLE);
		filterButton.setVisibility(View.INVISIBLE);
		topicLayout.setVisibility(View.GONE);
		topBarText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullEnd(boolean fullyPulled) {
		// A pull released before the threshold restores the top bar. The idle text is reset only
		// when no countdown is running, so a running countdown keeps its text.
		if (!fullyPulled) {
			showTopBarViews();
			topBarText.setVisibility(View.GONE);
			if (autoRefreshAllowed) {
				topBarText.setText(R.string.tab1_top_bar_text1);
			}
		}
	}

	@Override
	public void onShowTopBarView() {
		showTopBarViews();
	}

	@Override
	public void onReleaseToRefresh() {
		// Shown once the pull passes the threshold, unless the countdown owns the text.
		if (topBarText != null && autoRefreshAllowed) {
			topBarText.setText(R.string.tab1_top_bar_text2);
		}
	}

	private void showTopBarViews() {
		appNameView.setVisibility(View.VISIBLE);
		filterButton.setVisibility(View.VISIBLE);
		topicLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// Hiding the tab ends any spinner still running.
			if (pullToRefreshLayout.isRefreshing()) {
				pullToRefreshLayout.setRefreshComplete();
			}
		}
	}

	@Override
	public int getHeight() {
		return 300;
	}

	@Override
	public int getWidth() {
		return 300;
	}

	@Override
	public void startRefreshUI() {
		pullToRefreshLayout.setRefreshing(true);
	}

	@Override
	public void stopRefreshUI() {
		pullToRefreshLayout.setRefreshComplete();
		// Hides the status text that the pull made visible.
		if (topBarText != null && topBarText.getVisibility() == View.VISIBLE) {
			topBarText.setVisibility(View.GONE);
		}
	}

	@Override
	public void SetAdapter(Tab1ListAdapter adapter) {
		if (adapter != null && listView != null) {
			listView.setAdapter(adapter);
			PreferenceUtil.getInstance().setRecommondUpdateTime(System.currentTimeMillis());
			needRefresh = false;
			autoRefreshAllowed = false;
			if (countDownTimer != null) {
				countDownTimer.cancel();
			} else {
				countDownTimer = new RefreshCountDownTimer();
			}
			countDownTimer.start();
		}
	}

	/**
	 * Forwarded to the activity, which owns the input box.
	 */
	public void openInputBox(View anchorView, RecommendNotesView recommendNotesView) {
		if (bottomListener != null) {
			bottomListener.openInputBox(anchorView, recommendNotesView);
		}
		
	}

	public void scroll(int scrolledDistance) {
		LogUtil.i(logTag, "the calculated distance is ::" + scrolledDistance);
		// Scrolls by the given number of pixels over 100 ms.
		listView.smoothScrollBy(scrolledDistance, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The filter screen's result is recognised by a result code equal to FILTER_REQUEST_CODE.
		// The new conditions go to the presenter, and needRefresh makes the next loadData fetch
		// even within the countdown.
		if (resultCode == FILTER_REQUEST_CODE) {
			if (presenter != null && data.getParcelableExtra("filter_request") != null) {
				presenter.modifyCondition((UpdateUserTermRequest) data.getParcelableExtra("filter_request"));
				needRefresh = true;
			}
		} else if (4374 == resultCode) {
			if (selectedUser != null) {
				selectedUser.setIsSayHi(1);
			}
			((Tab1ListAdapter) listView.getAdapter()).notifyDataSetChanged();
		} else if (4375 == resultCode) {
			if (selectedUser != null) {
				selectedUser.setIsCollect(1);
			}
			((Tab1ListAdapter) listView.getAdapter()).notifyDataSetChanged();
		} else if (4376 == resultCode) {
			if (selectedUser != null) {
				selectedUser.setIsSayHi(1);
				selectedUser.setIsCollect(1);
			}
			((Tab1ListAdapter) listView.getAdapter()).notifyDataSetChanged();
		}

	}

	@Override
	public void FilterRecommondData() {
		loadData();

	}

	/**
	 * Implemented by the hosting activity.
	 */
	public interface HideBottomListener {
		public void hide();
		public void closeKeyBoardIfOpen();
		public void openInputBox(View anchorView, RecommendNotesView recommendNotesView);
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
	public void onDestroyView() {
		// Stops the countdown so that it no longer ticks after the view is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// A new view starts empty, so its first loadData may fetch again.
		autoRefreshAllowed = true;
		super.onDestroyView();
	}

	@Override
	public void showEmptyPage() {
		if (emptyView == null) {
			inflateEmptyView(rootView);
		}
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenEmptyPage() {
		if (emptyView == null) {
			inflateEmptyView(rootView);
		}
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void refreshReminds(boolean isShow) {
		if(isShow){
			remindView.setVisibility(View.VISIBLE);
		}else{
			remindView.setVisibility(View.INVISIBLE);
		}
	}
}
