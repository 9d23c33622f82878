/*
 * Shows the notification history. It starts from any "notilist" in the Intent and then, on every
 * onResume, shows the spinner and calls PraiseNotiNewPresenter.getNewNoti(1). setNotiData puts the
 * result into the adapter, and stopRefresh clears the spinner. handlePraiseReturnData reloads
 * after any non-null praise response and shows a toast only for opStatus 1. HistoryNotiAdapter
 * fills the same row layout as the new-notification screen, plus an action button whose text
 * msgType sets and which every bind then hides.
 */
package com.midenix.peanut.view.activityimpl;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.PraiseNotiNewPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IPraiseNotiNewView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;

/**
 * 历史消息界面
 */
public class BotttleNotiHistoryActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, IPraiseNotiNewView {

	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private HistoryNotiAdapter adapter;
	private PraiseNotiNewPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A different activity layout, but it reuses the refresh layout and recycler view ids of
		// the new-notification screen.
		this.setContentView(R.layout.praise_noti_history_activity);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.praise_noti_new_refreshlayout);
		recyclerView = (RecyclerView) findViewById(R.id.praise_noti_new_recyclerview);
		NavigationBar navigation = (NavigationBar) this
				.findViewById(R.id.navigation);
		navigation.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BotttleNotiHistoryActivity.this.finish();
			}
		});

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(Color.GRAY);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new HistoryNotiAdapter();
		recyclerView.setAdapter(adapter);

		presenter = new PraiseNotiNewPresenter(this);

		ArrayList<UserNotifyView> list = getIntent()
				.getParcelableArrayListExtra("notilist");
		// Unlike the new-notification screen, a missing list shows no toast; onResume loads data
		// anyway.
		if (list != null) {
			adapter.replaceData(list);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs right after onCreate and again on every return to this screen, so the list is
		// fetched each time it becomes visible, even when the Intent already supplied one.
		startRefresh();
		this.onRefresh();
	}

	@Override
	public void onRefresh() {
		// Argument 1 selects history data; the new-notification screen passes 0.
		presenter.getNewNoti(1);
	}

	public void startRefresh() {
		if (refreshLayout != null && !refreshLayout.isRefreshing()) {
			// Posting defers the spinner until the view can show it, since onResume may run before
			// the first layout pass.
			refreshLayout.post(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void stopRefresh() {
		// Only clears the spinner when it is showing, so extra calls do nothing.
		if (refreshLayout != null && refreshLayout.isRefreshing())
			refreshLayout.setRefreshing(false);
	}

	@Override
	public void handlePraiseReturnData(RevolvePraiseResponse data) {

		if (data == null) {

			// A null response means the praise failed; the list is not reloaded.
			UIUtils.showToastSafe("点赞失败");

		} else {

			// A non-null response always reloads. Only opStatus 1 adds a toast; every other status
			// just reloads.
			this.startRefresh();
			onRefresh();

			switch (data.opStatus) {
			case 1:
				UIUtils.showToastSafe("赞出去了");
				break;
			}

		}

	}

	@Override
	public void setEmpty() {

	}

	@Override
	public void setNotiData(ArrayList<UserNotifyView> notilist) {
		// Skips the update if a result arrives before onCreate creates the adapter.
		if (adapter != null) {
			adapter.replaceData(notilist);
		}
	}

	final class HistoryNotiAdapter extends RecyclerView.Adapter {

		private LayoutInflater inflater = LayoutInflater
				.from(BotttleNotiHistoryActivity.this);

		/**
		 * Owned by the adapter and filled only through replaceData, which copies the incoming
		 * items.
		 */
		ArrayList<UserNotifyView> notiList = new ArrayList<>();

		public HistoryNotiAdapter() {
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
				int viewType) {
			// Same row layout as BottleNotiNewActivity; only this adapter also looks up its
			// button.
			return new HistoryViewHolder(inflater.inflate(
					R.layout.praise_noti_new_item_praise, null));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
				int position) {
			UserNotifyView notiView = null;
			// position comes from getItemCount, so it stays within the list's bounds.
			notiView = notiList.get(position);
			if (viewHolder instanceof HistoryViewHolder && notiView != null) {
				HistoryViewHolder cast = (HistoryViewHolder) viewHolder;
				// An exception in any step is printed and stops binding for this row only.
				try {

					ImageLoader.load(cast.iconView, notiView.userIcon,
							UIUtils.dip2px(3), R.drawable.default_pic, false);
					cast.nickView.setText(notiView.nickName);
					cast.timeView
							.setText(TimeUtil.whatTime(notiView.createTime));
					Drawable drawable;
					// ToolsUtil.isMan() picks other_girl, otherwise other_boy.
					if (ToolsUtil.isMan()) {
						drawable = ContextCompat.getDrawable(UIUtils.getContext(),
								R.drawable.other_girl);
					} else {
						drawable = ContextCompat.getDrawable(UIUtils.getContext(),
								R.drawable.other_boy);
					}

					// setCompoundDrawables draws with the drawable's current bounds, so they are
					// set to its minimum size first; without bounds the icon would not show.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					cast.ageView.setCompoundDrawables(drawable, null, null, null);
					cast.ageView.setText(notiView.age + "岁");
					// The result is "province city" with one space; null parts print as "null".
					cast.cityView.setText(notiView.province + " "
							+ notiView.city);
					cast.actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

					// The msgType code picks the button text, tag icon and content. A code not
					// listed here clears the tag icon and content.
					if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1110001")) {
						cast.actionButton
								.setText("立即聊天");
						cast.picTagView
								.setBackgroundResource(R.drawable.praise_noti_item_praise);
						cast.contentView.setText("她有点喜欢你,想了解你更多一些");
					} else if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1120001")) {
						cast.actionButton
								.setText("立即聊天");
						cast.picTagView
								.setBackgroundResource(R.drawable.sstarr);
						cast.contentView.setText("她也喜欢你呦,还不快去聊天?");
					} else if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1120002")) {
						// Codes 1120002 and 1110002 produce identical button text, icon and
						// content.
						cast.actionButton.setText("了解一下");
						cast.picTagView
								.setBackgroundResource(R.drawable.konwwn);
						cast.contentView.setText("她觉得你还不错,想多了解你一些");
					} else if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1110002")) {
						cast.actionButton.setText("了解一下");
						cast.picTagView
								.setBackgroundResource(R.drawable.konwwn);
						cast.contentView.setText("她觉得你还不错,想多了解你一些");
					} else {
						cast.picTagView.setBackgroundResource(0);
						cast.contentView.setText("");
					}

					// 隐藏小按钮
					cast.actionButton.setVisibility(View.INVISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 数据对象异常
				LogUtil.e(TAG, "the praise data object error !!");
			}
		}

		@Override
		public int getItemCount() {
			return notiList != null ? notiList.size() : 0;
		}

		/**
		 * Clears, then copies the items and redraws all rows. A null argument throws after the
		 * clear and leaves the list empty.
		 */
		public void replaceData(ArrayList<UserNotifyView> data) {
			if (notiList != null) {
				notiList.clear();
				notiList.addAll(data);
				this.notifyDataSetChanged();
			}
		}

		/**
		 * Caches the row's child views, including the action button, so each bind reuses the same
		 * references.
		 */
		final class HistoryViewHolder extends RecyclerView.ViewHolder {

			TextView actionButton;
			ImageView iconView;
			TextView nickView;
			TextView timeView;
			TextView ageView;
			TextView cityView;
			TextView contentView;
			ImageView picTagView;

			public HistoryViewHolder(View rootView) {
				super(rootView);
				try {
					iconView = (ImageView) rootView
							.findViewById(R.id.praise_noti_new_item_praise_icon);
					nickView = (TextView) rootView
							.findViewById(R.id.praise_noti_new_item_praise_nick);
					timeView = (TextView) rootView
							.findViewById(R.id.praise_noti_new_item_praise_time);
					ageView = (TextView) rootView
							.findViewById(R.id.praise_noti_new_item_praise_age);
					cityView = (TextView) rootView
							.findViewById(R.id.praise_noti_new_item_praise_city);
					contentView = (TextView) rootView
							.findViewById(R.id.praise_noti_new_item_praise_content);
					picTagView = (ImageView) rootView
							.findViewById(R.id.praise_noti_new_item_praise_pic_tag);
					// The action button is held as a TextView, so any layout view that extends
					// TextView fits the cast.
					actionButton = (TextView) rootView
							.findViewById(R.id.praise_noti_new_item_praise_btn);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
