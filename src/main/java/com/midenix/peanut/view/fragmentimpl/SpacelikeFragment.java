/*
 * Shows two paged follow lists, the people the user follows and the people following the user,
 * behind a radio header and a view pager. Each page is a nested list fragment bound to its own
 * SpaceLikePresenter. Checking a radio button jumps the pager to page 0 or 1, and two separate
 * presenter calls fill in the header counts. Each list requests 10 items a page, asks for more
 * pages through its adapter, and gets results back through the ISpaceLikeView callbacks. The pager
 * adapter keeps both list fragments in outer fields, so a follow or unfollow on one page can make
 * a page reload.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.fragment.BaseFragment;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.presenter.SpaceLikePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ISpaceLikeView;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.holder.SpaceLikeHolder;
import com.midenix.peanut.view.widget.InterceptSwitchViewPager;
import com.midenix.peanut.view.widget.ViewUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SpacelikeFragment extends BaseFragment {



	/**
	 * 我关注的
	 */
	CollectListFragment meCollectFragment;

	/**
	 * 关注我的
	 */
	CollectListFragment collectMeFragment;

	/**
	 * Swiping is governed by setSwitch: it is turned on just before a radio-driven page change and
	 * turned off again when a page is selected.
	 */
	InterceptSwitchViewPager viewPager;

	RadioButton meCollectRadio;
	RadioButton collectMeRadio;
	private RadioGroup headerRadioGroup;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = UIUtils.inflate(R.layout.f_spacelike2);
		headerRadioGroup = (RadioGroup) view
				.findViewById(R.id.f_space_like_header_radiogroup);
		meCollectRadio = (RadioButton) view
				.findViewById(R.id.f_space_like_mecollect);
		collectMeRadio = (RadioButton) view
				.findViewById(R.id.f_space_like_collectme);

		viewPager = (InterceptSwitchViewPager) view.findViewById(R.id.viewpager);
		viewPager.setSwitch(false);
		viewPager.setAdapter(new SpacelikePagerAdapter(getChildFragmentManager()));
		
		


		// The checked id picks the page: the first button goes to page 0 and the second to page 1,
		// both without animation.
		headerRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.f_space_like_mecollect:
							viewPager.setSwitch(true);
							viewPager.setCurrentItem(0, false);
							break;

						case R.id.f_space_like_collectme:
							viewPager.setSwitch(true);
							viewPager.setCurrentItem(1, false);
							break;
						}
					}
				});
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Every completed page change sets the switch back to false.
				viewPager.setSwitch(false);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		//设置最上面的数字提醒
		new SpaceLikePresenter(new ICallback() {
			@Override
			public void onGetCollectNum(int number) {
				meCollectRadio.setText("我关注的("+number+")");
			}
		}).getCollectNum(0);
		
		// Each count has its own presenter and callback, so each reply updates only its own radio
		// label; argument 0 fills the first label and 1 the second.
		new SpaceLikePresenter(new ICallback() {
			@Override
			public void onGetCollectNum(int number) {
				collectMeRadio.setText("关注我的("+number+")");
			}
		}).getCollectNum(1);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * 给UI层提供的接口
	 */
	public interface ICallback {
		/**
		 * 获取到总的关注数量
		 */
		void onGetCollectNum(int number);
	}

	/**
	 * FragmentPagerAdapter calls getItem only when it needs a new page instance, and that is the
	 * point where the outer reference fields get assigned.
	 */
	final class SpacelikePagerAdapter extends FragmentPagerAdapter {

		public SpacelikePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				// Stored so that the callbacks of either list can call reload on this page; it
				// stays null until the pager has created page 0.
				meCollectFragment = new CollectListFragment(true);
				return meCollectFragment;

			case 1:
				collectMeFragment = new CollectListFragment(false);
				return collectMeFragment;
			default:
				// Only positions 0 and 1 are reachable, because getCount returns 2.
				return new CollectListFragment(false);
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	final class CollectListFragment extends BaseLoadingFragment implements
			ISpaceLikeView {

		private CollectListAdapter adapter;
		SpaceLikePresenter presenter;
		/**
		 * 当前请求的页码
		 */
		private int page;
		private ListView listView;
		private boolean needRefresh;

		/**
		 * Confirmed unfollow requests are queued in the order they were sent, so each success
		 * reply removes the oldest pending item.
		 */
		LinkedList<CollectView> cancelQueue = new LinkedList<CollectView>();
		LinkedList<CollectView> likeQueue = new LinkedList<CollectView>();

		boolean meCollect;

		/**
		 * 
		 * @param meCollect
		 *            true表示我关注的/false表示关注我的
		 */
		public CollectListFragment(boolean meCollect) {
			this.meCollect = meCollect;
		}

		/**
		 * Sets needRefresh, so the next page-1 reply replaces the adapter data directly instead of
		 * going through the initial load flow.
		 */
		private void reload() {
			page = 1;
			needRefresh = true;
			if (meCollect) {
				presenter.getMeCollect(page, 10);
			} else {
				presenter.getCollectMe(page, 10);
			}
		}

		@Override
		protected final void load() {
			// The presenter is created here, so reload, onLoadMore and the click handlers rely on
			// load having run first.
			presenter = new SpaceLikePresenter(this);
			page = 1;
			if (meCollect) {
				presenter.getMeCollect(page, 10);
			} else {
				presenter.getCollectMe(page, 10);
			}
		}

		@Override
		protected final View createLoadedView(Object result) {
			listView = ViewUtil.getDefaultListView(UIUtils.getContext());
			listView.setDividerHeight(0);
			listView.setBackgroundColor(Color.WHITE);
			// A null or non-list result still returns the empty styled list, just without an
			// adapter.
			if (result != null && result instanceof List) {
				List<CollectView> data = (List) result;
				adapter = new CollectListAdapter(listView, data, meCollect);
				listView.setAdapter(adapter);
			}
			return listView;
		}

		@Override
		protected final View createEmptyView() {
			TextView empty = (TextView) UIUtils
					.inflate(R.layout.empty_textview);
			empty.setText("");
			return empty;
		}

		final class CollectListAdapter extends DefaultAdapter<CollectView> {
			/**
			 * true表示我登录关注的
			 */
			boolean meCollect;

			public CollectListAdapter(AbsListView absListView,
					List<CollectView> data, boolean meCollect) {
				super(absListView, data);
				this.meCollect = meCollect;
			}

			@Override
			public final void onItemClickInner(int position) {

				CollectView collectView = getData().get(position);
				LogUtil.i(TAG, "onItemClickInner collectView-->" + collectView);
				Intent intent = new Intent(getActivity(),
						HerSpaceActivity.class);
				if (meCollect) {
					intent.putExtra("KEY_USERID",
							collectView.getCollectUserId());
				} else {
					intent.putExtra("KEY_USERID",
							collectView.getLaunchUserId());
				}

				startActivityForResult(intent, 4231);

			}

			@Override
			protected final BaseHolder getHolder() {
				return new SpaceLikeHolder(CollectListFragment.this, meCollect);
			}

			/**
			 * The page number is not changed here; it only advances in refreshMeCollect after a
			 * full reply.
			 */
			@Override
			public final void onLoadMore() {
				if (meCollect) {
					presenter.getMeCollect(page, 10);
				} else {
					presenter.getCollectMe(page, 10);
				}
			}

		}

		/**
		 * 分页请求后，返回的数据
		 */
		@Override
		public final void refreshMeCollect(List<CollectView> data) {
			if (data != null) {
				LogUtil.i(TAG, "refreshMeCollect-->--mPage=" + page
						+ "  refresh data size = " + data.size());
			}
			// For page 1, a reload with a built list view swaps the data in place; the first load
			// passes the data to onLoadFinish instead. Later pages are appended through the
			// adapter.
			if (page == 1) {
				if (needRefresh && listView != null) {
					if (adapter == null) {
						adapter = new CollectListAdapter(listView, data,
								meCollect);
						listView.setAdapter(adapter);
					} else {
						adapter.setData(data);
						adapter.notifyDataSetChanged();
					}
					needRefresh = false;
				} else {
					onLoadFinish(data);
				}

			} else {
				adapter.onLoadMoreFinish(data, 10);
			}

			// Page advances only on a full page. For example, a first reply of 10 items moves page
			// from 1 to 2, so the next load-more asks for page 2.
			if (data != null && data.size() >= 10) {
				page++;
			}
		}

		@Override
		public final void refreshCollectMe(List<CollectView> data) {
			// Both directions share one handler, because the meCollect field already tells the two
			// lists apart.
			refreshMeCollect(data);
		}

		@Override
		public final void onGetMeCollectServerError() {
			// On page 1 a non-list object goes to onLoadFinish, so no data is bound; on later
			// pages a null list goes to the adapter.
			if (page == 1) {
				onLoadFinish(new Object());
			} else {
				adapter.onLoadMoreFinish(null, 10);
			}
		}

		@Override
		public final void onGetCollectMeServerError() {
			if (page == 1) {
				onLoadFinish(new Object());
			} else {
				adapter.onLoadMoreFinish(null, 10);
			}
		}

		@Override
		public final void onGetMeCollectNULL() {
			if (page == 1) {
				onLoadFinish(new Object());
			} else {
				// Unlike the server-error case, an empty list rather than null is passed, so the
				// adapter sees that no further items came back.
				adapter.onLoadMoreFinish(Collections.<CollectView> emptyList(),
						10);
			}
			LogUtil.e(TAG, "onGetMeCollectNULL");
		}

		@Override
		public final void onGetCollectMeNULL() {
			if (page == 1) {
				onLoadFinish(new Object());
			} else {
				adapter.onLoadMoreFinish(Collections.<CollectView> emptyList(),
						10);
			}
			LogUtil.e(TAG, "onGetCollectMeNULL");
		}

		@Override
		public final void onClickCancleLike(final CollectView collectView) {
			DialogUtils.showDialogFragment("确定取消关注"
					+ collectView.getCollectNickName() + "吗？",
					new MyDialogListener() {
						@Override
						public final void onConfirm(DialogFragment dialog) {
							// The item is queued before the request is sent, so the success
							// callback can find it at the head of the queue.
							cancelQueue.addLast(collectView);
							if (meCollect) {
								// The id of the other user depends on the list: the followed user
								// here, or the user who followed on the other list.
								presenter.cancleLike(
										collectView.getCollectId(),
										collectView.getCollectUserId());
							} else {
								presenter.cancleLike(
										collectView.getCollectId(),
										collectView.getLaunchUserId());
							}
							dialog.dismiss();
						}

						@Override
						public final void onCancel() {
						}
					}, getFragmentManager());
		}

		@Override
		public final void onClickLike(CollectView collectView) {
			likeQueue.addLast(collectView);
			presenter.like(collectView.getLaunchUserId());
		}

		@Override
		public final void onCancleCollectSuccess() {
			UIUtils.showToastSafe("取消关注成功");
			if (meCollect) {
				// The head of the queue matches the oldest confirmed request; after it is removed
				// from the adapter, the other list is reloaded to match.
				CollectView removeFirst = cancelQueue.removeFirst();
				adapter.removeItem(removeFirst);
				if (collectMeFragment != null) {
					collectMeFragment.reload();
				}
			}

			if (meCollectFragment != null) {
				meCollectFragment.reload();
			}
		}

		@Override
		public final void onCancleCollectFail() {
			UIUtils.showToastSafe("取消关注失败");
			if (meCollect) {
				cancelQueue.pollFirst();
			}
		}

		@Override
		public final void onCollectSuccess() {
			UIUtils.showToastSafe("关注成功");
			if (meCollectFragment != null) {
				meCollectFragment.reload();
			}
		}

		@Override
		public final void onCollectFail() {
			UIUtils.showToastSafe("关注失败");
		}

		@Override
		public final void onCollectedAready() {
			UIUtils.showToastSafe("已经关注过了");
		}

	}
}
