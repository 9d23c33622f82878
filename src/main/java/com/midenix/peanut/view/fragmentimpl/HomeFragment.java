/*
 * Builds the home screen: three tabs over a ViewPager of three child pages, with a cursor image
 * that slides under the selected tab. The tab colours and the cursor geometry depend on
 * RecommendHelper.isShouldRecommendV2(). onCreateView sets the cursor width and offset first, and
 * the page-change listener built afterwards derives its step size from them. Tapping a tab
 * recolours the tabs and moves the pager, and the pager's page-selected callback recolours them
 * again and animates the cursor. A draft ContentObserver is registered while the view exists and
 * updates the add button whenever the draft data changes.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.RecommendHelper;
import com.midenix.peanut.util.SendTopicHelper;

import java.util.ArrayList;
import java.util.List;

//首页Fragment
public class HomeFragment extends BaseFragment implements View.OnClickListener {

	private TextView tab1, tab2, tab3;
	TextView titleText;
	private ImageView cursorImage;
	private ViewPager viewPager;
	private List<Fragment> fragments;
	private int unselectedColor;
	private int selectedColor;
	/**
	 * Both are in pixels. One tab slot is 2 * cursorOffset + cursorWidth wide, and that is the
	 * distance the cursor moves per page.
	 */
	private int cursorWidth;
	private int cursorOffset = 0;
	/**
	 * The page the cursor currently sits under, used as the starting point of the next slide
	 * animation.
	 */
	private int currentIndex = 0;
	Context context;
	UserView userView;
	int sex;
	int screenWidth;
	ImageView addButton;
	private HomeOneFragment homeOneFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, null);
		context = getActivity();
		userView = MyApplication.getInstance().getUserView();
		sex = userView.getSex();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The raw display width in pixels, which every tab and cursor size below is derived from.
		screenWidth = wm.getDefaultDisplay().getWidth();
		selectedColor = getResources().getColor(R.color.color_F75555);
		unselectedColor = getResources().getColor(R.color.color_b2b2b2);
		addButton = (ImageView) rootView.findViewById(R.id.add);
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// In the V2 layout the tab row and the cursor row each get a margin of one sixth of the
		// screen on both sides. That leaves two thirds of the width for three tabs, so each tab
		// slot is 2/9 of the screen.
		if (RecommendHelper.isShouldRecommendV2()) {
			selectedColor = getResources().getColor(R.color.white);
			unselectedColor = Color.parseColor("#fcb3b5");
			rootView.findViewById(R.id.home_one_title).setVisibility(View.GONE);
			rootView.findViewById(R.id.cursor_layout).setVisibility(View.GONE);
			rootView.findViewById(R.id.shoot_video).setVisibility(View.GONE);
			rootView.findViewById(R.id.cursor_layout69220).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.shoot_video).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			LinearLayout ll = (LinearLayout) rootView
					.findViewById(R.id.linearLayout1);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.setMargins(screenWidth / 6, 0, screenWidth / 6, 0);
			ll.setLayoutParams(params);
			LinearLayout cursorLayout = (LinearLayout) rootView
					.findViewById(R.id.cursor_layout69220);
			((RelativeLayout.LayoutParams) cursorLayout
					.getLayoutParams()).setMargins(screenWidth / 6, 0, screenWidth / 6, 0);
			ll.setLayoutParams(params);
			View relativeLayout2 = rootView.findViewById(R.id.relativeLayout69220);
			relativeLayout2.setBackgroundColor(UIUtils
					.getColor(R.color.releaseBackground));
			cursorImage = (ImageView) rootView.findViewById(R.id.cursor69220);
			// Example: with a screen width of 1080 and dip2px(10) returning 30, cursorWidth = 240
			// - 30 = 210 and cursorOffset = (240 - 210) / 2 = 15.
			cursorWidth = screenWidth * 2 / 9- UIUtils.dip2px(5 * 2);
			
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenW = dm.widthPixels;
			cursorOffset = (screenWidth * 2 / 9 - cursorWidth) / 2;
			// The starting shift adds the one-sixth left margin to the in-slot offset, so with the
			// numbers above it is 180 + 15 = 195 pixels.
			int offset = screenW/6+cursorOffset;
			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			cursorImage.setImageMatrix(matrix);
		} else {
			cursorImage = (ImageView) rootView.findViewById(R.id.cursor);
			// Example: with a screen width of 1080, cursorWidth = 360 - 50 = 310 and cursorOffset
			// = (360 - 310) / 2 = 25. That gives a step of 360, exactly one third of the screen.
			cursorWidth = screenWidth / 3 - 50;
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenW = dm.widthPixels;
			cursorOffset = (screenW / 3 - cursorWidth) / 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(cursorOffset, 0);
			cursorImage.setImageMatrix(matrix);
		}
		tab1 = (TextView) rootView.findViewById(R.id.tab_1);
		tab2 = (TextView) rootView.findViewById(R.id.tab_2);
		tab3 = (TextView) rootView.findViewById(R.id.tab_3);
		tab1.setTextColor(selectedColor);
		tab2.setTextColor(unselectedColor);
		tab3.setTextColor(unselectedColor);
		// A sex value of 0 picks one wording for the first tab's label, and every other value
		// picks the other.
		if (sex == 0) {
			tab1.setText("看上她");
		} else {
			tab1.setText("看上他");
		}
		tab2.setText("同城");
		tab3.setText("关注");
		tab1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tab2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tab3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tab1.setOnClickListener(new TabClickListener(0));
		tab2.setOnClickListener(new TabClickListener(1));
		tab3.setOnClickListener(new TabClickListener(2));
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		// With three pages, a limit of 3 keeps every page alive, so switching tabs does not
		// destroy and rebuild them.
		viewPager.setOffscreenPageLimit(3);
		fragments = new ArrayList<Fragment>();
		homeOneFragment = new HomeOneFragment();
		homeOneFragment.setViewPager(viewPager);
		fragments.add(homeOneFragment);
		fragments.add(new HomeTwoFragment());
		fragments.add(new HomeThreeFragment());
		PagesAdapter adapter = new PagesAdapter(getChildFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// The listener is created only here, after cursorOffset and cursorWidth are set, because
		// its step fields are computed when it is constructed.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Registered while the view exists and unregistered in onDestroyView, so the observer
		// never outlives the add button it updates.
		SendTopicHelper.regitst(true, draftObserver);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SendTopicHelper.regitst(false, draftObserver);
	}

	ContentObserver draftObserver = new ContentObserver(UIUtils.getHandler()) {

		@Override
		public void onChange(boolean selfChange) {
			// Each change reloads the draft from storage and passes it with the add button to
			// SendTopicHelper.
			Draft draft = DraftContacts.find(UIUtils.getContext());
			SendTopicHelper.onDrafLoaded(addButton, draft);
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * The step per page is one tab slot, so page n sits at n * one relative to the cursor's
		 * starting position.
		 */
		int one = cursorOffset * 2 + cursorWidth;
		int two = one * 2;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			// The cursor slides from the old slot to the new one. fillAfter keeps it at the end
			// position, and currentIndex is updated only after the start point has been read.
			Animation animation = new TranslateAnimation(one * currentIndex,
					one * position, 0, 0);
			currentIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
			switch (position) {
			case 0: {
				tab1.setTextColor(selectedColor);
				tab2.setTextColor(unselectedColor);
				tab3.setTextColor(unselectedColor);
				break;
			}
			case 1: {
				tab2.setTextColor(selectedColor);
				tab1.setTextColor(unselectedColor);
				tab3.setTextColor(unselectedColor);
				break;
			}
			case 2: {
				tab3.setTextColor(selectedColor);
				tab1.setTextColor(unselectedColor);
				tab2.setTextColor(unselectedColor);
				break;
			}
			default:
				break;
			}
		}

	}

	final class TabClickListener implements View.OnClickListener {
		private int index = 0;

		public TabClickListener(int index) {
			this.index = index;
		}

		/**
		 * The tabs are recoloured at once, then the pager moves. If the page actually changes,
		 * onPageSelected recolours them again and animates the cursor.
		 */
		public final void onClick(View v) {
			switch (index) {
			case 0:
				tab1.setTextColor(selectedColor);
				tab2.setTextColor(unselectedColor);
				tab3.setTextColor(unselectedColor);
				break;
			case 1:
				tab2.setTextColor(selectedColor);
				tab1.setTextColor(unselectedColor);
				tab3.setTextColor(unselectedColor);
				break;
			case 2:
				tab3.setTextColor(selectedColor);
				tab1.setTextColor(unselectedColor);
				tab2.setTextColor(unselectedColor);
				break;
			}
			viewPager.setCurrentItem(index);
		}
	}

	final class PagesAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> pages;

		public PagesAdapter(FragmentManager fm, List<Fragment> pages) {
			super(fm);
			this.pages = pages;
		}

		/**
		 * Returns null when the page list is empty, and otherwise returns the fragment built in
		 * onCreateView for that position.
		 */
		public final Fragment getItem(int position) {
			Fragment fragment = null;
			if ((pages != null) && (pages.size() != 0))
				fragment = pages.get(position);
			return fragment;
		}

		public final CharSequence getPageTitle(int position) {
			return null;
		}

		public final int getCount() {
			return pages == null ? 0 : pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// homeOneFragment is re-pointed at whatever page-0 instance the pager actually returns
			// and given the pager again. This keeps getIsShowMeetCountDown asking the fragment
			// that is shown, not the one first constructed.
			Object item = super.instantiateItem(container, position);
			if (position == 0 && item instanceof HomeOneFragment) {
				homeOneFragment = (HomeOneFragment) item;
				homeOneFragment.setViewPager(viewPager);
			}
			return item;
		}
	}

	@Override
	public void onClick(View v) {

	}

	public boolean getIsShowMeetCountDown() {
		// Returns false until a first page exists, and otherwise asks that page.
		if(homeOneFragment!=null){
			return homeOneFragment.getIsShowMeetCountDown();
		}
		return false;
	}

}
