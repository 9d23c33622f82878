/*
 * Shows another user's profile page and the actions a viewer can take on it, built on a loading
 * fragment. load() reads the viewed user's id from the arguments and asks SpacePresenter for that
 * user. refreshUserInfo then either shows a blocking popup or passes the result to onLoadFinish,
 * and createLoadedView receives it as a UserView. createLoadedView inflates the layout, fills or
 * hides each profile row, and wires the interactive parts only when the two users' sexes differ.
 * It then requests the gift and medal lists, whose results arrive at refreshUserReceiveGiftView
 * and refreshGetMedalList. The userView field carries a relation state that updateChatButton, the
 * chat button click and two local broadcast receivers all read or change.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GalleryPhotoAdapter;
import com.midenix.peanut.adapter.SpaceGiftGridViewAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.CollectView;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.NotifyLike;
import com.midenix.peanut.model.bean.RecommendUser;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.presenter.HasMoreMoneyPresenter;
import com.midenix.peanut.presenter.SpacePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.InputMethodUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LevelUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.MedalUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IHasMoreMoneyView;
import com.midenix.peanut.view.ISpaceView;
import com.midenix.peanut.view.activityimpl.LookMeDialogActivity;
import com.midenix.peanut.view.activityimpl.PraiseSelectDialogActivity;
import com.midenix.peanut.view.activityimpl.PraiseSendMsgDialogActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.custome.ChatInputBox;
import com.midenix.peanut.view.custome.GradeStar;
import com.midenix.peanut.view.custome.LabelFlowLayout;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.widget.PagerGallery;
import com.midenix.peanut.view.widget.SoftInputResizeFrameLayout;
import com.midenix.peanut.view.widget.StickyScrollView;

import java.util.ArrayList;
import java.util.List;

public class HerSpaceFragment extends BaseLoadingFragment implements View.OnClickListener, DialogUtils.MoreListener, DialogUtils.OnReportListener, IHasMoreMoneyView, ISpaceView, GradeStar.SelectedStarListener, SoftInputResizeFrameLayout.SoftinputReceiver.OnSoftStateListener
{
	/**
	 * Created in load together with spacePresenter, with this fragment passed as its view.
	 */
	private HasMoreMoneyPresenter moneyPresenter;
	/**
	 * Read from the "key_from" argument in load.
	 */
	private boolean fromFlag;
	/**
	 * Becomes true on the first layout pass that measures a non-zero top bar height, after which
	 * the bar's height is pinned.
	 */
	protected boolean mFirstGlobalLayoutPerformed;
	/**
	 * True when the signed-in user's sex equals the viewed user's sex. In that case the chat input
	 * box, the gift stub, the photo listeners and most click handlers are never set up, and the
	 * sticky header is turned off.
	 */
	boolean sameSex;
    /**
     * Set by onSayHiSuccess and read by onCollectSuccess. Together with collected it chooses the
     * activity result: both set gives 0x1118, only a greeting gives 0x1116, only a like gives
     * 0x1117.
     */
    boolean sayHiSent = false;
    /**
     * Set by onCollectSuccess and read by onSayHiSuccess, so whichever callback runs second
     * reports the combined result 0x1118.
     */
    boolean collected = false;
	
    private ImageView likeSheIcon;
    private View likeSheView;
	private ImageView idnoTag;	

    /**
     * Local broadcast action whose "tag" extra becomes the new relation state of the viewed user.
     */
    IntentFilter praiseFilter = new IntentFilter("com.midenix.peanut.PRAISE");
    private BroadcastReceiver praiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without "tag" yields 0, which resets the state so the button reads "赞"
            // again.
            int from= intent.getIntExtra("tag",0);
            if(userView!=null)
                userView.setUserview(from);

            // Runs even when userView is still null, because updateChatButton checks for null
            // itself.
            updateChatButton();
        }
    };

    /**
     * Local broadcast action announcing a new pair; only tag 1 changes the relation state.
     */
    IntentFilter createPairFilter = new IntentFilter("com.midenix.peanut.CREATE_PAIR_NOTI");
    private BroadcastReceiver createPairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int from= intent.getIntExtra("tag",0);
            // Tag 1 moves the state to 3, which shows "已送出" on a grey button. Any other tag leaves
            // the state unchanged, but the button is still refreshed.
            if(from==1 && userView!=null)
                userView.setUserview(3);

            updateChatButton();
        }
    };

	private TextView tvNickname;
	private TextView tvUserId;
	private TextView tvLevel;
	private TextView tvAboutMe;
	private TextView tvHeight;
	private TextView tvFigure;
	private TextView tvHometown;
	private TextView tvConstellation;
	private TextView tvNation;
	private TextView tvPhone;
	private TextView tvEducation;
	private TextView tvIndustry;
	private TextView tvIncome;
	private TextView tvPurpose;
	
	
	/**
	 * Filled by updateTagList with at most nine labels.
	 */
	private LabelFlowLayout tagFlowLayout;
	
	/**
	 * Hidden together with tagDivider when updateTagList adds no label.
	 */
	private View tagContainer;
	private View tagDivider;
	
	/**
	 * 全局状态布局
	 */
	private SoftInputResizeFrameLayout rootLayout;
	
	/**
	 * 全局滚动控件
	 */
	StickyScrollView scrollView;
	/**
	 * 顶部栏
	 */
	View topBar;
	
	/**
	 * TopBar左边部分
	 */
	private View topBarLeft;
	/**
	 * 头像
	 */
	private ImageView headerIcon;
	
	/**
	 * TopBar右边部分
	 */
	private ImageView topBarRightIcon;
	
	/**
	 * 顶部悬浮窗标题
	 */
	private TextView tvTopBarNickname;
	
	/**
	 * 底部聊天按钮
	 */
	private Button chatButton;
	
	/**
	 * 图片滑动画廊
	 */
	PagerGallery photoGallery;
	/**
	 * 图片总数
	 */
	TextView tvPhotoNum;
	/**
	 * 查看女神点的礼物
	 */
	View giftView;
	/**
	 * Both stay null until the first non-empty gift list arrives for a user of the other sex.
	 */
	private GridView giftGrid;
	private SpaceGiftGridViewAdapter giftAdapter;
	/**
	 * 查看女神的存储点的礼物
	 */
	private ViewStub giftViewStub;
	
	/**
	 * 开通VIP图标
	 */
	private ImageView vipIcon;
	/**
	 * 最近活跃时间
	 */
	private TextView tvActiveDate;
	/**
	 * 距离我
	 */
	private TextView tvDistance;
	
	/**
	 * popwindow 举报
	 */
	private PopupWindow reportPopup;
	
	/**
	 * popwindow 更多
	 */
	private PopupWindow morePopup;
	
	/**
	 * popwindow 禁止使用
	 */
	private PopupWindow forbidPopup;
	
	/**
	 * Set from the loaded data in createLoadedView. getUserview() holds the relation state 0 to 4,
	 * which picks the chat button label and what a tap on it opens.
	 */
	UserView userView;
	
	/**
	 * Taken from the "KEY_LOOKUSERID" argument; it is used for the gift, medal, invite and block
	 * requests.
	 */
	private String userId;
	/**
	 * 相册适配器
	 */
	private GalleryPhotoAdapter photoAdapter;
	
	SpacePresenter spacePresenter;
	
	/**
	 * Passed to getUserInfo and to both GalleryPhotoAdapter constructions.
	 */
	boolean forceRefresh = false;
	
	/**
	 * Inflated from a ViewStub only when sameSex is false, so it is null on same-sex pages; every
	 * use outside the wiring block checks it for null first.
	 */
	ChatInputBox chatInputBox;
	
	/**
	 * 性别
	 */
	private TextView tvSex;
	/**
	 * 区域(居住地)
	 */
	private TextView tvArea;
	private TextView tvNoteNum;
	private TextView tvQaNum;
	private TextView tvPraiseNum;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receivers stay live for the
        // fragment's whole life, including before userView is loaded.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(praiseReceiver,praiseFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(createPairReceiver,createPairFilter);
    }

	@Override
	protected void load()
	{
		// The arguments bundle must be present; a missing bundle would throw before the null check
		// below.
		userId = getArguments().getString("KEY_LOOKUSERID");
		fromFlag = getArguments().getBoolean("key_from");
		// With no id nothing can be loaded, so the hosting activity is closed and neither
		// presenter is created.
		if(userId==null)
		{
			getActivity().finish();
		}else{
			spacePresenter = new SpacePresenter(this);
			moneyPresenter = new HasMoreMoneyPresenter(this);
			int width = UIUtils.getScreenWidth();
			int height = UIUtils.dip2px(415);
			// The first size pair is the screen width by 415dp converted to pixels; the second is
			// the full screen width and height.
			spacePresenter.getUserInfo(width,height,UIUtils.getScreenWidth(),UIUtils.getScreenHeight(),userId,forceRefresh);
		}
	}
	
	@Override
	protected View createLoadedView(Object data)
	{
		// The data comes from onLoadFinish in refreshUserInfo; refreshUserInfo passes null when
		// the user is missing, and the base class decides whether this method runs for it.
		userView = (UserView) data;
		// Without a cached signed-in user, sameSex stays false and myNickname stays null, so the
		// full interactive page is built.
		if(MyApplication.getInstance().getUserView()!=null)
		{
			if(MyApplication.getInstance().getUserView().getSex() == userView.getSex())
			{
				sameSex = true;
			}
			myNickname = MyApplication.getInstance().getUserView().getNickName();
		}
		
		rootLayout = (SoftInputResizeFrameLayout) UIUtils.inflate(R.layout.f_herspace);
        rootLayout.setSoftStateChangeListener(this);
		
		View root = rootLayout;
		
		topBar = root.findViewById(R.id.space_topbar);
		// mutate() gives this bar its own drawable state, so the alpha of 0 set here does not
		// change other users of the same color resource. The same drawable is handed to
		// scrollView.init below.
		topBarBackground = UIUtils.getResources().getDrawable(R.color.color_26292f).mutate();
		topBarBackground.setAlpha(0);
		topBar.setBackgroundDrawable(topBarBackground);
		
		topBarLeft = topBar.findViewById(R.id.space_topbar_left);
		topBarRightIcon = (ImageView) topBar.findViewById(R.id.space_topbar_right);
		tvTopBarNickname = (TextView) topBar.findViewById(R.id.space_topbar_nickname);
		tvTopBarNickname.setText("");
		
		photoGallery = (PagerGallery) root.findViewById(R.id.item_space2_top_viewpager1);
		tvPhotoNum = (TextView) root.findViewById(R.id.item_space2_photonum);
		
		likeSheView = root.findViewById(R.id.like_she);
		likeSheIcon = (ImageView) root.findViewById(R.id.like_she_icon);
		
		topBarRightIcon.setImageResource(R.drawable.selector_space_more);
		topBarRightIcon.setBackgroundResource(R.drawable.transparent);
		
		
		
		tvActiveDate = (TextView) root.findViewById(R.id.item_space2_date);
		tvDistance = (TextView) root.findViewById(R.id.item_space2_distance);
		vipIcon = (ImageView) root.findViewById(R.id.item_space2_vip);
		headerIcon = (ImageView) root.findViewById(R.id.space_header_icon);
		
		tvSex = (TextView) root.findViewById(R.id.item_space2_sex);
		tvArea = (TextView) root.findViewById(R.id.item_space2_area);
		tvLevel = (TextView) root.findViewById(R.id.item_space2_level);
		tvNickname = (TextView) root.findViewById(R.id.item_space2_nickname);
		tvUserId = (TextView) root.findViewById(R.id.item_space2_id);
		
		tvNoteNum = (TextView) root.findViewById(R.id.item_space2_notenum);
		tvQaNum = (TextView) root.findViewById(R.id.item_space2_qanum);
		tvPraiseNum = (TextView) root.findViewById(R.id.item_space2_praisenum);

		tvAboutMe = (TextView) root.findViewById(R.id.item_space2_aboutme);
		tvHeight = (TextView) root.findViewById(R.id.item_space2_height);
		tvFigure = (TextView) root.findViewById(R.id.item_space2_figure);
		tvHometown = (TextView) root.findViewById(R.id.item_space2_hometown);
		tvConstellation = (TextView) root.findViewById(R.id.item_space2_constellation);
		tvNation = (TextView) root.findViewById(R.id.item_space2_nation);
		tvEducation = (TextView) root.findViewById(R.id.item_space2_education);
		tvIndustry = (TextView) root.findViewById(R.id.item_space2_industry);
		tvIncome = (TextView) root.findViewById(R.id.item_space2_income);
		tvPurpose = (TextView) root.findViewById(R.id.item_space2_purpose);
		tvPhone = (TextView) root.findViewById(R.id.item_space2_phone);
		
		chatButton = (Button) root.findViewById(R.id.her_space_chat_btn);
		
		tagContainer = root.findViewById(R.id.item_space_tag_ll);
		tagDivider = root.findViewById(R.id.item_space_tag_ll_line);
		tagFlowLayout = (LabelFlowLayout) root.findViewById(R.id.f_space_ziliao_tags1);
	
		
		scrollView = (StickyScrollView) root.findViewById(R.id.space_scrollview);
		
		scrollView.init(null, topBarBackground);
		
		// Same-sex pages get no sticky header, and the photo counter gets 16dp right and bottom
		// margins instead.
		if(sameSex)
		{
			scrollView.setStickyEnable(false);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvPhotoNum.getLayoutParams();
			layoutParams.setMargins(0, 0, UIUtils.dip2px(16), UIUtils.dip2px(16));
			tvPhotoNum.setLayoutParams(layoutParams);
		}
		
		tvNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		if (!sameSex)
		{// 只有当对象为异性时，才显示以下内容
			// A ViewStub can be inflated only once, so this runs once for each build of the page.
			chatInputBox = (ChatInputBox) ((ViewStub) root.findViewById(R.id.stub)).inflate();
			// 查看女神的存储点的礼物
			giftViewStub = ((ViewStub) root.findViewById(R.id.items_space2_gift_her));
		}
		// Runs on every layout pass. The first pass with a measured height fixes the bar's layout
		// height at that value, and every pass refreshes the sticky padding from the current bar
		// height.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            	int topbarHeight = topBar.getHeight();
            	if(!mFirstGlobalLayoutPerformed && topbarHeight!=0){
            		ViewGroup.LayoutParams l = topBar.getLayoutParams();
            		l.height = topbarHeight;
            		topBar.setLayoutParams(l);
            		mFirstGlobalLayoutPerformed = true;
            	}
            	scrollView.setPaddingSticky(topbarHeight);
            }
        });

        idnoTag = (ImageView) root.findViewById(R.id.idno_tag);
        
        tvWechat = (TextView) root.findViewById(R.id.item_space2_wechat);

		View view = rootLayout;
		
		if(!sameSex)
		{
			 view.findViewById(R.id.item_space2_note).setOnClickListener(this);
			 view.findViewById(R.id.item_space2_qa).setOnClickListener(this);
			 view.findViewById(R.id.item_space2_praise).setOnClickListener(this);
			 topBarRightIcon.setOnClickListener(this);
			 
			 likeSheView.setOnClickListener(this);
			  
			 // Opens the photo browser at the tapped index for real photos. Entries with an empty
			 // url or a "res:" placeholder url are ignored.
			 photoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			 {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id)
				{
					com.midenix.peanut.model.bean.ImageView imageView2 = (com.midenix.peanut.model.bean.ImageView) photoGallery.getItemAtPosition(position);
					if(!StringUtil.isEmpty(imageView2.getSmallPhotoUrl()))
					{
						if(!imageView2.getSmallPhotoUrl().startsWith("res:"))
						{
							 Intent intent1 = IntentUtils.getBrowserIntent((ArrayList) userView.getPhotoList(), "from_dynamic", userView.getUserId(), position);
							 // onActivityResult handles only 4377, so the result of this request
							 // goes straight to super.
							 startActivityForResult(intent1, 0x1081);
						}
					}
				}
			});  
			 
			photoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int postion, long id) {
					
					// Turns the counter into position-based text, for example "3/5" for the third
					// of five photos.
					if(userView.getPhotoList()!=null && userView.getPhotoList().size()>0)
					{
						tvPhotoNum.setText((postion+1)+"/"+userView.getPhotoList().size());
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		    chatInputBox.hidenAddViewBtn();
			chatInputBox.hidenSoundSwitch(true);
			chatInputBox.setListener(new ChatInputBox.ChatInputBoxListener()
			{				
				@Override
				public void startVideoCall()
				{
									
				}
				
				@Override
				public void startCardMsg()
				{
									
				}
				
				@Override
				public void starAlbum()
				{
									
				}

				// Empty text is ignored. After sending, the keyboard and any open select area are
				// closed, resize mode is restored, and the whole input box is hidden until it is
				// shown again elsewhere.
				@Override
				public void sendMsg(String text)
				{
					LogUtil.e(TAG,"sendMsg--"+text);
					if(!StringUtil.isEmpty(text))
					{
						spacePresenter.sendMsg(text, userView.getUserId(), userView.getUserIcon(), userView.getNickName());
						chatInputBox.closeKeyBoard();
						if(chatInputBox.selectAreaIsShow()) {
                            chatInputBox.showSelectArea(false);
                            chatInputBox.closeAllSelectInput();
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
						chatInputBox.setVisibility(View.GONE);
					}
				}

				@Override
				public void onRecordVoice(long recordTimes, String pathStr)
				{
									
				}

				@Override
				public void onClickEditText()
				{
									
				}

				@Override
				public boolean onClickVoice()
				{
					return false;
				}

				@Override
				public boolean onClickExpression()
				{
					return false;
				}

				// Switches between the keyboard and the select area. When the area is open, the
				// keyboard is opened first, and the area is closed 500 ms later with resize mode
				// restored. Otherwise the area opens, the keyboard closes, and the window switches
				// to pan mode so it is panned rather than resized.
				@Override
				public void clickInputBtn(int type)
                {
                    if (chatInputBox.selectAreaIsShow()) {
                        chatInputBox.openKeyBoard();

                        // The Handler is bound to the calling thread's looper, so the delayed step
                        // runs on that same thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatInputBox.showSelectArea(false);
                                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                        },500);

                    } else {
                        chatInputBox.showSelectArea(true);
                        chatInputBox.closeKeyBoard();
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                }

                @Override
				public void clickGift()
				{
									
				}

				@Override
				public void onTouchEditText()
				{
									
				}

                @Override
                public void startCamera() {

                }
            });
		}
		
		// These two listeners are wired on every page, so same-sex viewers can still go back and
		// use the chat button.
		topBarLeft.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		updateChatButton();

		// The header is loaded as a 100dp round image and made clickable only when the icon string
		// is a URL.
		if(StringUtil.isUrl(userView.getUserIcon()))
		{
			PicassoUtil.loadRoundImg(userView.getUserIcon(), headerIcon, UIUtils.dip2px(100), UIUtils.dip2px(100),R.drawable.default_pic,R.drawable.default_pic);
			if(headerIcon!=null)
				headerIcon.setOnClickListener(this);
		}

		
		tvNickname.setText(userView.getNickName());
		tvUserId.setText(userView.getUserId());
		// The level shown is LevelUtils.getLevel of the raw level, with a flag that is true when
		// the viewed user's sex is 0.
		tvLevel.setText("Lv" + LevelUtils.getLevel(userView.getLevel(), userView.getSex() == 0));

		if ((userView != null) && (this.vipIcon != null)) {
			// The VIP icon shows only for a non-zero VIP level.
			this.vipIcon.setVisibility(userView.getVipLevel() == 0 ? View.GONE : View.VISIBLE);
		}
		// A non-zero VIP level also colors the nickname with color_F75555; a level of 0 keeps the
		// layout's color.
		if ((userView != null) && (this.tvNickname != null) && (userView.getVipLevel() != 0)) {
			this.tvNickname.setTextColor(getResources().getColor(R.color.color_F75555));
		}
		
		if(!sameSex)
		{
			userView.getIsScore();
			userView.getIsSayHi();
			// A non-zero value puts the like view into the same state a tap on like_she leaves it
			// in: not clickable, with the liked icon.
			int isCollect = userView.getIsCollect();
			
			if(isCollect!=0)
			{
				likeSheView.setClickable(false);
				likeSheIcon.setImageResource(R.drawable.like_aready);
			}
		}
		
		
		// Sex 0 gets the boy icon on blue, and any other value gets the girl icon on red. Both
		// show the age followed by "岁", for example "23岁".
		if (userView.getSex() == 0)
		{
			tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy, 0, 0, 0);
			tvSex.setBackgroundResource(R.drawable.retange_blue_29d5a2);
			tvSex.setText(userView.getAge()+"岁");
		} 
		else
		{
			tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl, 0, 0, 0);
			tvSex.setBackgroundResource(R.drawable.retange_red_fe2074);
			tvSex.setText(userView.getAge()+"岁");
		}
		tvActiveDate.setText(TimeUtil.whatTime(userView.getActiveTime()));

		tvDistance.setText(formatDistance(userView.getDistance()));

		// With photos, the adapter gets the gallery and the real list. Without photos, it gets a
		// one-item list whose "res:" url the item click handler skips, plus setNull(true).
		if(userView.getPhotoList()!=null && userView.getPhotoList().size()>0)
		{
			photoAdapter = new GalleryPhotoAdapter(forceRefresh,photoGallery, userView.getPhotoList(),this);
			photoAdapter.setIsSameSex(sameSex);
			photoAdapter.setNull(false);
			photoGallery.setAdapter(photoAdapter);
			
			if(userView.getPhotoList().size()>1)
			{
				final TranslateAnimation mAnimation = new TranslateAnimation(0, -UIUtils.dip2px(15), 0, 0);  
				mAnimation.setDuration(350);//设置动画持续时间  
				mAnimation.setRepeatCount(1);//设置重复次数  
				mAnimation.setStartTime(3000); 
		        mAnimation.setRepeatMode(Animation.REVERSE);//设置重复模式  
			}
			// The counter starts as the bare total, for example "4", and changes to "n/4" once the
			// selection listener fires, which happens only on pages for users of the other sex.
			tvPhotoNum.setText(""+userView.getPhotoList().size());
			
		}else{
			ArrayList<com.midenix.peanut.model.bean.ImageView> list = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
			com.midenix.peanut.model.bean.ImageView obj = new com.midenix.peanut.model.bean.ImageView();
			obj.setSmallPhotoUrl("res:///2130838579");
			list.add(obj);
			photoAdapter = new GalleryPhotoAdapter(forceRefresh,null, list,this);
			photoAdapter.setNull(true);
			photoGallery.setAdapter(photoAdapter);
		}
		
		
		// "动态 " is three characters, so getFontText colors from index 3 to the end, which is only
		// the number. For example, "动态 12" has length 5 and colors "12". A count of 0 leaves the
		// layout's text.
		if (userView.getNotesCount()>0) {
            String noteTool = "动态 "+userView.getNotesCount();

            tvNoteNum.setText(StringUtil.getFontText(noteTool,3,noteTool.length(),R.color.color_14c96d));

        }

        if (userView.getUserQACount()>0) {

            // Uses the same three-character prefix rule as the notes label, with the color
            // color_F75555.
            String qaTool = "问答 "+userView.getUserQACount();

            tvQaNum.setText(StringUtil.getFontText(qaTool,3,qaTool.length(),R.color.color_F75555));
        }

		// Placeholder text, which refreshGetMedalList replaces with a count once medals arrive.
		tvPraiseNum.setText("勋章");
		
		updateTagList();
		
		// An empty sign hides both the text and its whole row; the rows below follow the same rule
		// of hiding the row when the value is empty or not positive.
		if (!StringUtil.isEmpty(userView.getSign()))
		{
			tvAboutMe.setText(userView.getSign());
		} else {
			tvAboutMe.setVisibility(View.GONE);
			rootLayout.findViewById(R.id.item_space2_aboutme_ll).setVisibility(View.GONE);
		}
		
		// For example, a height of 170 shows "170cm", while 0 or a negative value hides the row.
		if (userView.getHeight() > 0)
			tvHeight.setText(userView.getHeight() + "cm");
		else {
			rootLayout.findViewById(R.id.item_space2_height_ll).setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getNation())) {
			tvNation.setText(userView.getNation());
		} else {
			rootLayout.findViewById(R.id.item_space2_nation_ll).setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getFigure())) {
			tvFigure.setText(userView.getFigure());
		} else {
			rootLayout.findViewById(R.id.item_space2_figure_ll).setVisibility(View.GONE);
		}

		// The area is shown when either part is non-empty, and a null part becomes "", so a
		// province with no city reads "广东 " with a trailing space. Unlike the hometown row, the
		// area view is never hidden here; it keeps its layout text.
		if (userView.getArea() != null) {
			String province = userView.getArea().getProvinceName();
			String city = userView.getArea().getCityName();
			if (!StringUtil.isEmpty(province) || !StringUtil.isEmpty(city)) {
				if (province == null) 
				{
					province = "";
				}
				if (city == null) 
				{
					city = "";
				}
				
			    String area = province +" "+ city;
				tvArea.setText(area);
			} 
				
		}

		// The hometown row is hidden when there is no native place or when both of its parts are
		// empty; otherwise it uses the same joining as the area.
		if (userView.getNativePlace() != null) {
			String province = userView.getNativePlace().getProvinceName();
			String city = userView.getNativePlace().getCityName();
			if (StringUtil.isEmpty(province) && StringUtil.isEmpty(city)) 
			{
				rootLayout.findViewById(R.id.item_space2_hometown_ll).setVisibility(View.GONE);
			}else{
				if (province == null) 
				{
					province = "";
				}
				if (city == null) 
				{
					city = "";
				}
				
				String hometown =province +" "+ city;
				tvHometown.setText(hometown);
			}
		}else
		{
				rootLayout.findViewById(R.id.item_space2_hometown_ll).setVisibility(View.GONE);
		}

		if (!StringUtil.isEmpty(userView.getConstellation())) {
			tvConstellation.setText(userView.getConstellation());
		} else {
			rootLayout.findViewById(R.id.item_space2_constellation_ll).setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getEducation())) {
			tvEducation.setText(userView.getEducation());
		} else {
			rootLayout.findViewById(R.id.item_space2_education_ll).setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getIndustry())) {
			tvIndustry.setText(userView.getIndustry());
		} else {
			rootLayout.findViewById(R.id.item_space2_industry_ll).setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getIncome())) {
			tvIncome.setText(userView.getIncome());
		} else {
			rootLayout.findViewById(R.id.item_space2_income_ll).setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(userView.getPurpose())) {
			tvPurpose.setText(userView.getPurpose());
		} else {
			rootLayout.findViewById(R.id.item_space2_purpose_ll).setVisibility(View.GONE);
		}

		// The Java literal compared here is two backslashes followed by N; that value and an empty
		// type both show "未知神器".
		if (StringUtil.isEmpty(userView.getMobileType())|| userView.getMobileType().equals("\\\\N")) {
			tvPhone.setText("未知神器");
		} else {
			tvPhone.setText(userView.getMobileType());
		}
		
		if(userView!=null)
		{
			// The WeChat view is visible only for a status of exactly 1.
			if(userView.getWeixinStatus()==1)
			{
				tvWechat.setVisibility(View.VISIBLE);
			}else{
				tvWechat.setVisibility(View.GONE);
			}
		}else{
			tvWechat.setVisibility(View.GONE);
		}

		//获取相关礼物列表
		spacePresenter.getUserReceiveGiftList(userId);
		//获取勋章
		spacePresenter.getMedalList(userId);
		
		return rootLayout;
	}

	/**
	 * Walks the tags in list order and adds those whose isShow is 0, at text size 14 with d_10
	 * padding. Tags with any other isShow value are skipped and do not count toward the limit.
	 */
	public void updateTagList()
	{
		int i = 0;
		if(userView.getUserTagViewList()!=null)
		{
			if( userView.getUserTagViewList().size()>0)
			{
				for (UserTagView bean : userView.getUserTagViewList())
				{
					if(bean.getIsShow()==0)
					{
						// i counts the labels added so far; at nine the loop stops, so the tenth
						// shown tag and any after it are dropped.
						if(i>=9)
						{
							break;
						}else
						{
							int padding = UIUtils.getDimens(R.dimen.d_10);
							tagFlowLayout.addLabel(bean.getTagName(),14,0,0,padding,padding);
							i++;
						}
					}
		    	}
	    	} 
		}
		
		// The container and divider are hidden when the list is null, empty or holds no tag with
		// isShow 0.
		if(i==0)
		{
			tagContainer.setVisibility(View.GONE);
			tagDivider.setVisibility(View.GONE);
		}
			
	}
	
	
	/**
	 * Parses the value as an int only to check it; the text shown uses the original string. For
	 * example, "5" becomes "<5km" and "0" becomes "<1km". Null or non-numeric input makes parseInt
	 * throw, and the catch keeps the default "<1km".
	 */
	private static String formatDistance(String str) 
	{
		String dis = "<1km";
		try 
		{
			int temp = Integer.parseInt(str);
			if (temp == 0) 
			{
				dis = "<1km";
			} else 
			{
				dis = "<" + str + "km";
			}
		} catch (Exception e) {
			
		}
		
		return dis;
	}

	/**
	 * topBarBackground is shared with scrollView through init, which receives the same drawable
	 * whose alpha starts at 0.
	 */
	private Drawable topBarBackground;
	private TextView tvWechat;
	private String myNickname;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4377 is the request code of the gift wall opened from onClick. Returning from it reloads
		// the gift list, and refreshUserReceiveGiftView then replaces the shown gifts.
		switch (requestCode) {
		case 4377:
			if (!sameSex) 
			{
				spacePresenter.getUserReceiveGiftList(userId);
			}
			break;
		default:
			break;
		}

		// Every request code, handled or not, is also passed to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = null;
	
		switch (v.getId()) 
		{
		

		// Opens the gift wall screen with KEY_FLAG 8208 for a user other than the viewer.
		case R.id.items_space2_gift_sub_her:
			//查看礼物墙
			intent = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent.putExtra("KEY_USERID", userView.getUserId());
			intent.putExtra("KEY_IS_USERSELF", false);
			intent.putExtra("KEY_FLAG", 8208);
			startActivityForResult(intent, 4377);
			break;
		case R.id.her_space_chat_btn:
			// Long.valueOf requires a decimal user id; any other id throws NumberFormatException
			// before any dialog opens.
			RecommendUser like = new RecommendUser();
			like.setShowUserId(Long.valueOf(userView.getUserId()));
			like.setNickName(userView.getNickName());
			like.setUserIcon(userView.getUserIcon());
			if(userView!=null){
				 // The state matches the button label set in updateChatButton. 0 opens the praise
				 // picker, 1 opens the look-me dialog, 4 opens the message dialog with from=4, and
				 // 2 and 3 do nothing.
				 int relationState = userView.getUserview();
				 if(relationState == 0){
					 //没打招呼
					 intent = new Intent(getActivity(), PraiseSelectDialogActivity.class);
			      	 intent.putExtra("praise",like);
			      	 startActivity(intent);
				 } else if(relationState == 1){
					 //被打招呼快看我
					 intent = new Intent(getActivity(), LookMeDialogActivity.class);
			         intent.putExtra("praise",like);
			         startActivity(intent);
				 } else if(relationState == 2){
					 //发求赞
				 } else if(relationState == 3){
					 //已经发送勿扰
				 }else if(relationState == 4){
					 //谢谢表扬
					 NotifyLike payLike = new NotifyLike();
					 payLike.setNickName(userView.getNickName());
					 payLike.setUserIcon(userView.getUserIcon());
					 payLike.setShowUserId(Long.valueOf(userView.getUserId()));
					 intent = new Intent(getActivity(), PraiseSendMsgDialogActivity.class);
					 intent.putExtra("from", 4);
					 intent.putExtra("like",payLike);
					 startActivity(intent);
					 
				 }
				 
			}
           
			break;	
		case R.id.like_she:
			// The view is disabled and shows the liked icon at once, without waiting for
			// onCollectSuccess or onCollectFail.
			spacePresenter.collect(userView.getUserId(), userView.getNickName(), userView.getUserIcon());
			likeSheView.setClickable(false);
			likeSheIcon.setImageResource(R.drawable.like_aready);
			break;
		case R.id.photo_button:
			
			if(!sameSex)
			{
				UserView myUserView = MyApplication.getInstance().getUserView();
				String myId = "";
				String myNickName = "";
				if(myUserView!=null)
				{
					myId = myUserView.getUserId();
					myNickName = myUserView.getNickName();
				}
				
				// The key pairs the viewed id with the viewer id, for example "KEY_USER_INVITE" +
				// "100" + "200" gives "KEY_USER_INVITE100200". With no signed-in user the viewer
				// part is "", so one invite per viewed user is remembered on this device.
				String key = "KEY_USER_INVITE"+userId+myId;
				boolean inviteFlag = SharePreferenceUtil.getBoolean(key,false);
				
				if(!inviteFlag)
				{
					if(spacePresenter!=null)
					{
						spacePresenter.inviteTaUploadPic(userId);
						// The flag is saved only after the request is sent, so a page without a
						// presenter never marks the invite as done.
						SharePreferenceUtil.saveBoolean(key, true);
					}
				}else{
					UIUtils.showToastSafe("您已经邀请过了~");
				}
			}
			break;
		case R.id.space_header_icon:
			// The browser receives a one-item list whose big photo url is the user icon.
			final ArrayList<com.midenix.peanut.model.bean.ImageView> list = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
			com.midenix.peanut.model.bean.ImageView photo = new com.midenix.peanut.model.bean.ImageView();
			photo.setBigPhotoUrl(userView.getUserIcon());
			list.add(photo);
			
			ToolsUtil.startBrowseActivity(list, "space");
			
			break;
		case R.id.space_topbar_left:
			// The keyboard is hidden before leaving, but only when an input box exists, since
			// same-sex pages have none.
			if (chatInputBox != null) {
				InputMethodUtil.hide(getActivity(), chatInputBox);
			}
			getActivity().onBackPressed();
			break;
		// 对方动态
		case R.id.item_space2_note:
			// Each of the three links opens the same screen with a different KEY_FLAG: 8194 for
			// notes, 8196 for questions and 8197 for medals. The notes and questions pages also
			// get the whole UserView.
			intent = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent.putExtra("KEY_USERNICKNAME", userView.getNickName());
			intent.putExtra("KEY_USERID", userView.getUserId());
			intent.putExtra("KEY_PARCELABLE_USERVIEW", userView);
			intent.putExtra("KEY_IS_USERSELF", false);
			intent.putExtra("KEY_FLAG", 8194);
			// onActivityResult has no case for 4230 or 4228, so these results only reach super.
			startActivityForResult(intent, 4230);
			break;
		// 对方问答
		case R.id.item_space2_qa:
			intent = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent.putExtra("KEY_USERID", userView.getUserId());
			intent.putExtra("KEY_PARCELABLE_USERVIEW", userView);
			intent.putExtra("KEY_IS_USERSELF", false);
			intent.putExtra("KEY_FLAG", 8196);
			startActivityForResult(intent, 4230);
			break;
		// 对方勋章
		case R.id.item_space2_praise:
			intent = new Intent(getActivity(), SpaceLevel2Activity.class);
			intent.putExtra("KEY_USERID", userView.getUserId());
			intent.putExtra("KEY_IS_USERSELF", false);
			intent.putExtra("KEY_FLAG", 8197);
			startActivityForResult(intent, 4228);
			break;
		case R.id.space_topbar_right:

			// The popup is created once with this fragment as its listener and then reused. It is
			// shown 20dp from the right and 70dp from the top, and only when it is not already
			// showing.
			if (morePopup == null)
			{
				morePopup = DialogUtils.getPopubMore(this);
				morePopup.showAtLocation(v, Gravity.RIGHT|Gravity.TOP, UIUtils.dip2px(20), UIUtils.dip2px(70));
			}else{
				if(!morePopup.isShowing())
					morePopup.showAtLocation(v, Gravity.RIGHT|Gravity.TOP, UIUtils.dip2px(20), UIUtils.dip2px(70));
			}
			
			
			
			break;
		}
	}

	
	/**
	 * When the input box is visible, back closes the keyboard, hides the box and consumes the
	 * event; otherwise the base class handles it.
	 */
	@Override
	public boolean onBackPress() 
	{
		if (chatInputBox != null && chatInputBox.isShown()) {
			chatInputBox.closeKeyBoard();
			chatInputBox.setVisibility(View.GONE);
			return true;
		}
		return super.onBackPress();
	}
	

	@Override
	public void refreshUserInfo(UserView userView)
	{
		// A user status of 1 blocks the page with a popup. Every other case, including a null
		// user, goes to onLoadFinish.
		if(userView!=null&&userView.getUserStatus() == 1)
		{
			if (forbidPopup == null) 
			{
				forbidPopup = DialogUtils.getPopubForbid(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
					}
				});
				// Closing the blocking popup in any way finishes the activity, because its button
				// listener does nothing.
				forbidPopup.setOnDismissListener(new PopupWindow.OnDismissListener() 
				{

					@Override
					public void onDismiss() 
					{
						getActivity().finish();
					}
				});
				// Shown over the activity's content view with gravity 0 and no offset.
				forbidPopup.showAtLocation((View) getActivity().findViewById(android.R.id.content), 0, 0, 0);
			}else{
				if(!forbidPopup.isShowing())
					forbidPopup.showAtLocation((View) getActivity().findViewById(android.R.id.content), 0, 0, 0);
			}	
		}else{
			onLoadFinish(userView);
		}
		
	}

	@Override
	public void onGetUserInfoServerError() 
	{
		LogUtil.e(TAG, "onGetUserInfoServerError");
		// A server error ends loading with null data, just as refreshUserInfo does for a null
		// user.
		onLoadFinish(null);
	}
	
	@Override
	public void onUpdateUserSignFail()
	{
		UIUtils.showToastSafe("签名修改失败");
	}

	@Override
	public void onUpdateUserSignSuccess() 
	{
		UIUtils.showToastSafe("签名修改成功");
	}


	@Override
	public void onSayHiFail()
	{
	}

	@Override
	public void onSayHiSuccess()
	{
		if(collected)
		{
			getActivity().setResult(0x1118);
		}else {
			getActivity().setResult(0x1116);
		}
		
		sayHiSent = true;
		
		UIUtils.showToastSafe("打招呼成功");
	}
	
	@Override
	public void onSendMsgSuccess() 
	{
		// Closes the progress dialog and reports the invite sent by spacePresenter.sendMsg; the
		// chat box's sendMsg path also reaches this callback.
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("邀请成功");
	}

	@Override
	public void onSendMsgFail() 
	{
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("邀请失败"); 
	}
	
	

	//获取对方收到的礼物列表
	@Override
	public void refreshUserReceiveGiftView(List<UserReceiveGiftView> list,int totalCount)
	{
		// A null or empty list returns at once, so any gifts already shown stay as they are.
		if(list==null ||list.size()==0 ){
			return;
		}
		if( !sameSex){

			// The stub is inflated only on the first non-empty list. After that, giftView is
			// non-null, which keeps the stub from being inflated a second time.
			if(giftView==null)
			{
				if(giftViewStub!=null) {
					giftView = giftViewStub.inflate();
					giftGrid = (GridView) giftView.findViewById(R.id.space_gift_recycleview);
					ArrayList<UserReceiveGiftView> ulist = new ArrayList<UserReceiveGiftView>();
					giftAdapter = new SpaceGiftGridViewAdapter(ulist);
					giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							// Taps on grid items are forwarded to the container, so they open the
							// gift wall just like a tap on the container itself.
							giftView.performClick();
						}
					});
					giftGrid.setAdapter(giftAdapter);
					giftView.setOnClickListener(this);
				}
			}
		
		}
		
		
		LogUtil.e(TAG, "获取对方礼物userReceiveGiftViewList》》》》" + list);
		if(list !=null) 
		{
			if(giftAdapter!=null)
			{
				// The adapter is cleared before refilling, so a reload after the gift wall
				// replaces the entries instead of adding to them.
				if(giftAdapter.getDataCount()>0)
				{
					giftAdapter.clear();
				}
				
			    // At most three gifts are shown: indices 0, 1 and 2 are added, and the loop stops
			    // when index reaches 3.
			    int index=0;
				for (UserReceiveGiftView gift : list)
				{
					if(index>2)
					{
						break;
					}else{
						giftAdapter.addItem(index, gift);
					}
					index++;
				}
				
				giftAdapter.notifyDataSetChanged();
		    }
		}
	}

	@Override
	public void onGetUserReceiveGiftViewFail()
	{
		LogUtil.e(TAG, "获取对方礼物异常");
	}
	@Override
	public void onScoreFail()
	{
		UIUtils.showToastSafe("打分失败");
	}

	@Override
	public void onScoreSuccess()
	{
		UIUtils.showToastSafe("打分成功"); 
	}

	@Override
	public void onCollectSuccess()
	{
		// When the fragment is detached nothing happens, including the collected flag, so a later
		// greeting reports 0x1116.
		if(getActivity()!=null)
		{
			if(sayHiSent)
			{
				getActivity().setResult(0x1118);
			}else {
				getActivity().setResult(0x1117);
			}
			
			UIUtils.showToastSafe("喜欢成功"); 	
			collected = true;
		}
	}

	@Override
	public void onCollectFail()
	{
		UIUtils.showToastSafe("喜欢失败");
	}

	@Override
	public void smoothSrollBy(int dis)
	{
		
	}

	@Override
	public void smoothSrollTo(int y)
	{
		
	}

	@Override
	public void selectStars(int stars) 
	{
	}

	@Override
	public void onSoftDisplay() {
        LogUtil.e(TAG,"onSoftDisplay");
	}

	@Override
	public void onSoftHide()
    {
        LogUtil.e(TAG,"onSoftHide");

        // The box hides with the keyboard unless the select area is open, because clickInputBtn
        // shows that area in place of the keyboard.
        if(chatInputBox != null && !chatInputBox.selectAreaIsShow())
            chatInputBox.setVisibility(View.GONE);
    }

	@Override
	public void refreshOnGetCommonQAList(List<CommonQAView> list)
	{
		
	}

	@Override
	public void refreshMeCollect(List<CollectView> list)
	{

	}

	@Override
	public void onGetCollectNum(int num) {
	}


	@Override
	public void onUploadUserIconSuccess()
	{
		
	}

	@Override
	public void onUploadUserIconFail()
	{
		
	}

	@Override
	public void refreshGetMedalList(GetMedalListResponse getMedalListResponse)
	{
		if (getMedalListResponse != null)
		{
			// The count is the size of the list MedalUtils.caculate1 returns. At zero the plain
			// "勋章" set during loading stays.
			int num = MedalUtils.caculate1(getMedalListResponse).size();
			if (num > 0)
			{
				// For example, five medals give "勋章 5" with only "5" colored, since the prefix is
				// three characters.
				String praiseTool = "勋章 "+num;
				tvPraiseNum.setText(StringUtil.getFontText(praiseTool,3,praiseTool.length(),R.color.color_F75555));
			}
		}
	}

	@Override
	public void onReport(int reason)
	{
		// The progress dialog opened here is closed by onReportFail or onReportSuccess.
		DialogUtils.showProgressFragment(null,getFragmentManager());
		spacePresenter.report(reason,userView.getUserId(),userView.getNickName());
	}

	@Override
	public void pullBlack()
	{
		// Blocking happens only after confirmation; the progress dialog is then closed by
		// onPullblackFail or onPullblackSuccess.
		DialogUtils.showDialogFragment("确定要拉黑Ta吗？", new MyDialogListener()
		{
			@Override
			public void onConfirm(DialogFragment fragment)
			{
				fragment.dismiss();
				DialogUtils.showProgressFragment(null,getFragmentManager());
				spacePresenter.pullBlack(userId);
			}
			@Override
			public void onCancel()
			{
			}
		}, getFragmentManager());
	}

	@Override
	public void clickReport() {
		// Created once with this fragment as its listener and then reused; it is shown centered
		// over the top bar unless it is already showing.
		if (reportPopup == null) 
		{
			reportPopup = DialogUtils.getPopubReport(this);
			reportPopup.showAtLocation(topBar, Gravity.CENTER, 0, 0);
		}else{
			if(!reportPopup.isShowing())
				reportPopup.showAtLocation(topBar, Gravity.CENTER, 0, 0);
		}	
	}
	
	 @Override
	 public void onResume()
	 {
	      super.onResume();
	      
	 }
	  
	  @Override
	  public void onPause()
	  {
	      super.onPause();
	  }

	@Override
	public void onReportFail() 
	{
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("举报失败");
	}

	@Override
	public void onReportSuccess()
	{
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("举报成功");
	}
	
	@Override
	public void onPullblackFail() 
	{
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("拉黑失败");
	}

	@Override
	public void onPullblackSuccess() 
	{
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("已拉黑");
	}

	@Override
	public void payIntercepte(int type) {
		// Types 1 and 2 both open the chat; any other type shows a server error toast.
		switch (type)
		{
		case 1:
			openChat();
			break;
		case 2:
			openChat();
			break;
		default:
			UIUtils.showToastSafe("服务器错误～～");
			break;
		}
	}
	
	private void openChat()
	{
		if (userView != null) {
            // The inbox entry is built from the viewed user, with the shadow flag 0, and is passed
            // to toChat with 0 as its last argument.
            MessageInboxBean messageInboxBean = new MessageInboxBean();
            messageInboxBean.setReceiveId(userView.getUserId());
            messageInboxBean.setReceiveIcon(userView.getUserIcon());
            messageInboxBean.setNickName(userView.getNickName());
            messageInboxBean.setIsShadowShow(0);
            IntentUtils.toChat(getActivity(), messageInboxBean,0);
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This unregistration pairs with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(praiseReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(createPairReceiver);
    }

    /**
     * Called from createLoadedView and from both receivers. States 0 and 4 change only the text.
     * States 2 and 3 show the same grey "已送出" label. Any other value leaves the button unchanged.
     */
    private void updateChatButton() {
        if(userView!=null) {
            int relationState = userView.getUserview();
            if(relationState == 0){
                //没打招呼
                chatButton.setText("赞");
            } else if(relationState == 1){
                //被打招呼快看我
                chatButton.setText("快看我");
                chatButton.setBackgroundColor(getResources().getColor(R.color.color_ffc260));
            } else if(relationState == 2){
                //发求赞
                chatButton.setText("已送出");
                chatButton.setBackgroundColor(getResources().getColor(R.color.color_b4b4b4));
            } else if(relationState == 3){
                //已经发送勿扰
                chatButton.setText("已送出");
                chatButton.setBackgroundColor(getResources().getColor(R.color.color_b4b4b4));
            }else if(relationState == 4){
                //谢谢表扬
                chatButton.setText("谢谢你的赞");
            }
        }
    }
}
