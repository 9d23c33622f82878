/*
 * Builds the home screen: a title bar with an add button, three text tabs with a sliding cursor
 * under them, and a ViewPager whose pages come from fragmentList, which here holds one
 * HomeOneLasqFragment. Tab clicks and page changes both recolor the tabs so that only the chosen
 * one uses selectedColor, and a page change also slides the cursor one tab width per step. A
 * ContentObserver registered in onCreateView and unregistered in onDestroyView reloads the draft
 * and hands it to SendTopicHelper together with the add button. HomeOneLasqFragment reads the
 * public refresh views, so they must be assigned here before that page builds its view.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Context;
import android.database.ContentObserver;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.SendTopicHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页界面
 *
 */
public class HomeLasqFragment extends BaseFragment implements View.OnClickListener{

	Context context;
	int screenWidth;
	private int tabWidth;
	private int selectedColor;
	private int unselectedColor;
	private List<Fragment> fragmentList;
	ImageView addButton;
	TextView titleView;
	private ViewPager viewPager;
	private ImageView cursorView;
	private int cursorOffset = 0;
	private TextView tabView1;
	private TextView tabView2;
	private TextView tabView3;
	private int currentTab = 0;
	int userSex;
	public TextView textRefresh;
	public RelativeLayout textRefreshLayout;
	public ImageView refresh;
	UserView userView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home_lasq, null);
		context = getActivity();
		userView=MyApplication.getInstance().getUserView();
		userSex = userView.getSex();
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		selectedColor = getResources().getColor(R.color.color_F75555);
		unselectedColor = getResources().getColor(R.color.color_b2b2b2);
		addButton = (ImageView) rootView.findViewById(R.id.add);
		addButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
			}
		});
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		cursorView = (ImageView) rootView.findViewById(R.id.cursor);
		// Each tab's cursor is a third of the screen width less 50 px; on a 1080 px screen that is
		// 360 - 50 = 310.
		tabWidth = screenWidth / 3 - 50;
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 游标在每个标签内居中的偏移
		cursorOffset = (metrics.widthPixels / 3 - tabWidth) / 2;
		// With widthPixels 1080, cursorOffset is (360 - 310) / 2 = 25, so the image matrix shifts
		// the cursor 25 px into the first tab.
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);
		tabView1 = (TextView) rootView.findViewById(R.id.tab_1);
		tabView2 = (TextView) rootView.findViewById(R.id.tab_2);
		tabView3 = (TextView) rootView.findViewById(R.id.tab_3);
		tabView1.setTextColor(selectedColor);
		tabView2.setTextColor(unselectedColor);
		tabView3.setTextColor(unselectedColor);
		// A sex of 0 picks the first label; every other value picks the second.
		if (userSex == 0) {
			tabView1.setText("看上她");
		} else {
			tabView1.setText("看上他");
		}
		tabView2.setText("同城");
		tabView3.setText("关注");
		tabView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tabView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tabView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tabView1.setOnClickListener(new TabClickListener(0));
		tabView2.setOnClickListener(new TabClickListener(1));
		tabView3.setOnClickListener(new TabClickListener(2));
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		// Keeps up to three pages on each side of the current one alive instead of destroying
		// them.
		viewPager.setOffscreenPageLimit(3);
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new HomeOneLasqFragment());
		// The child fragment manager nests the pages inside this fragment's lifecycle.
		viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),fragmentList));
		viewPager.setCurrentItem(0);
		// The listener must be created after cursorOffset and tabWidth are set, because its fields
		// copy them when it is constructed.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Registered here and unregistered in onDestroyView, so the observer lives only as long as
		// this view.
		SendTopicHelper.regitst(true, draftObserver);
		textRefreshLayout = (RelativeLayout) rootView.findViewById(R.id.text_refresh_layout);
		refresh = (ImageView) rootView.findViewById(R.id.refresh);
		textRefresh = (TextView) rootView.findViewById(R.id.text_refresh);
		return rootView;
	}
	
	/**
	 * Built with UIUtils.getHandler(), so onChange runs on that handler's thread.
	 */
	ContentObserver draftObserver = new ContentObserver(UIUtils.getHandler()) {
		@Override
		public final void onChange(boolean selfChange) {
			Draft draft = DraftContacts.find(UIUtils.getContext());
			SendTopicHelper.onDrafLoaded(addButton, draft);
		}
	};
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SendTopicHelper.regitst(false, draftObserver);
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance from one tab's cursor position to the next: 25 * 2 + 310 = 360 on a 1080 px
		 * screen, one third of the width.
		 */
		int offset = cursorOffset * 2 + tabWidth;
		int doubleOffset = offset *2;

		@Override
		public void onPageSelected(int position) {
			// The animation starts at the old tab's x and ends at the new one's; moving from tab 0
			// to tab 2 goes from 0 to 720. currentTab is updated only after both values are read.
			Animation animation = new TranslateAnimation(offset * currentTab, offset * position, 0, 0);
			currentTab = position;
			// Fill-after keeps the cursor at its end position; without it the view would jump
			// back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			switch (position) {
			case 0:
				tabView1.setTextColor(selectedColor);
				tabView2.setTextColor(unselectedColor);
				tabView3.setTextColor(unselectedColor);
				break;
			case 1:
				tabView2.setTextColor(selectedColor);
				tabView1.setTextColor(unselectedColor);
				tabView3.setTextColor(unselectedColor);
				break;
			case 2:
				tabView3.setTextColor(selectedColor);
				tabView1.setTextColor(unselectedColor);
				tabView2.setTextColor(unselectedColor);
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	final class TabPagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragments;

		public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {

			// Returns null for an empty or missing list instead of indexing into it.
			return (fragments == null || fragments.size() == 0) ? null : fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return null;
		}

		@Override
		public int getCount() {

			return fragments == null ? 0 : fragments.size();
		}
	}

	final class TabClickListener implements View.OnClickListener {

		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// With only one page in the adapter, clicks on the second and third tabs return here
			// without changing anything.
			if (tabIndex >= viewPager.getAdapter().getCount()) {
				return;
			}
			switch (tabIndex) {
			case 0:
				tabView1.setTextColor(selectedColor);
				tabView2.setTextColor(unselectedColor);
				tabView3.setTextColor(unselectedColor);
				break;
			case 1:
				tabView2.setTextColor(selectedColor);
				tabView1.setTextColor(unselectedColor);
				tabView3.setTextColor(unselectedColor);
				break;
			case 2:
				tabView3.setTextColor(selectedColor);
				tabView1.setTextColor(unselectedColor);
				tabView2.setTextColor(unselectedColor);
				break;
			}
			// When the item actually changes, the pager also calls onPageSelected, which moves the
			// cursor and repeats the recoloring.
			viewPager.setCurrentItem(tabIndex);
		}

	}

	@Override
	public void onClick(View view) {
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Refreshes only when the fragment becomes visible and the shared flag is set; the cast
		// relies on index 0 holding the HomeOneLasqFragment added in onCreateView.
		if(!hidden&&Constants.needRefresh){
			HomeOneLasqFragment  oneLasqFragment = (HomeOneLasqFragment) fragmentList.get(0);
			oneLasqFragment.onRefresh();
		}
		super.onHiddenChanged(hidden);
	}
	
}
