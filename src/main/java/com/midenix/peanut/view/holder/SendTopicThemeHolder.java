/*
 * Lays out a theme picker as pages of up to eight themes, each page a GridView inside a ViewPager,
 * with a page indicator below. refreshView takes the themes from the holder data, applies any
 * preset theme id, works out the page count and installs a fresh pager adapter. Each page gets its
 * own grid adapter that reads a slice of the shared themes list. Selection lives in the selected
 * flag of the shared BbsTheme objects, which getSelectedThemeId reads back.
 */
package com.midenix.peanut.view.holder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.widget.IndicatorView;
import com.midenix.peanut.view.widget.ItemThemeView;

import java.util.ArrayList;
import java.util.List;

public class SendTopicThemeHolder extends BaseHolder<List<BbsTheme>> implements
        ViewPager.OnPageChangeListener {

	private RelativeLayout container;
	private ViewPager viewPager;
	private IndicatorView indicator;
	private String selectedThemeId = null;
	private List<BbsTheme> themes;
	private int pageCount;
	private ThemePagerAdapter pagerAdapter;
	/**
	 * Views built in code have no id until one is set; this fixed value gives the pager one.
	 */
	private final int pagerViewId = 100100;

	public SendTopicThemeHolder() {
		
	}

	@Override
	protected View initView() {
		container = new RelativeLayout(UIUtils.getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(params);
		viewPager = new ViewPager(UIUtils.getContext());
		viewPager.setId(pagerViewId);
		RelativeLayout.LayoutParams viewPagerLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		viewPager.setLayoutParams(viewPagerLp);
		// Keeps up to six pages on either side of the current one alive, so nearby grids are not
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(6);
		viewPager.setCurrentItem(0, false);
		indicator = new IndicatorView(UIUtils.getContext());
		indicator.setInterval(UIUtils.dip2px(12));
		indicator.setIndicatorDrawable(UIUtils
				.getDrawable(R.drawable.indicator));
		RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLp.setMargins(0, UIUtils.dip2px(16), 0,
				UIUtils.dip2px(12));
		indicator.setLayoutParams(indicatorLp);
		indicator.setSelection(0);
		viewPager.setOnPageChangeListener(this);
		container.addView(viewPager);
		container.addView(indicator);
		return container;
	}

	class ThemePagerAdapter extends PagerAdapter {

		/**
		 * Every grid adapter this pager creates is kept, so one notifyDataSetChanged can redraw
		 * the selection marks on all pages.
		 */
		List<ThemeGridAdapter> gridAdapters;

		public ThemePagerAdapter() {
			gridAdapters = new ArrayList<ThemeGridAdapter>();
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null && object instanceof GridView) {
				GridView gridView = (GridView) object;
				container.removeView(gridView);
			}
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			for (ThemeGridAdapter adapter : gridAdapters) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final GridView gridView = (GridView) UIUtils
					.inflate(R.layout.grideview_newtopic_tag);
			ThemeGridAdapter adapter = new ThemeGridAdapter(position);
			gridAdapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Selection is single-choice across all pages: every flag is cleared before
					// the tapped item is set.
					for (int i = 0; i < themes.size(); i++) {
						themes.get(i).selected = false;
					}

					// The click position is local to this grid; getItemAtPosition goes through
					// getItem, which adds pageIndex * 8 to reach the theme in the full list.
					BbsTheme item = (BbsTheme) gridView
							.getItemAtPosition(position);
					item.selected = true;
					notifyDataSetChanged();
				}
			});
			container.addView(gridView);
			LogUtil.e(TAG, "-instantiateItem--getView -->" + position);
			return gridView;
		}
	}

	final class ThemeGridAdapter extends BaseAdapter {
		int pageIndex;

		public ThemeGridAdapter(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		// 最后一页可能不满8个
		@Override
		public final int getCount() {
			// With 19 themes pageCount is 3: pages 0 and 1 show 8, and page 2 shows 19 % 8 = 3.
			// With 16 themes the remainder is 0, so the last page keeps 8. A single page shows the
			// whole list.
			int count = 8;

			if (pageCount == 1) {
				count = themes.size();
			} else {

				if (pageCount == pageIndex + 1 && themes.size() % 8 > 0) {
					count = themes.size() % 8;
				}
			}

			LogUtil.e(TAG, "---getCount -->" + count);
			return count;
		}

		@Override
		public final Object getItem(int position) {
			// Page 1, position 2 maps to theme 1 * 8 + 2 = 10.
			return themes.get(pageIndex * 8 + position);
		}

		@Override
		public final long getItemId(int id) {
			return id;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			BbsTheme item = themes.get(pageIndex * 8 + position);
			ItemThemeView view = new ItemThemeView(UIUtils.getContext());
			view.setIcon(item.getThemePhoto());
			view.setSelecteState(item.selected);
			view.setThemeName(item.getThemeName());
			LogUtil.e(TAG, "-ThemeAdapter--getView -->" + position);
			return view;
		}

	}

	@Override
	public void refreshView() {
		this.themes = getData();
		// A preset id from setSelectedTheme overrides the selected flags already on the data; with
		// no preset the incoming flags stay as they are.
		if (selectedThemeId != null) {
			for (BbsTheme theme : themes) {
				theme.selected = false;
				if (theme.getThemeId().equals(selectedThemeId)) {
					theme.selected = true;
				}
			}
		}
		// Rounds up: 17 themes give 2 full pages plus 1, so 3 pages; an empty list gives 0.
		pageCount = themes.size() / 8;
		if (themes.size() % 8 > 0)
			pageCount += 1;
		
		// A single page gets zero indicator dots.
		if (pageCount == 1) {
			indicator.setCount(0);
		} else {
			indicator.setCount(pageCount);
		}
		pagerAdapter = new ThemePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		
		LogUtil.e(TAG, "mPageCount-->" + pageCount);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		indicator.setSelection(pos);

	}

	/**
	 * Returns the first selected theme's id, or null when none is selected. It reads themes, so
	 * refreshView must have run first.
	 */
	public String getSelectedThemeId() {
		String selectedThemeId = null;
		for (BbsTheme theme : themes) {
			if (theme.selected) {
				selectedThemeId = theme.getThemeId();
				break;
			}
		}
		return selectedThemeId;
	}

	/**
	 * Only stored here; it takes effect on the next refreshView.
	 */
	public void setSelectedTheme(String themeId) {
		this.selectedThemeId = themeId;
	}
}
