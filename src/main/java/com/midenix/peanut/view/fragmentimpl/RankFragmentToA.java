/*
 * Hosts a tabbed income-ranking screen: a ViewPager with day and total rank pages, three tab
 * images, a sliding cursor, two one-time guide overlays and a ranking-status line. In onCreateView
 * it builds the views and pager, registers a draft observer and asks a RankPresenter for rank and
 * gift-red history data. loadResponse fills the child fragments and computes the current user's
 * 1-based position in each list; the page-change listener later chooses which rank goes into
 * myRankText. loadGiftRedResponse starts a Timer that drives list scrolling, and onDestroyView
 * cancels that Timer and unregisters the observer.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GiftRedHistoryResponse;
import com.midenix.peanut.model.response.InComeRankResponse;
import com.midenix.peanut.model.response.IsCanSayHiResponse;
import com.midenix.peanut.presenter.RankPresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SendTopicHelper;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.holder.SayHiHolder;
import com.midenix.peanut.view.widget.TimeTaskScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Implements SayHiInterface so a SayHiHolder can report back through onSayHiEndSuccess and
 * onSayHiEndFailure, both of which do nothing here.
 */
public class RankFragmentToA extends BaseFragment implements
		View.OnClickListener, SayHiHolder.SayHiInterface {
	private ImageView tab1Img, tab2Img, tab3Img;
	private RelativeLayout tab1Layout, tab2Layout, tab3Layout;
	private ImageView cursor;
	private ViewPager viewPager;
	/**
	 * Worked example: on a 1080 px wide screen this is 1080 / 3 - 64 = 296.
	 */
	private int cursorOffset;
	/**
	 * Index of the page the cursor rests on; onPageSelected uses it as the start point of the next
	 * slide animation.
	 */
	private int currentPage = 0;
	private List<Fragment> fragments;
	private RankDayFragment dayFragment;
	private RankAllFragment allFragment;
	private int colorSelected;
	private int colorNormal;
	private RankGiftFragment giftFragment;
	private RankPresenter presenter;
	private RelativeLayout getMoneyLayout;
	ImageView addButton;

	int screenWidth;
	Context activity;
	public TextView myRankText,getMoneyText ;
	RelativeLayout guideLayout1, guideLayout2;
	UserView userView;
	int sex;
	private ImageView guide1Click, guide2Click;
	private ListView listView;
	private List<GiftRedHistoryResponse.MaleRecord> maleRecords;
	/**
	 * Only created when the gift history has male records, so onDestroyView has to check it for
	 * null before cancelling.
	 */
	private Timer timer;
	static TextView titleText;
	/**
	 * Filled from the first daily gift entry in loadResponse; guide2Click opens this user's space
	 * only when the value is non-empty.
	 */
	String topGiftUserId;
	String firstMaleUserId;
	private int cursorPaddingPx = 0;

	/**
	 * Runs on UIUtils' handler; whenever the watched draft data changes it reloads the draft and
	 * lets SendTopicHelper update the add button.
	 */
	ContentObserver draftObserver = new ContentObserver(UIUtils.getHandler()) {
		@Override
		public final void onChange(boolean selfChange) {
			Draft draft = DraftContacts.find(UIUtils.getContext());
			SendTopicHelper.onDrafLoaded(addButton, draft);
		};
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params from the XML are not applied
		// against the container.
		View view = inflater.inflate(
				com.midenix.peanut.R.layout.fragment_rank_to_a, null);
		activity = getActivity();
		userView = MyApplication.getInstance().getUserView();
		sex = userView.getSex();
		myRankText = (TextView) view.findViewById(R.id.my_rank);
		getMoneyText = (TextView) view.findViewById(R.id.get_money);

		getMoneyLayout = (RelativeLayout) view
				.findViewById(R.id.get_money_layout);
		getMoneyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		WindowManager wmManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wmManager.getDefaultDisplay().getWidth();

		colorSelected = getResources()
				.getColor(com.midenix.peanut.R.color.C1);
		colorNormal = getResources().getColor(com.midenix.peanut.R.color.C3);
		addButton = (ImageView) view.findViewById(R.id.add);
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtils.showToast("该功能暂未开放");
			}
		});
		cursor = (ImageView) view.findViewById(R.id.cursor);
		// Computed from the field screenWidth read just above, not from the DisplayMetrics value
		// taken on the next lines.
		cursorOffset = screenWidth / 3 - 64;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		cursorPaddingPx = UIUtils.dip2px(14);
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursor.setImageMatrix(matrix);
		tab1Layout = (RelativeLayout) view.findViewById(R.id.tab_1);
		tab2Layout = (RelativeLayout) view.findViewById(R.id.tab_2);
		tab3Layout = (RelativeLayout) view.findViewById(R.id.tab_3);
		tab1Img = (ImageView) view.findViewById(R.id.tab_1_img);
		tab2Img = (ImageView) view.findViewById(R.id.tab_2_img);
		tab3Img = (ImageView) view.findViewById(R.id.tab_3_img);
		tab1Layout.setOnClickListener(new TabClickListener(0));
		tab3Layout.setOnClickListener(new TabClickListener(2));
		tab2Layout.setOnClickListener(new TabClickListener(1));
		viewPager = (ViewPager) view.findViewById(R.id.vPager);
		// A limit of 2 keeps up to two pages on each side alive, so both pages stay created and
		// can be fed data from loadResponse whether or not they are visible.
		viewPager.setOffscreenPageLimit(2);
		fragments = new ArrayList<Fragment>();
		dayFragment = new RankDayFragment();
		allFragment = new RankAllFragment();
		giftFragment = new RankGiftFragment();
		fragments.add(dayFragment);
		fragments.add(allFragment);
		// The pager gets only the day and total fragments, so its valid indices are 0 and 1;
		// giftFragment still receives data through setData and initGiftRed.
		viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(),
				fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Must be paired with the unregister call in onDestroyView so the observer does not
		// outlive the view.
		SendTopicHelper.regitst(true, draftObserver);
		view.findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

		guideLayout1 = (RelativeLayout) view
				.findViewById(R.id.income_guide_layout1_new);
		guide1Click = (ImageView) view.findViewById(R.id.guide1_click);
		guide1Click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The null or empty check skips navigation until loadGiftRedResponse has found at
				// least one male record.
				if (firstMaleUserId != null && !firstMaleUserId.equals("")) {
					ToolsUtil.startSpaceActivity(firstMaleUserId, 0, 0,
							getActivity());
				}
			}
		});

		guideLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				guideLayout1.setVisibility(View.GONE);
			}
		});

		guideLayout2 = (RelativeLayout) view
				.findViewById(R.id.income_guide_layout2_new);
		guide2Click = (ImageView) view.findViewById(R.id.guide2_click);
		guide2Click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (topGiftUserId != null && !topGiftUserId.equals("")) {
					ToolsUtil.startSpaceActivity(topGiftUserId, 0, 0,
							getActivity());
				}
			}
		});
		guideLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				guideLayout2.setVisibility(View.GONE);
			}
		});
		// Both requests start once every view they feed has been looked up, except listView, which
		// is only assigned after them.
		presenter = new RankPresenter(this);
		presenter.getRank();
		presenter.getGiftRedHistory();
		listView = (ListView) view.findViewById(R.id.listView1);
		return view;
	}

	/**
	 * Gives each of the three rank fragments the same history object, even when it has no male
	 * records.
	 */
	public void loadGiftRedResponse(GiftRedHistoryResponse giftRedHistory) {
		maleRecords = giftRedHistory.getMaleList();
		if (maleRecords != null && maleRecords.size() > 0) {
			firstMaleUserId = maleRecords.get(0).getUserId();
			// Scrolling is driven by TimeTaskScroll every 20 ms after a 20 ms delay; this
			// reference is what onDestroyView cancels.
			timer = new Timer();
			timer.schedule(new TimeTaskScroll(getActivity(), listView,
					maleRecords, presenter), 20, 20);
		}
		dayFragment.initGiftRed(giftRedHistory);
		giftFragment.initGiftRed(giftRedHistory);
		allFragment.initGiftRed(giftRedHistory);

	}

	/**
	 * Static and writes through a static TextView, so it formats text as "title(count)"; for
	 * example "Rank" and 3 give "Rank(3)".
	 */
	public static void setTitle(String title, int number) {
		titleText.setText(title + "(" + number + ")");
	}

	/**
	 * Each holds a 1-based position in its list, with 0 meaning the current user is absent;
	 * onPageSelected reads them to choose the status text.
	 */
	private int myDayRank = 0, myTotalRank = 0, myGiftRank;

	/**
	 * A null response leaves all earlier ranks and texts untouched.
	 */
	public void loadResponse(InComeRankResponse inComeRank) {
		if (inComeRank != null) {
			// The ranks are reset first so a user who drops out of a list shows as absent instead
			// of keeping an old position.
			myDayRank = 0;
			myTotalRank = 0;
			myGiftRank = 0;
			dayFragment.setData(inComeRank.getDailyRedpacketRanking());
			allFragment.setData(inComeRank.getTotalRanking());
			giftFragment.setData(inComeRank.getDailyGiftRanking());

			if (inComeRank.getDailyRedpacketRanking().size() > 0) {
				// Prefixing with the empty string turns the id into a String whatever type
				// getUserId returns, so it can be compared by equals with the logged-in user's id.
				topDayUserId = ""
						+ inComeRank.getDailyRedpacketRanking().get(0)
								.getUserId();
				currentUserId = topDayUserId;
				List<InComeRankResponse.DailyRedpacketRanking> dailyRedpacketRanking = inComeRank
						.getDailyRedpacketRanking();
				// The loop does not break, so if an id appears twice the later index wins; for
				// example a match at index 2 gives myDayRank 3.
				for (int i = 0; i < dailyRedpacketRanking.size(); i++) {
					if (("" + dailyRedpacketRanking.get(i).getUserId())
							.equals(MyApplication.getInstance().getUser_2()
									.getUserId())) {
						myDayRank = i + 1;
					}
				}
				// Only the daily list writes the status text here; the total and gift ranks reach
				// myRankText only when their page is selected.
				if (myDayRank != 0) {
					myRankText.setText("你目前位列第" + myDayRank + "名");
				} else {
					myRankText.setText("你尚未入围收入榜");
				}
			}
			if (inComeRank.getTotalRanking().size() > 0) {
				for (int i = 0; i < inComeRank.getTotalRanking().size(); i++) {
					if (("" + inComeRank.getTotalRanking().get(i).getUserId())
							.equals(MyApplication.getInstance().getUser_2()
									.getUserId())) {
						myTotalRank = i + 1;
					}
				}
			}

			if (inComeRank.getDailyGiftRanking().size() > 0) {
				topGiftUserId = ""
						+ inComeRank.getDailyGiftRanking().get(0).getUserId();
				for (int i = 0; i < inComeRank.getDailyGiftRanking().size(); i++) {
					if (("" + inComeRank.getDailyGiftRanking().get(i)
							.getUserId()).equals(MyApplication.getInstance()
							.getUser_2().getUserId())) {
						myGiftRank = i + 1;
					}
				}
			}
		}
	}

	public void onResume() {
		super.onResume();
		// Shows guide 1 on the first resume only; the flag is saved at once, so the guide is
		// hidden on every later resume even if it was never tapped.
		if (SharePreferenceUtil.getBoolean("hasReadIncomeGuide", false)) {
			guideLayout1.setVisibility(View.GONE);
		} else {
			guideLayout1.setVisibility(View.VISIBLE);
			SharePreferenceUtil.saveBoolean("hasReadIncomeGuide", true);
		}
	}

	public void onDestroyView() {
		super.onDestroyView();
		SendTopicHelper.regitst(false, draftObserver);
		// timer stays null when no male records arrived, hence the check.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Sets the tab images for the chosen index before moving the pager; onPageSelected then runs
	 * for the new page and sets the images again by its own mapping.
	 */
	final class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;
		public TabClickListener(int i) {
			tabIndex = i;
		}
		@Override
		public final void onClick(View v) {
			switch (tabIndex) {
			case 0:
				tab1Img.setImageResource(R.drawable.tit_day_foc);
				tab3Img.setImageResource(R.drawable.tit_total_nor);
				tab2Img.setImageResource(R.drawable.tit_preday_nor);
				break;
			case 1:
				tab1Img.setImageResource(R.drawable.tit_day_nor);
				tab3Img.setImageResource(R.drawable.tit_total_nor);
				tab2Img.setImageResource(R.drawable.tit_preday_foc);
				// the second guide is shown only once
				if (SharePreferenceUtil.getBoolean("hasReadIncomeGuide2", false)) {
					guideLayout2.setVisibility(View.GONE);
				} else {
					guideLayout2.setVisibility(View.VISIBLE);
					SharePreferenceUtil.saveBoolean("hasReadIncomeGuide2", true);
				}
				break;
			case 2:
				tab1Img.setImageResource(R.drawable.tit_day_nor);
				tab3Img.setImageResource(R.drawable.tit_total_foc);
				tab2Img.setImageResource(R.drawable.tit_preday_nor);
				break;
			default:
				break;
			}
			// Index 2 is beyond the pager's two pages.
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * Slides the cursor and picks the rank text and tab images for whichever page becomes
	 * selected, whether by swipe or by setCurrentItem.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Fixed step in dp, not derived from cursorOffset; at a density of 3 it is 384 px.
		 */
		int cursorStep = UIUtils.dip2px(128);

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Built from the old currentPage before it is overwritten; going from page 0 to 1 at
			// density 3 it moves x from 0 to 384 px.
			Animation animation = new TranslateAnimation(cursorStep
					* currentPage, cursorStep * position, 0, 0);
			currentPage = position;
			// Fill-after keeps the cursor at its end position, since a view animation does not
			// move the view itself.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			switch (position) {
			case 0:
				if (myDayRank != 0) {
					myRankText.setText("你目前位列第" + myDayRank + "名");
				} else {
					myRankText.setText("你尚未入围收入榜");
				}
				// currentUserId follows the top daily user only on page 0; the other cases leave
				// it as it was.
				currentUserId = topDayUserId;
				tab1Img.setImageResource(R.drawable.tit_day_foc);
				tab3Img.setImageResource(R.drawable.tit_total_nor);
				tab2Img.setImageResource(R.drawable.tit_preday_nor);
				break;
			case 2:
				tab1Img.setImageResource(R.drawable.tit_day_nor);
				tab3Img.setImageResource(R.drawable.tit_total_nor);
				tab2Img.setImageResource(R.drawable.tit_preday_foc);
				if (myGiftRank != 0) {
					myRankText.setText("你目前位列第" + myGiftRank + "名");
				} else {
					myRankText.setText("你尚未入围收入榜");
				}
				// the second guide is shown only once
				if (SharePreferenceUtil.getBoolean("hasReadIncomeGuide2", false)) {
					guideLayout2.setVisibility(View.GONE);
				} else {
					guideLayout2.setVisibility(View.VISIBLE);
					SharePreferenceUtil.saveBoolean("hasReadIncomeGuide2", true);
				}
				break;
			case 1:
				tab1Img.setImageResource(R.drawable.tit_day_nor);
				tab3Img.setImageResource(R.drawable.tit_total_foc);
				tab2Img.setImageResource(R.drawable.tit_preday_nor);
				if (myTotalRank != 0) {
					myRankText.setText("你目前位列第" + myTotalRank + "名");
				} else {
					myRankText.setText("你尚未入围收入榜");
				}
				break;
			}
		}

	}

	private int scrollOffset = 0;

	/**
	 * Returns items from the list it was given; with that list empty getItem gives null, and with
	 * it null getCount gives 0.
	 */
	final class FragmentListAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragments;

		public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public final Fragment getItem(int index) {
			return this.fragments != null && this.fragments.size() != 0 ? this.fragments
					.get(index) : null;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public final int getCount() {
			return this.fragments == null ? 0 : this.fragments.size();
		}

	}

	private Handler handler = new Handler();
	List<String> userIds = new ArrayList<String>();
	String topDayUserId, currentUserId;

	@Override
	public void onClick(View view) {
	}

	/**
	 * When saying hi is allowed, a SayHiHolder is created on first use and reused; if sayHiNew
	 * returns false the method stops without opening the chat.
	 */
	public void canSayHi(IsCanSayHiResponse isCanSayHiResponse, String toUserId, String extra) {
		if (isCanSayHiResponse.isIsCanSayHi()) {
			if (sayHiHolder == null) {
				sayHiHolder = new SayHiHolder((BaseActivity) getActivity(), false);
			}
			if (sayHiHolder.sayHiNew(toUserId, 0,
					RankFragmentToA.this) == false) {
				return;
			}
			// Reached only when the greeting went ahead; when saying hi is not allowed the method
			// goes straight to the chat below.
			sayHiHolder.closeAll();
		}
		IntentUtils.toChat(getActivity(), toUserId, null, extra, null);
	}

	@Override
	public void onSayHiEndSuccess() {

	}

	@Override
	public void onSayHiEndFailure() {

	}

	private SayHiHolder sayHiHolder;

	/**
	 * Index 1 is allFragment, the total ranking page.
	 */
	public void setContentAll() {
		viewPager.setCurrentItem(1);
	}

}
