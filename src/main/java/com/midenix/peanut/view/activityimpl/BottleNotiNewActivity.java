/*
 * Shows a list of new notifications handed in through the launching Intent under "notilist", and
 * reloads it on pull-to-refresh by calling PraiseNotiNewPresenter.getNewNoti(0). The
 * IPraiseNotiNewView methods are where results come back: setNotiData swaps the adapter's rows,
 * stopRefresh hides the spinner, and handlePraiseReturnData reacts to a praise response. That
 * handler always reloads the list first, then picks a follow-up screen by opStatus. Those screens
 * read the user being answered from notifyView. PraiseNotiAdapter keeps its own list and fills
 * each row from one UserNotifyView, choosing the tag icon and text from its msgType.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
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
 * 爱情瓶子通知页面
 */
public class BottleNotiNewActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, IPraiseNotiNewView {

	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private PraiseNotiAdapter adapter;
	/**
	 * Built in onCreate; onRefresh calls it without a null check, so refresh must not run before
	 * onCreate.
	 */
	private PraiseNotiNewPresenter presenter;

	/**
	 * The reply handling and showSuccessDialog read the icon, id and nickname of the user being
	 * answered from here. showSuccessDialog and the answer screen launch do nothing while this is null.
	 */
	private UserNotifyView notifyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.praise_noti_new_activity);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.praise_noti_new_refreshlayout);
		recyclerView = (RecyclerView) findViewById(R.id.praise_noti_new_recyclerview);
		NavigationBar navigation = (NavigationBar) this
				.findViewById(R.id.navigation);
		// The right button opens the history screen without passing any list, so that screen loads
		// its data from the presenter.
		navigation.setRightBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BottleNotiNewActivity.this,
						BotttleNotiHistoryActivity.class));
			}
		});
		navigation.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BottleNotiNewActivity.this.finish();
			}
		});

		// Registering this activity makes the pull-down gesture call onRefresh, which starts a
		// presenter request.
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(Color.GRAY);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new PraiseNotiAdapter();
		recyclerView.setAdapter(adapter);

		presenter = new PraiseNotiNewPresenter(this);

		// A missing extra only shows a toast; the adapter keeps its empty list until setNotiData
		// supplies data.
		ArrayList<UserNotifyView> list = getIntent()
				.getParcelableArrayListExtra("notilist");
		if (list != null) {
			adapter.replaceData(list);
		} else {
			UIUtils.showToastSafe("没有通知");
		}
	}

	@Override
	public void onRefresh() {
		// Argument 0 selects this screen's data; the history screen passes 1 to the same
		// presenter.
		presenter.getNewNoti(0);
	}

	/**
	 * The post defers setRefreshing(true) to the view's message queue, so it also works when
	 * called before the layout is ready. The isRefreshing check runs at call time, not when the
	 * Runnable runs.
	 */
	public void startRefresh() {
		if (refreshLayout != null && !refreshLayout.isRefreshing()) {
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
		// Only turns the spinner off when it is on, so repeated calls are harmless.
		if (refreshLayout != null && refreshLayout.isRefreshing())
			refreshLayout.setRefreshing(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		// Request code 4416 shows the spinner and reloads the list; the other codes go straight to
		// super.
		case 4416:
			// 重新加载通知
			this.startRefresh();
			onRefresh();
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handlePraiseReturnData(RevolvePraiseResponse data) {

		if (data == null) {

			UIUtils.showToast("点赞失败");

		} else {

			// Every non-null response reloads the list before any follow-up screen opens, whatever
			// opStatus holds.
			this.startRefresh();
			onRefresh();

			switch (data.opStatus) {
			// Status 1 only reloads; codes outside 1 to 5 do the same.
			case 1:
				break;

			// Statuses 2, 3 and 5 share one success screen; status 4 opens the answer screen.
			case 2:

				showSuccessDialog(data);

				break;

			case 3:

				showSuccessDialog(data);
				break;

			case 4:// 打开答题界面
				if (notifyView != null) {
					Intent intent = new Intent(getApplicationContext(),
							PraiseAnswerQaActivity.class);
					// Here the user fields go straight onto the Intent as extras, while
					// showSuccessDialog nests them in a Bundle under "meta", so the two target
					// screens read them differently.
					intent.putExtra("icon", notifyView.userIcon);
					intent.putExtra("showuserid", notifyView.showUserId);
					intent.putExtra("nick", notifyView.nickName);
					intent.putExtra("response", data);
					this.startActivity(intent);
				}

				break;

			case 5:

				showSuccessDialog(data);

				break;
			}

		}

	}


	/**
	 * 通用的成功界面。
	 * @param data
	 */
	private void showSuccessDialog(RevolvePraiseResponse data) {
		// Both must be non-null, otherwise no screen opens and the call is silently dropped.
		if (notifyView != null && data != null) {
			Intent intent = new Intent(getApplicationContext(),
					PraiseSuccessDialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("icon", notifyView.userIcon);
			bundle.putLong("showuserid", notifyView.showUserId);
			bundle.putString("nick", notifyView.nickName);
			bundle.putParcelable("response", data);
			// The receiver has to fetch the "meta" bundle first, then read "icon", "showuserid",
			// "nick" and "response" from it.
			intent.putExtra("meta", bundle);
			this.startActivity(intent);
		}
	}

	@Override
	public void setEmpty() {

	}

	@Override
	public void setNotiData(ArrayList<UserNotifyView> notilist) {
		// Guards against a callback arriving before onCreate has built the adapter.
		if (adapter != null) {
			adapter.replaceData(notilist);
		}
	}

	final class PraiseNotiAdapter extends RecyclerView.Adapter {

		private LayoutInflater inflater = LayoutInflater
				.from(BottleNotiNewActivity.this);

		/**
		 * The adapter owns this list. replaceData copies into it, so it never holds on to the
		 * caller's list.
		 */
		ArrayList<UserNotifyView> notiList = new ArrayList<>();

		public PraiseNotiAdapter() {
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
				int viewType) {
			return new PraiseViewHolder(inflater.inflate(
					R.layout.praise_noti_new_item_praise, null));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
				int position) {

			UserNotifyView notiView = null;
			// Rows map to list indexes one to one. getItemCount keeps position within 0 to size-1.
			notiView = notiList.get(position);
			if (viewHolder instanceof PraiseViewHolder && notiView != null) {
				PraiseViewHolder cast = (PraiseViewHolder) viewHolder;
				// Any exception while binding one row is printed and leaves that row partly
				// filled, rather than crashing the list.
				try {

					ImageLoader.load(cast.iconView, notiView.userIcon,
							UIUtils.dip2px(3), R.drawable.default_pic, false);
					cast.nickView.setText(notiView.nickName);
					cast.timeView
							.setText(TimeUtil.whatTime(notiView.createTime));
					// With age 25 this row reads "25岁".
					cast.ageView.setText(notiView.age + "岁");
					// Province and city are joined by one space; a null field prints as "null".
					cast.cityView.setText(notiView.province + " "
							+ notiView.city);

					Drawable drawable;
					if (ToolsUtil.isMan()) {
						drawable = ContextCompat.getDrawable(UIUtils.getContext(),
								R.drawable.other_girl);
					} else {
						drawable = ContextCompat.getDrawable(UIUtils.getContext(),
								R.drawable.other_boy);
					}

					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());

					// The msgType code selects the tag icon and text. A code not listed here
					// clears the tag icon and text.
					if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1210001")) {
						cast.picTagView
								.setBackgroundResource(R.drawable.praise_noti_item_praise);
						cast.contentView.setText("她给你点了赞,表示一下感谢咯?");
					} else if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1210002")) {
						cast.picTagView
								.setBackgroundResource(R.drawable.sstarr);
						cast.contentView.setText("她赞了你的动态");
					} else if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1211001")) {
						cast.picTagView
								.setBackgroundResource(R.drawable.konwwn);
						cast.contentView.setText("她回赞了你,快去聊天吧");
					} else if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1220001")) {

						cast.picTagView
								.setBackgroundResource(R.drawable.konwwn);
						cast.contentView.setText("他给你点了赞,表示一下感谢咯?");
					} else if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1220002")) {
						cast.picTagView
								.setBackgroundResource(R.drawable.konwwn);
						cast.contentView.setText("她赞了你的动态，快去看看吧");
					} else if (!StringUtil.isEmpty(notiView.msgType) && notiView.msgType.equals("1230001")) {
						cast.picTagView
								.setBackgroundResource(R.drawable.konwwn);
						cast.contentView.setText("恭喜你们成功通过了“爱情大考验”");
					} else {
						cast.picTagView.setBackgroundResource(0);
						cast.contentView.setText("");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 数据对象异常
				LogUtil.e(TAG, "the praise data object error !!");
			}
		}

		/**
		 * Returns 0 only if notiList were null; it is set at construction and only cleared, never
		 * replaced.
		 */
		@Override
		public int getItemCount() {
			return notiList != null ? notiList.size() : 0;
		}

		/**
		 * Clears, then copies the new items and redraws every row. A null argument would make
		 * addAll throw after the old rows are already gone.
		 */
		public void replaceData(ArrayList<UserNotifyView> data) {
			if (notiList != null) {
				notiList.clear();
				notiList.addAll(data);
				this.notifyDataSetChanged();
			}
		}

		/**
		 * Looks up each child view once per inflated row, so binding reuses the references instead
		 * of searching the layout again.
		 */
		final class PraiseViewHolder extends RecyclerView.ViewHolder {

			ImageView iconView;
			TextView nickView;
			TextView timeView;
			TextView ageView;
			TextView cityView;
			TextView contentView;
			ImageView picTagView;

			public PraiseViewHolder(View rootView) {
				super(rootView);
				// A failed lookup or cast is printed and leaves the later fields null; binding
				// then fails inside its own try block.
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

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
