/*
 * Shows one forum topic with its comment list and a chat input box for posting comments or
 * replies. onCreate reads the topic id from the intent, builds a list whose header holds the topic
 * fields and whose footer holds status text, and asks TopicDetailPresenter for the topic and the
 * first comment page. The presenter answers through the ITopicDetailView callbacks here, which
 * fill the header, page the comments through mPage, and report send, delete and report outcomes.
 * Reply mode is held in replied and replyComment. Result codes carry comment-count changes and
 * topic deletion back to the caller.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.presenter.TopicDetailPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.ITopicDetailView;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.holder.TopicDetailHolder;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.Collections;
import java.util.List;

/**
 * Clicks and input-box events call into the presenter, and the presenter's callbacks below update
 * the header and the list.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, DialogUtils.OnReportListener, ITopicDetailView {
	ChatInputBox chatInputBox;
	private ListView listView;
	private ImageView topicPic;
	private TextView timeText, ageText, nickText, locationText, themeNameText, replyCountText;
	private IconTextView titleText;
	private LinearLayout picContainer;
	private TextView footText;
	private View footView;
	private ReplyAdapter replyAdapter;
	private View remindView;
	private View deleteButton;
	
	private PopupWindow reportPopup;
	/**
	 * Comments are requested in pages of 10; a returned page with at least this many items means
	 * another page may follow, so mPage advances.
	 */
	private final int pageSize = 10;
	/**
	 * Set in onCreate to the screen width minus 40dp; used as the width of each topic picture and
	 * passed to the presenter.
	 */
	private int contentWidth;
	private int flag;
	String topicId;
	BbsTopicView topicView;
	private BbsCommentView commentToDelete;
	TopicDetailPresenter presenter;
	private int picHeight;
	
	/**
	 * Next comment page to request, starting at 1; reset to 1 after a comment is sent so the list
	 * reloads from the top.
	 */
	public int mPage = 1;
	
	/**
	 * True while the input box is in reply mode aimed at replyComment; cleared after sending or by
	 * the back key.
	 */
	boolean replied = false;
	/**
	 * Once set, every first-page reload scrolls the list to the first comment.
	 */
	private boolean hasSentComment ;
	private boolean topicShown ; //之前是否显示过
	
	BbsCommentView replyComment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		// picHeight is 0.57 of contentWidth, so a contentWidth of 1000 px gives 570 px.
		contentWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(40);
		picHeight = (int) (contentWidth * 0.57f);
		
		topicId = getIntent().getStringExtra("KEY_TOPIC_TOPICID");
		flag = getIntent().getIntExtra("KEY_FLAG", -1);
		// Without a topic id there is nothing to load, so the activity closes before any view is
		// wired.
		if(topicId == null){
			finish();
			return;
		}
		findViewById(R.id.send_topic).setOnClickListener(this);
		findViewById(R.id.topic_remind).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		remindView = findViewById(R.id.f_topic_remind);
		chatInputBox = (ChatInputBox) findViewById(R.id.a_topic_detail_chat);
		chatInputBox.setInputEtHintTextColor(Color.parseColor("#c8cfd6"));
		chatInputBox.setInputEtHint("发布评论");
		chatInputBox.hidenAddViewBtn();
		chatInputBox.hidenSoundSwitch(true);
		listView = (ListView) findViewById(R.id.a_topic_detail_listview);
		footView = UIUtils.inflate(R.layout.item_footview);
		footText = (TextView) footView.findViewById(R.id.item_footview_text);
		// The footer shows status text and is removed by refreshReplyView once the first page has
		// comments.
		listView.addFooterView(footView);
		
		View view =  UIUtils.inflate(R.layout.item_topic_detail_header);
		deleteButton = view.findViewById(R.id.topic_detail_delete);
		topicPic = (ImageView) view.findViewById(R.id.item_topic_pic);
		ageText = (TextView) view.findViewById(R.id.type_item_common_head_age);
		nickText = (TextView) view.findViewById(R.id.type_item_common_head_nick);
		timeText = (TextView) view.findViewById(R.id.type_item_common_head_time);
		locationText = (TextView) view.findViewById(R.id.type_item_common_head_comment);
		themeNameText = (TextView) view.findViewById(R.id.item_topicdetail_themename);
		titleText = (IconTextView) view.findViewById(R.id.item_topiclist_title);
		replyCountText = (TextView) view.findViewById(R.id.item_topic_reply_count);
		picContainer = (LinearLayout) view.findViewById(R.id.item_topiclist_pic);
		
		view.findViewById(R.id.topic_detail_share).setOnClickListener(this);
		view.findViewById(R.id.topic_detail_report).setOnClickListener(this);
		
		// The header is list position 0 and scrolls with the comments, so comment rows start at
		// position 1.
		listView.addHeaderView(view);
		topicPic.setOnClickListener(this);
		themeNameText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		chatInputBox.setListener(new ChatInputBox.ChatInputBoxListener() {
			@Override
			public void sendMsg(String content) {
				LogUtil.e(TAG, "sendMsg--"+content);
				// Empty input, or a topic that has not loaded yet, is ignored and the keyboard
				// stays open.
				if(!StringUtil.isEmpty(content)&&topicView!=null){
					// In reply mode the comment goes to the sender of replyComment with last
					// argument 0, and the hint is reset; otherwise it goes to the topic author
					// with 1.
					if(replied){
						presenter.sendComment(content, replyComment.getSendUserId(), topicView.getThemeId(), topicView.getTopicId(), topicView.getContent(), 0);
						replied = false;
						chatInputBox.setInputEtHint(UIUtils.getString(R.string.reply_hint));
					}else{
						presenter.sendComment(content, topicView.getUserId(), topicView.getThemeId(), topicView.getTopicId(), topicView.getContent(), 1);
					}
					chatInputBox.closeKeyBoard();
					// If the selection area is open it is closed and the soft input mode goes back
					// to resize.
					if(chatInputBox.selectAreaIsShow()){
						chatInputBox.showSelectArea(false);
						chatInputBox.closeAllSelectInput();
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					}
				}
			}
			
			@Override
			public void onTouchEditText() {
	
			}
			
			@Override
			public void onRecordVoice(long voiceTime, String savePath) {
	
			}
			
			@Override
			public boolean onClickVoice() {
				return false;
			}
			
			@Override
			public boolean onClickExpression() {
				return false;
			}
			
			@Override
			public void onClickEditText() {
	
			}
			
			@Override
			public void clickInputBtn(int inputType) {
				// Toggles between keyboard and selection area. Going to the keyboard hides the
				// area and restores resize mode only 500 ms after openKeyBoard; showing the area
				// uses pan mode, so the window pans rather than resizing.
				if(chatInputBox.selectAreaIsShow()){
					chatInputBox.openKeyBoard();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							chatInputBox.showSelectArea(false);
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						}
					}, 500);
				}else{
					chatInputBox.showSelectArea(true);
					chatInputBox.closeKeyBoard();
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
			}
			
			@Override
			public void clickGift() {
	
			}
			
			@Override
			public void starAlbum() {
	
			}
			
			@Override
			public void startVideoCall() {
	
			}
			
			@Override
			public void startCardMsg() {
	
			}
			
			@Override
			public void startCamera() {
	
			}
		});
		
		// Topic and first comment page are requested together; results arrive in refreshTopicView
		// and refreshReplyView.
		presenter = new TopicDetailPresenter(this);
		presenter.getBbsTopic(topicId,contentWidth,0);
		presenter.getBbsCommentList(topicId, mPage, pageSize);


	}
	
	@Override
	public void refreshTopicView(BbsTopicView bbsTopicView){
		try {
			this.topicView = bbsTopicView;
			String userId = MyApplication.getInstance().getUser().getUserId();
			// The delete button is shown only when the logged-in user's id equals the topic
			// author's id.
			if(userId != null && userId.equals(bbsTopicView.getUserId())){
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(this);
			}
			if(!StringUtil.isEmpty(bbsTopicView.getUserIcon())){
				PicassoUtil.loadAvatarImg(bbsTopicView.getUserIcon(), topicPic, UIUtils.dip2px(40), UIUtils.dip2px(40), R.drawable.default_usericon, R.drawable.default_usericon);
			}
			themeNameText.setText(getString(R.string.tt,bbsTopicView.getThemeName()));
			nickText.setText(bbsTopicView.getNickName());
			ageText.setText(bbsTopicView.getAge() + "岁");
			timeText.setText(TimeUtil.whatTime(bbsTopicView.getCrateTime()));
			locationText.setText(bbsTopicView.getProvinceName() + bbsTopicView.getCityName());
			replyCountText.setText(bbsTopicView.getCommentTotal() + "");
			if(bbsTopicView.getShowType() == 1){
				titleText.setTextWithIcon(bbsTopicView.getContent());
			}else{
				titleText.setText(bbsTopicView.getContent());
			}
			List<com.midenix.peanut.model.bean.ImageView> photoList = bbsTopicView.getPhotoList();
			if(photoList != null && photoList.size() > 0){
				// Each photo with a non-empty small URL is appended to picContainer as a new
				// ImageView.
				for(com.midenix.peanut.model.bean.ImageView p:photoList) {
					if(!StringUtil.isEmpty(p.getSmallPhotoUrl())){
						startSetPicLayoutTask(picContainer, p.getSmallPhotoUrl());
					}
				}
			}
			topicShown = true;
			// When started with flag 8193, the keyboard opens 500 ms after the topic is shown.
			if(flag == 8193){
				UIUtils.postDelayed(new Runnable() {
					@Override
					public void run() {
						chatInputBox.openKeyBoard();
					}
				},500);
				LogUtil.e(TAG," FLAG_OPEN_KEYBOARD ");
			}
		}catch (Exception e){
			LogUtil.e(e);
		}
	}
	
	// Adds one full-width picture of the topic to the container
	private void startSetPicLayoutTask(LinearLayout container, String url) {
		// The width is fixed at contentWidth, the height wraps, and a 12dp bottom margin separates
		// pictures; contentWidth and 10000 go to PicassoUtil as its size arguments.
		ImageView imageView = new ImageView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, UIUtils.dip2px(12));
		imageView.setLayoutParams(params);
		if(!StringUtil.isEmpty(url)){
			PicassoUtil.loadSourceImg(url, imageView, contentWidth, 10000, R.drawable.default_pic, R.drawable.default_pic);
		}
		container.addView(imageView);
	}
	
	@Override
	public void refreshReplyView(List<BbsCommentView> bbsCommentViews) {
		if(bbsCommentViews!=null){
			LogUtil.i(TAG, " mPage-->" + mPage + " -- size = " + bbsCommentViews.size() );
		}
		if(1 == mPage) {
			replyAdapter = new ReplyAdapter(listView,bbsCommentViews);
			listView.setAdapter(replyAdapter);
			if(hasSentComment){
				// Position 1 is the first comment below the header, so after a send the list jumps
				// to the top of the comments.
				listView.setSelection(1);
			}
			LogUtil.e(TAG, "mReplyAdapter.isEmpty()--->"+replyAdapter.isEmpty());
			// With no comments the footer stays with its prompt text; otherwise it is removed.
			if(replyAdapter.isEmpty()) {
				footText.setText("成为一个评论的人");
			} else {
				listView.removeFooterView(footView);
			}
		} else {
			replyAdapter.onLoadMoreFinish(bbsCommentViews, pageSize);
		}
		if(bbsCommentViews!=null&&bbsCommentViews.size()>=pageSize){
			mPage++;
		}
	}
	
	/**
	 * Adds inc to the topic's total, shows it in the header, and sets result 4361 with the new
	 * count in an extra. A total of 5 with inc -1 gives 4. Needs topicView to be loaded.
	 */
	private void updateCommentCount(int inc) {
		int count = topicView.getCommentTotal()+inc;
		topicView.setCommentTotal(count);
		replyCountText.setText("" + topicView.getCommentTotal());
		Intent intent = new Intent();
		intent.putExtra("KEY_TOPIC_COMMENT_NUMBER",count);
		setResult(4361,intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 4224 returning result 4373 asks the presenter to refresh reminders, which
		// arrive in refreshReminds.
		switch (requestCode) {
		case 4224:
			if (resultCode == 4373) {
				presenter.getBbsUserRemind();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cases pair a navigation-bar id with an in-layout id so both buttons act alike.
		case R.id.navi_right_btn:
		case R.id.topic_remind:
			Intent remindIntent = new Intent(getApplicationContext(), TopicAlertActivity.class);
			startActivityForResult(remindIntent, 4224);
			break;

		case R.id.item_topic_pic:
			if(topicView != null) {
				Intent intent = IntentUtils.getSpaceIntent(topicView.getUserId());
			    startActivity(intent);
			}
			break;
		
		case R.id.navi_left_btn:
		case R.id.back:
			chatInputBox.closeKeyBoard();
			finish();
			break;
			
		case R.id.topic_detail_report:
			// The report popup is built once and reused; it is shown again only when not already
			// showing.
			if(reportPopup == null) {
				reportPopup = DialogUtils.getPopubReport(this);
				reportPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
			} else if (!reportPopup.isShowing()) {
				reportPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
			}
			break;
			
		case R.id.topic_detail_delete:
			// Deletion needs confirmation; the outcome comes back through onDelTopicSuccess or
			// onDelTopicFail.
			DialogUtils.showDialogFragment("确定删除话题吗？", new MyDialogListener() {
				
				@Override
				public void onConfirm(DialogFragment dialog) {
					presenter.deleteTopic(topicId);
					dialog.dismiss();
				}
				
				@Override
				public void onCancel() {
				}
			}, getSupportFragmentManager());
			break;
			
		case R.id.item_topicdetail_themename:
		case R.id.item_topiclist_tag:
			if(topicView != null) {
				Intent intent = new Intent(this,TopicThemeDetailActivity.class);
				// The theme is read through the content resolver and passed along with its id
				// under request code 4244.
				BbsTheme theme = ThemeContract.getThemeById(getContentResolver(), topicView.getThemeId());
				intent.putExtra("KEY_TOPIC_THEMEID", topicView.getThemeId());
				intent.putExtra("KEY_PARCELABLE_TOPIC_THEME", theme);
				startActivityForResult(intent, 4244);
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onReport(int type) {
		// This reads the content and the owner from topicView, so it does nothing until the topic has loaded.
		if(topicView == null){
			return;
		}
		presenter.report(topicId, topicView.getContent(), 2, type, topicView.getUserId(), topicView.getNickName());
	}

	@Override
	public void onDelCommentSuccess() {
		UIUtils.showToastSafe("删除成功");
		replyAdapter.removeItem(commentToDelete);
		commentToDelete = null;
		updateCommentCount(-1);
	}

	@Override
	public void onDelCommentFail() {
		UIUtils.showToastSafe("删除失败");
		
	}

	@Override
	public void onSendCommentSuccess() {
		UIUtils.showToastSafe("发送成功");
		hasSentComment = true;
		mPage = 1;
		presenter.getBbsCommentList(topicId, mPage, pageSize);
		updateCommentCount(1);
	}

	@Override
	public void onSendCommentFail() {
		UIUtils.showToastSafe("发送失败");
		
	}

	@Override
	public void onDelTopicSuccess() {
		UIUtils.showToastSafe("删除成功");
		LogUtil.i(TAG, "删除成功话题");
		// Result 4352 is set before finishing so the caller receives it.
		setResult(4352);
		finish();
	}

	@Override
	public void onDelTopicFail() {
		UIUtils.showToastSafe("删除话题失败");
		
	}

	@Override
	public void onTopicNotFound() {
		LogUtil.i(TAG, "找不到指定话题");
		UIUtils.showToastSafe("主题已消失在人海");
		finish();
		
	}

	@Override
	public void onCommentListNotFound() {
		LogUtil.i(TAG, "找不到评论列表");
		if(replyAdapter == null){
			replyAdapter = new ReplyAdapter(listView,null);
			listView.setAdapter(replyAdapter);
			footText.setText("成为一个评论的人");
		}else{
			replyAdapter.onLoadMoreFinish(Collections.EMPTY_LIST, pageSize);
		}
	}
	
	@Override
	public void onReplyComment(BbsCommentView bbsCommentView) {
		replied = true;
		replyComment = bbsCommentView;
		chatInputBox.setInputEtHint(UIUtils.getString(R.string.reply)+bbsCommentView.getSendNickName());
		chatInputBox.openKeyBoard();
	}

	/**
	 * Rows are bound by TopicDetailHolder for this activity; load-more requests mPage as
	 * refreshReplyView left it.
	 */
	final class ReplyAdapter extends DefaultAdapter<BbsCommentView> {
		public ReplyAdapter(AbsListView absListView, List<BbsCommentView> list) {
			super(absListView, list);
		}

		@Override
		protected BaseHolder<BbsCommentView> getHolder() {
			return new TopicDetailHolder(TopicDetailActivity.this);
		}
		
		@Override
		public void onLoadMore() {
			presenter.getBbsCommentList(topicId, mPage, pageSize);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In reply mode the back key only leaves reply mode and restores the hint; it is consumed,
		// so a second press takes the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK && replied) {
			replied = false;
			chatInputBox.setInputEtHint(UIUtils.getString(R.string.reply_hint));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDelComment(final BbsCommentView bbsCommentView) {
		commentToDelete = bbsCommentView;
		DialogUtils.showDialogFragment("确定删除评论吗？", new MyDialogListener() {

			@Override
			public void onConfirm(DialogFragment dialog) {
				presenter.delComment(bbsCommentView.getCommentId());
			    dialog.dismiss();
			}

			@Override
			public void onCancel() {
			}
		}, getSupportFragmentManager());
	}

	@Override
	public void clickStartActivity(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void refreshReminds(boolean has) {
		// INVISIBLE hides the reminder mark but keeps its layout space.
		if(has) {
			remindView.setVisibility(View.VISIBLE);
		} else {
			remindView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onReportContentFail() {
		UIUtils.showToastSafe("举报失败");	
	}


	@Override
	public void onReportContentSuccess() {
		UIUtils.showToastSafe("举报成功");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
