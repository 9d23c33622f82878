/*
 * Shows a refreshable, scrolling list of past pair results and swaps it for an inflated empty view
 * when there is nothing to show. A PairNotiPresenter does the loading and reports back through the
 * PairNotiView callbacks: setData or setEmpty for the content, and startFresh and stopRefresh for
 * the spinner. Loading starts from onActivityCreated when the page is already visible, from
 * setUserVisibleHint when it becomes visible, and from a swipe. Tapping a row opens
 * PairNotiCommonActivity for that item.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.presenter.PairNotiPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.PairNotiView;
import com.midenix.peanut.view.activityimpl.PairNotiCommonActivity;

import java.util.ArrayList;
import java.util.Random;

public class HistoryPairResultFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener,PairNotiView {

	/**
	 * setData refills this same list instance, with clear then addAll, so the adapter never needs
	 * a new list object.
	 */
	final class PairResultListAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;
		ArrayList<UserNotifyPairView> items = new ArrayList<UserNotifyPairView>();

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			PairViewHolder pairholder = (PairViewHolder) holder;
			final UserNotifyPairView pairView = items.get(position);
			try {
				if (pairView != null) {
					// The VIP badge shows for any positive level, and the mask is hidden only when
					// rSort is exactly 1.
					if (pairView.getVipLevel() > 0) {
						pairholder.vipIcon.setVisibility(View.VISIBLE);
					} else {
						pairholder.vipIcon.setVisibility(View.GONE);
					}
					if (pairView.getrSort() == 1) {
						pairholder.maskIcon.setVisibility(View.GONE);
					} else {
						pairholder.maskIcon.setVisibility(View.VISIBLE);
					}
					pairView.getStep();
					if (!StringUtil.isEmpty(pairView.getUserIcon())) {
						PicassoUtil.loadAvatarImg(pairView.getUserIcon(),
								pairholder.pairIcon, UIUtils.dip2px(75),
								UIUtils.dip2px(75),
								R.drawable.default_usericon,
								R.drawable.default_usericon);
					} else {
						pairholder.pairIcon.setImageResource(R.drawable.default_usericon);
					}
					// isChecked 0 or 2 gets the failure style and label, and 1 or 3 gets the
					// success style and label. Any other value leaves the button's background and
					// text as the recycled holder last had them.
					if (pairView.getIsChecked() == 2
							|| pairView.getIsChecked() == 0) {
						pairholder.actionButton.setBackgroundResource(R.drawable.pair_noti_fail_btn_bg_selector);
						pairholder.actionButton.setText("配对失败");
					} else {
						if (pairView.getIsChecked() == 1
								|| pairView.getIsChecked() == 3) {
							pairholder.actionButton.setBackgroundResource(R.drawable.pair_noti_btn_bg_selector);
							pairholder.actionButton.setText("配对成功");
						}
					}
					pairholder.nameText.setText(pairView.getNickName());
					String[] questions = getResources().getStringArray(R.array.q_text);
					// A new random question is picked on every bind, so a row can show a different
					// question each time it is rebound, for example after scrolling off and back.
					pairholder.questionText.setText(questions[new Random().nextInt(questions.length)]);
					pairholder.itemLayout
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent();
									intent.putExtra("noti", pairView);
									// Before the activity starts, the item is flagged as history
									// and started with request code 2.
									pairView.setIsHistory(1);
									intent.setClass(getActivity(),
											PairNotiCommonActivity.class);
									startActivityForResult(intent, 2);
								}
							});
				}

			} catch (Exception e) {
				// Binding failures are only logged, so a row can be left half updated from this
				// item and half from its previous one.
				LogUtil.e(TAG, "the pair noti adapter refresh data error");
			}

		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
				int position) {
			return new PairViewHolder(inflater.inflate(
					R.layout.pair_noti_new_item, viewGroup, false));
		}

		/**
		 * getActivity() is used here, so the adapter has to be built while the fragment is
		 * attached, as onActivityCreated does.
		 */
		public PairResultListAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public final int getItemCount() {
			// Returns 0 for a null list instead of throwing.
			return items == null ? 0 : items.size();
		}

		/**
		 * Each inflated row looks up its child views once, and later binds reuse those references.
		 */
		public class PairViewHolder extends RecyclerView.ViewHolder {

			ImageView pairIcon;
			TextView actionButton;
			ImageView maskIcon;
			ImageView vipIcon;
			TextView nameText;
			TextView questionText;
			RelativeLayout itemLayout;

			public PairViewHolder(View itemView) {
				super(itemView);
				pairIcon = (ImageView) itemView.findViewById(R.id.left_pair_icon);
				actionButton = (TextView) itemView
						.findViewById(R.id.pair_result_view_btn);
				maskIcon = (ImageView) itemView
						.findViewById(R.id.left_pair_noti_icon_mask);
				vipIcon = (ImageView) itemView
						.findViewById(R.id.left_pair_noti_icon_vip);
				nameText = (TextView) itemView
						.findViewById(R.id.pair_noti_new_item_name);
				questionText = (TextView) itemView
						.findViewById(R.id.pair_noti_new_item_q);
				itemLayout = (RelativeLayout) itemView
						.findViewById(R.id.pair_noti_new_item_layout);
			}
		}
	}

	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_history_pair_result, container,false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views come from getView(), so this has to run after onCreateView. The presenter is
		// created last, so no load can start before the list, the adapter and the empty stub are
		// ready.
		recyclerView=(RecyclerView) getView().findViewById(R.id.pair_result_history_list);
		swipeRefreshLayout=(SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeColors(Color.GRAY);
		emptyStub=(ViewStub) getView().findViewById(R.id.empty_stub);
		// Cleared so the stub of the newly created view is inflated again, rather than reusing an
		// empty view that belonged to a previous view hierarchy.
		emptyView=null;
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter=new PairResultListAdapter();
		recyclerView.setAdapter(adapter);
		presenter=new PairNotiPresenter(this);
		// Loads right away only if this page is already visible. Otherwise the later
		// setUserVisibleHint(true) call does it.
		if (getUserVisibleHint()){
			presenter.getPairNotiHistoryList();
		}
	}
	private PairResultListAdapter adapter;
	private PairNotiPresenter presenter;
	private ViewStub emptyStub;
	private View emptyView;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before onActivityCreated. The presenter null check then skips the
		// load, and onActivityCreated loads instead.
		if (isVisibleToUser){
			if (presenter!=null){
				presenter.getPairNotiHistoryList();
			}
		}

	}
	@Override
	public void setData(ArrayList<UserNotifyPairView> items) {
		// An empty list shows the empty view and hides the list. A null list falls to the else
		// branch, which shows the list but keeps its old contents.
		if (items!=null&&items.size()<=0){
			// the stub can only be inflated once
			if (emptyView==null){
				emptyView=emptyStub.inflate();
			}else{
				emptyView.setVisibility(View.VISIBLE);
			}
			recyclerView.setVisibility(View.GONE);

		}else{
			if (emptyView!=null){
				emptyView.setVisibility(View.GONE);
			}
			recyclerView.setVisibility(View.VISIBLE);
			if (adapter!=null){
				// The adapter's contents are replaced in place, then fully redrawn.
				if (items!=null&&adapter.items!=null){
					adapter.items.clear();
					adapter.items.addAll(items);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void setEmpty() {
		LogUtil.i(TAG,"setempty");
		// The stub is inflated on the first call, and later calls only make the existing empty
		// view visible again.
		if (emptyStub!=null&&emptyView==null){
			emptyView=emptyStub.inflate();

		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	public void startFresh() {
		// setRefreshing is posted to the layout's message queue, so it runs after any pending
		// layout. The isRefreshing check keeps repeated calls from queueing more posts.
		if (swipeRefreshLayout!=null&&!swipeRefreshLayout.isRefreshing()){
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void stopRefresh() {
		if (swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing()){
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onRefresh() {
		// A swipe reloads through the same presenter call as the visibility paths, and the
		// presenter's stopRefresh callback ends the spinner.
		if (presenter!=null){
			presenter.getPairNotiHistoryList();
		}
	}
}
