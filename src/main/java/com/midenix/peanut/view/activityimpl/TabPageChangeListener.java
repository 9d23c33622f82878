package com.midenix.peanut.view.activityimpl;

import android.support.v4.view.ViewPager;

import com.midenix.peanut.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final CurrentPopularActivity host;

	TabPageChangeListener(CurrentPopularActivity activity)
	{
		host=activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		host.firstTabIndicator.setImageResource(R.drawable.button_tab_nor);
		host.secondTabIndicator.setImageResource(R.drawable.button_tab_nor);
		host.thirdTabIndicator.setImageResource(R.drawable.button_tab_nor);
		host.fourthTabIndicator.setImageResource(R.drawable.button_tab_nor);
		switch (position) {
		
		case 0:
			host.firstTabIndicator.setImageResource(R.drawable.button_tab_foc);
			break;
		case 1:
			host.secondTabIndicator.setImageResource(R.drawable.button_tab_foc);
			break;
		case 2:
			host.thirdTabIndicator.setImageResource(R.drawable.button_tab_foc);
			break;
		case 3:
			host.fourthTabIndicator.setImageResource(R.drawable.button_tab_foc);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	
}
