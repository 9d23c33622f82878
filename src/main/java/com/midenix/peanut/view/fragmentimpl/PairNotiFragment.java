/*
 * Shows a two-tab pager of pairing-result pages (new results and history) inside this fragment.
 * onActivityCreated builds the page fragments, binds them to a ViewPager through the inner adapter
 * and links the TabLayout, so tab labels come from getPageTitle. A page listener keeps
 * currentPosition in step with the selected page. onHiddenChanged jumps back to the first page
 * whenever the fragment is shown again.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;

public class PairNotiFragment extends BaseFragment {
	
	/**
	 * Titles are looked up by page index, so they must match fragments in order and count;
	 * getPageTitle and getItem use the same position.
	 */
	private String [] tabTitles = {"新的配对结果","历史配对记录"};
	private BaseFragment [] fragments;
	private PairNotiPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	
	private int currentPosition = 0;
	private TabLayout tabLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pair_noti_fragment, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Filled before setAdapter, so the adapter's first getCount sees two pages rather than 0.
		fragments = new BaseFragment[] {new NewPairResultFragment(), new HistoryPairResultFragment()};
		tabLayout = (TabLayout) getView().findViewById(R.id.tab_layout);
		viewPager = (ViewPager) getView().findViewById(R.id.new_or_history_view_pager);
		// Pages are managed by this fragment's child fragment manager.
		pagerAdapter = new PairNotiPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public final void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			
			}

			@Override
			public final void onPageSelected(int position) {
				currentPosition = position;
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
			
			}

		});
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden) {
			// Relies on onActivityCreated having run, because viewPager and pagerAdapter are
			// assigned only there.
			viewPager.setCurrentItem(0);
			currentPosition = 0;
			// Marks the first page as visible to the user again once this fragment is unhidden.
			pagerAdapter.getItem(currentPosition).setUserVisibleHint(true);
		}
	}
	final class PairNotiPagerAdapter extends FragmentPagerAdapter{
		public PairNotiPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public final Fragment getItem(int position) {
			return fragments[position];
		}
		@Override
		public final int getCount() {
			// Returns 0 while fragments is still null, which is the case before onActivityCreated.
			return  fragments != null ? fragments.length : 0;
		}
		@Override
		public final CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}
}
