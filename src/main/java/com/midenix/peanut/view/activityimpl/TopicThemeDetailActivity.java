/*
 * Shows the topics of one forum theme under a header with the user's avatar and a post button,
 * paging results from TopicThemeDetailPresenter into a TopicListAdapter. onCreate takes one of
 * three start paths. If the intent carries both a theme id and a name, page 1 loads at once. If it
 * carries a theme parcel, that theme is shown and then page 1 loads. Otherwise the theme is
 * fetched first, and afterGetBbsTheme reads it from ThemeContract before the load.
 * refreshTopiclist builds the adapter on page 1 and appends later pages. Screens opened from a row
 * record mPositionClicked, and onActivityResult uses it to remove or update that row.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ThemeContract;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.presenter.TopicThemeDetailPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ITopicThemeDetailView;
import com.midenix.peanut.view.holder.TopicThemeDetailHolder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicThemeDetailActivity extends BaseActivity implements View.OnClickListener, ITopicThemeDetailView {

	private View						remindView;											// 提醒view
	private ListView					listView;
	private TopicListAdapter			adapter;
	private TextView					themeNameView;										// 主题名称
	private TextView					sendTopicNowView;									// 发表话题view
	private ImageView					headerIcon;											// 当前用户头像
	private String						themeId;											// 主题Id
	private String						themeName;											// 主题名称
	private BbsTheme					theme;

	/**
	 * Topic whose comment action was last used; onSendCommentSuccess raises the comment count on
	 * this object.
	 */
	private BbsTopicView				topicView;

	private PopupWindow					reportPopup;
	private TopicThemeDetailPresenter	presenter;

	/**
	 * Row index of the last topic opened, set by onItemClickInner, onClickSendComment and
	 * onPhotoItemClick and read when a child screen returns a result.
	 */
	public int							mPositionClicked;

	/**
	 * Next page to request. It starts at 1, is reset to 1 by a refresh result, and rises in
	 * refreshTopiclist only after a full page, so after a short page load-more asks for the same
	 * page again.
	 */
	private int							page								= 1;					// 要请求的页数
	private int							pageSize							= 10;
	/**
	 * Width and height sent with every topic list request, set to 190 dp converted to pixels.
	 */
	private int							iconSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_tagdetail);
		
		Intent intent = getIntent();
		theme = intent.getParcelableExtra("KEY_PARCELABLE_TOPIC_THEME");
		themeId = intent.getStringExtra("KEY_TOPIC_THEMEID");
		themeName = intent.getStringExtra("KEY_TOPIC_THEMENAME");

		iconSize = UIUtils.dip2px(190);

		findViewById(R.id.send_topic).setOnClickListener(this);
		findViewById(R.id.topic_remind).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		remindView = findViewById(R.id.f_topic_remind);
		themeNameView = (TextView) findViewById(R.id.topic_theme_name);
		listView = (ListView) findViewById(R.id.a_topic_tagdetail_listview);

		View headerView = UIUtils.inflate(R.layout.item_topic_tagdetail_header2);
		headerIcon = (ImageView) headerView.findViewById(R.id.item_topic_tagdetail_header_icon);
		sendTopicNowView = (TextView) headerView.findViewById(R.id.send_topic_now);
		sendTopicNowView.setOnClickListener(this);
		// The header is added here, before refreshTopiclist sets any adapter, which older ListView
		// versions require.
		listView.addHeaderView(headerView, null, true);

		presenter = new TopicThemeDetailPresenter(this);

		// Id and name both came in, so the header is filled and page 1 is requested without
		// fetching the theme; the avatar loads at 60 dp only when the current user has an icon.
		if (themeName != null && themeId != null) {
			themeNameView.setText(themeName);
			if (MyApplication.getInstance().getUserView() != null) {
				if (!StringUtil.isEmpty(MyApplication.getInstance().getUserView().getUserIcon())) {
					PicassoUtil.loadAvatarImg(MyApplication.getInstance().getUserView().getUserIcon(), headerIcon, UIUtils.dip2px(60), UIUtils.dip2px(60), R.drawable.default_usericon, R.drawable.default_usericon);
				}
			}
			presenter.getBbsTopicList(themeId, iconSize, iconSize, page, pageSize);
		} else {
			if (theme == null) {
				// No theme at all, so a progress dialog stays up until afterGetBbsTheme or
				// onGetBbsThemeError closes it.
				DialogUtils.showProgressFragment(null, getSupportFragmentManager());
				presenter.getBbsTheme();
			} else {
				showTheme();
				presenter.getBbsTopicList(themeId, iconSize, iconSize, page, pageSize);
			}
		}

		// The remind flag is requested on every start path; refreshReminds shows or hides
		// remindView from the answer.
		presenter.getBbsUserRemind();
	}

	/**
	 * Fills the header from theme. Any exception is logged and not thrown, including a null theme
	 * at getThemeName.
	 */
	private void showTheme() {
		try {
			LogUtil.e(TAG, "initTheme---THEME-->" + theme);
			themeNameView.setText(theme.getThemeName());
			if (MyApplication.getInstance().getUserView() != null) {
				if (!StringUtil.isEmpty(MyApplication.getInstance().getUserView().getUserIcon())) {
					headerIcon.setImageURI(Uri.parse(MyApplication.getInstance().getUserView().getUserIcon()));
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	@Override
	public void onClick(View v) {
		// Both post buttons share one case and pass the theme id and name on to SendTopicActivity.
		// Opening reminders hides the remind dot at once instead of waiting for a refresh.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.send_topic:
			case R.id.send_topic_now:
				Intent sendTopicIntent = new Intent(getApplicationContext(), SendTopicActivity.class);
				sendTopicIntent.putExtra("KEY_TOPIC_THEMEID", themeId);
				sendTopicIntent.putExtra("KEY_TOPIC_THEMENAME", themeName);
				startActivityForResult(sendTopicIntent, 1000);
				break;
			case R.id.topic_remind:
				Intent intentAlert = new Intent(getApplicationContext(), TopicAlertActivity.class);
				startActivityForResult(intentAlert, 4224);
				remindView.setVisibility(View.INVISIBLE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code; only 4373 also checks the request code. 4352 drops the row
		// at mPositionClicked. 4353 resets page to 1, so the next refreshTopiclist rebuilds the
		// whole adapter.
		switch (resultCode) {
			case 4373:
				if (requestCode == 4224) {
					presenter.getBbsUserRemind();
				}
				break;
			case 4352:
				adapter.removeItem(mPositionClicked);
				break;
			case 4353:
				page = 1;
				presenter.getBbsTopicList(themeId, iconSize, iconSize, page, pageSize);
				break;
			case 4361:
				if (data != null) {
					// -1 marks a missing count. For example, a returned count of 5 sets that row's
					// commentTotal to 5 and redraws the list.
					int number = data.getIntExtra("KEY_TOPIC_COMMENT_NUMBER", -1);
					if (number != -1) {
						adapter.getData().get(mPositionClicked).setCommentTotal(number);
						adapter.notifyDataSetChanged();
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends list events back to the activity. Load-more requests the current page, and a row click
	 * opens the topic detail and remembers the row for onActivityResult.
	 */
	final class TopicListAdapter extends DefaultAdapter<BbsTopicView> {

		public TopicListAdapter(AbsListView absListView, List<BbsTopicView> datas) {
			super(absListView, datas);
		}

		@Override
		protected BaseHolder getHolder() {
			return new TopicThemeDetailHolder2(TopicThemeDetailActivity.this);
		}

		@Override
		public void onLoadMore() {
			presenter.getBbsTopicList(themeId, iconSize, iconSize, page, pageSize);
		}

		@Override
		public void onItemClickInner(int position) {
			Intent intent = new Intent(getApplicationContext(), TopicDetailActivity.class);
			intent.putExtra("KEY_TOPIC_TOPICID", getData().get(position).getTopicId());
			startActivityForResult(intent, 4249);
			mPositionClicked = position;
		}
	}

	@Override
	public void onTopicListNotFound() {
		// On the first page the miss is reported with a toast. On later pages an empty list goes
		// to onLoadMoreFinish to end the pending load.
		if (page == 1) {
			UIUtils.showToastSafe("找不到对应的话题列表");
		} else {
			adapter.onLoadMoreFinish(Collections.<BbsTopicView> emptyList(), pageSize);
		}
	}

	@Override
	public void onClickPraise(BbsTopicView bbsTopicView) {

	}

	@Override
	public void onClickSendComment(BbsTopicView topicView, int position) {
		// The topic is kept for onSendCommentSuccess. The detail screen opens with the extra
		// KEY_FLAG set to 8193, and the row is remembered.
		this.topicView = topicView;
		Intent intent = new Intent(getApplicationContext(), TopicDetailActivity.class);
		intent.putExtra("KEY_TOPIC_TOPICID", this.topicView.getTopicId());
		intent.putExtra("KEY_FLAG", 8193);
		startActivityForResult(intent, 4249);
		mPositionClicked = position;
	}

	@Override
	public void onSendCommentSuccess() {
		// Raises the count locally by one without reloading the list, for example from 3 to 4.
		topicView.setCommentTotal(topicView.getCommentTotal() + 1);
		adapter.notifyDataSetChanged();
		UIUtils.showToastSafe("评论成功");

	}

	@Override
	public void onSendCommentFail() {
		UIUtils.showToastSafe("评论失败");
	}

	@Override
	public void clickStartActivity(Intent intent) {
		startActivity(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onGetTopicListError() {
		UIUtils.showToastSafe(R.string.server_error);
	}

	@Override
	public void onGetTopicListServerError() {
		UIUtils.showToastSafe(R.string.server_error);
	}

	/**
	 * 获取主题详细后修改UI
	 */
	@Override
	public void afterGetBbsTheme() {
		DialogUtils.closeProgressFragment();
		theme = ThemeContract.getThemeById(getContentResolver(), themeId);
		if (theme == null) {
			UIUtils.showToastSafe("未获取到相应主题");
			finish();
		} else {
			UIUtils.post(new Runnable() {
				@Override
				public void run() {
					showTheme();
					presenter.getBbsTopicList(themeId, iconSize, iconSize, page, pageSize);
				}
			});
		}
	}

	@Override
	public void onGetBbsThemeError() {
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("未获取到相应主题");
		finish();

	}

	@Override
	public void onPhotoItemClick(BbsTopicView bbsTopicView, int position) {
		Intent intent = new Intent(getApplicationContext(), TopicDetailActivity.class);
		intent.putExtra("KEY_TOPIC_TOPICID", bbsTopicView.getTopicId());
		startActivityForResult(intent, 4249);
		mPositionClicked = position;
	}

	@Override
	public void refreshReminds(boolean newMessage) {
		if (newMessage) {
			remindView.setVisibility(View.VISIBLE);
		} else {
			remindView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClickReport(final BbsTopicView bbsTopicView) {
		// The popup opens centred over the list. Picking a type reports the topic id, its content,
		// the constant 2, the chosen type, and the author's id and nickname.
		reportPopup = DialogUtils.getPopubReport(new DialogUtils.OnReportListener() {

			@Override
			public void onReport(int reportType) {
				presenter.report(bbsTopicView.getTopicId(), bbsTopicView.getContent(), 2, reportType, bbsTopicView.getUserId(), bbsTopicView.getNickName());
			}
		});
		reportPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onReportContentSuccess() {
		UIUtils.showToastSafe("举报成功");
	}

	@Override
	public void onReportContentFail() {
		UIUtils.showToastSafe("举报失败");
	}

	@Override
	public void refreshTopiclist(GetBbsTopicListResponse response) {
		// 获取的列表
		List<BbsTopicView> bbsTopicViewList = response.getBbsTopicViewList();
		if (bbsTopicViewList != null) {
			LogUtil.i(TAG, "refreshListView" + " page-->" + page + ", getSize-->" + bbsTopicViewList.size());
		}
		// 展现的数据源
		if (page == 1) {
			// On page 1 the whole list is replaced with a fresh adapter, so a refresh discards old
			// rows.
			List<BbsTopicView> tempTopicViews = new ArrayList<BbsTopicView>();
			if (bbsTopicViewList != null) {
				tempTopicViews.addAll(bbsTopicViewList);
			}

			if (response.getBbsTopTopicViewList() != null) {
				for (BbsTopicView bbsTopicView : response.getBbsTopTopicViewList()) {
					// Each pinned topic is flagged, and any regular entry equal to it is removed
					// so it shows only once.
					bbsTopicView.setIsTop(true);
					// 过滤掉与置顶列表重复的部分
					tempTopicViews.remove(bbsTopicView);
				}
				// Pinned topics go in front in the response's order. For example, 2 pinned plus 10
				// regular, one of which equals a pinned topic, gives 11 rows.
				tempTopicViews.addAll(0, response.getBbsTopTopicViewList());
			}

			adapter = new TopicListAdapter(listView, tempTopicViews);
			listView.setAdapter(adapter);
			listView.setEmptyView(findViewById(R.id.a_topic_tagdetail_listview_empty));
		} else {
			// Later pages are handed to the adapter together with pageSize.
			adapter.onLoadMoreFinish(bbsTopicViewList, pageSize);
		}

		// 满页时下次请求下一页
		if (bbsTopicViewList != null && bbsTopicViewList.size() >= pageSize) {
			// With pageSize 10, a 10-item reply moves page from 1 to 2, while a 6-item reply
			// leaves page unchanged.
			page++;
		}
	}
}
