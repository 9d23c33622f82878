/*
 * Shows a dialog that splits the BeforeMsg content data into two price tabs over a ViewPager, one
 * AnswerFragment per tab, both sharing the send button. onCreateView finds the views, fills
 * tabKeys from the data map, labels the tabs and only then calls initViewPager, which needs send
 * and tabKeys to be ready. Tab clicks switch the page, and each page change restyles the tabs and
 * animates the cursor image from the position held in currentPage.
 */
package com.midenix.peanut.view.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BeforeMsg;
import com.midenix.peanut.view.fragmentimpl.AnswerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerDialogFragment extends DialogFragment {
	/**
	 * Page index where the cursor was last moved to; the next animation starts from this page's
	 * offset.
	 */
	private int currentPage = 0;
	ImageView cursorImage;
	private int unselectedColor;
	private int selectedColor;
	private ViewPager viewPager;
	TextView firstTab;
	TextView secondTab;
	private FragmentActivity activity;
	public List<Fragment> fragments;
	List<String> tabKeys = new ArrayList<>();
	private BeforeMsg beforeMessage;
	public Button send;
	int screenWidth;

	public AnswerDialogFragment(FragmentActivity activity, BeforeMsg beforeMessage, int screenWidth) {
		this.activity = activity;
		this.beforeMessage = beforeMessage;
		this.screenWidth = screenWidth;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_answer, null);
		selectedColor = view.getResources().getColor(R.color.color_F75555);
		unselectedColor = view.getResources().getColor(R.color.color_b2b2b2);
		firstTab = (TextView) view.findViewById(R.id.tab_1);
		secondTab = (TextView) view.findViewById(R.id.tab_2);
		cursorImage = (ImageView) view.findViewById(R.id.cursor);
		send = (Button) view.findViewById(R.id.send);
		cursorImage.clearAnimation();
		firstTab.setTextColor(selectedColor);
		secondTab.setTextColor(unselectedColor);
		firstTab.setOnClickListener(new TabClickListener(0));
		secondTab.setOnClickListener(new TabClickListener(1));
		// Keys are gathered in whatever order the map iterates; tabs use only the first two, so a
		// map with fewer than two entries makes tabKeys.get(1) throw.
		for (Map.Entry entry : beforeMessage.getContent().getData().entrySet()) {
			System.out.println("Key = " + (String) entry.getKey() + ", Value = "
					+ entry.getValue());
			tabKeys.add((String) entry.getKey());
		}
		// formatPrice turns key "0" into the free label and any other integer, such as "12", into
		// that number plus a unit suffix; a key that is not an integer throws
		// NumberFormatException here.
		firstTab.setText(formatPrice(tabKeys.get(0)));
		secondTab.setText(formatPrice(tabKeys.get(1)));
		// Must come after send has been found, since each page is handed that button.
		initViewPager(view, beforeMessage, tabKeys);
		return view;
	}


	/**
	 * Sets up the pager with one AnswerFragment per price tab.
	 */
	private void initViewPager(View view, BeforeMsg beforeMessage, List<String> tabKeys) {
		// Errors while building the pager are printed and swallowed, so the dialog still returns
		// its view with the pager partly set up.
		try {
			viewPager = (ViewPager) view.findViewById(R.id.vPager);
			fragments = new ArrayList<>();
			// Page 0 receives the list stored under the first key and page 1 the list under the
			// second, matching the order of the tab labels.
			AnswerFragment firstPage = new AnswerFragment((List) beforeMessage.getContent().getData().get(tabKeys.get(0)), send);
			AnswerFragment secondPage = new AnswerFragment((List) beforeMessage.getContent().getData().get(tabKeys.get(1)), send);
			fragments.add(firstPage);
			fragments.add(secondPage);
			viewPager.setAdapter(new FragmentsAdapter(
					getChildFragmentManager(), fragments));
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Each listener remembers the tab it was attached to; onClick highlights that tab at 18
	 * against 16 for the other and then asks the pager to show it, which triggers onPageSelected
	 * only if the page changes.
	 */
	final class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public final void onClick(View v) {
			switch (tabIndex) {
				case 0:
					firstTab.setTextColor(selectedColor);
					secondTab.setTextColor(unselectedColor);
					firstTab.setTextSize(18);
					secondTab.setTextSize(16);
					break;
				case 1:
					secondTab.setTextColor(selectedColor);
					firstTab.setTextColor(unselectedColor);
					firstTab.setTextSize(16);
					secondTab.setTextSize(18);
					break;
				default:
					break;
			}
			viewPager.setCurrentItem(tabIndex);
		}
	}



	/**
	 * format the price description
	 */
	private static String formatPrice(String price) {
		return Integer.parseInt(price) == 0 ? "免费" : price + "贝币";
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Evaluated when the listener is constructed, after screenWidth is set; a 720-pixel width
		 * gives (720 - 100) / 2 = 310 pixels between cursor positions.
		 */
		int cursorOffset = (screenWidth - 100) / 2;

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int nextPageIndex) {
			// Built from the old page before currentPage is overwritten: moving from page 1 back
			// to 0 with the width above slides x from 310 to 0.
			Animation animation = new TranslateAnimation(
					cursorOffset * currentPage, cursorOffset * nextPageIndex, 0.0F, 0.0F);
			currentPage = nextPageIndex;
			animation.setFillAfter(true);//True:图片停在动画结束位置
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
			// Mirrors the tab-click styling so a swipe leaves the tabs looking the same as a tap
			// would.
			switch (nextPageIndex) {
				case 0:
					firstTab.setTextColor(selectedColor);
					secondTab.setTextColor(unselectedColor);
					firstTab.setTextSize(18);
					secondTab.setTextSize(16);
					break;
				case 1:
					secondTab.setTextColor(selectedColor);
					firstTab.setTextColor(unselectedColor);
					firstTab.setTextSize(16);
					secondTab.setTextSize(18);
					break;
				default:
					break;
			}
		}
	}
	final class FragmentsAdapter extends FragmentPagerAdapter {
		private List<Fragment> pages;
		public FragmentsAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.pages = fragmentList;
		}
		@Override
		public final Fragment getItem(int position) {
			if (pages == null || pages.size() == 0) {
				return null;
			}
			return pages.get(position);
		}
		@Override
		public final CharSequence getPageTitle(int position) {
			// No page titles are given; the tab TextViews above the pager serve as labels.
			return null;
		}
		@Override
		public final int getCount() {
			return pages == null ? 0 : pages.size();
		}
	}
}
