/*
 * Renders the signed-in user's own space page, with header, photo gallery, profile sections and
 * edit shortcuts, and keeps it in step with server results and local broadcasts. load() creates
 * the model and presenter and asks for the basic user record. When that record arrives it is
 * handed to createLoadedView, which inflates the binding, wires listeners, fills the basic fields
 * and then asks the model for the extended data. The public on...Success and on...Fail methods
 * each fill or hide one section, so all of them need binding and userView already set. The
 * userView field holds the state the click handlers, receivers and reloads share.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GalleryPhotoAdapter;
import com.midenix.peanut.adapter.InterestTagAdapter;
import com.midenix.peanut.adapter.MarkRecycleViewLinearAdapter;
import com.midenix.peanut.adapter.PraiseAdapter;
import com.midenix.peanut.adapter.PraiseRecycleViewLinearAdapter;
import com.midenix.peanut.adapter.SpaceGiftGridViewAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.databinding.FHerspace2Binding;
import com.midenix.peanut.model.bean.Interest;
import com.midenix.peanut.model.bean.MarkView;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.NotifyLike;
import com.midenix.peanut.model.bean.RecommendUser;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.ExtendUserInfoResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.model.response.GetUserAudioSignResponse;
import com.midenix.peanut.model.response.GetUserSubtitleResponse;
import com.midenix.peanut.model.response.GetUserVideoResponse;
import com.midenix.peanut.presenter.HasMoreMoneyPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.MedalUtils;
import com.midenix.peanut.util.PlayViewHelper;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IHasMoreMoneyView;
import com.midenix.peanut.view.activityimpl.EditInfoActivity;
import com.midenix.peanut.view.activityimpl.LookMeDialogActivity;
import com.midenix.peanut.view.activityimpl.PraiseSelectDialogActivity;
import com.midenix.peanut.view.activityimpl.PraiseSendMsgDialogActivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.activityimpl.SoundRecordActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;
import com.midenix.peanut.view.widget.BarrageView;
import com.midenix.peanut.view.widget.PagerGallery;
import com.midenix.peanut.view.widget.SoftInputResizeFrameLayout;
import com.midenix.peanut.view.widget.StickyScrollView;
import com.midenix.peanut.viewModel.MySpaceDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间
 */
public class MySpaceDetailFragment2 extends BaseLoadingFragment
        implements View.OnClickListener, DialogUtils.MoreListener, DialogUtils.OnReportListener, IHasMoreMoneyView,
        SoftInputResizeFrameLayout.SoftinputReceiver.OnSoftStateListener {

    /**
     * Passed to both getUserInfo and GalleryPhotoAdapter; the field initializer and the
     * constructor both set it to true and nothing here clears it.
     */
    boolean needRefresh = true;
    FHerspace2Binding binding;
    /**
     * Read by onCollectSuccess to pick the activity result code, so the code reports both actions
     * when both have happened.
     */
    boolean sayHiSent = false;// 如果被邀请和打招呼，设置此值为true;
    /**
     * Read by onSayHiSuccess in the same way sayHiSent is read by onCollectSuccess.
     */
    boolean collectSucceeded = false; // 如果收藏成功，设置此值为true

    /**
     * Copied from userView in createLoadedView and reused by onActivityResult to reload the
     * extended data.
     */
    private String userId;
    View topBar;// 顶部Bar 随滑动变换
    private View topBarLeft;// 返回按钮
    private ImageView topBarRightIcon;// 更多按钮
    /**
     * A mutated copy of the colour drawable, so setting its alpha here does not change other views
     * that use the same colour resource; it is also passed to scrollView.init.
     */
    private Drawable topBarBackground;
    private TextView topBarNickname;
    private ImageView dislikeSheIcon;
    private ImageView likeSheIcon;
    PagerGallery photoGallery;// 图片区域
    UserView userView;// 用户数据
    StickyScrollView scrollView;// 滚动试图区域
    TextView photoNumText;// 显示图片数字
    private View likeSheView;// 喜欢
    private View dislikeSheView;// 不喜欢
    private ImageView idnoTagIcon;
    private GalleryPhotoAdapter photoAdapter;// 照片牆

    private MySpaceDetailModel spaceModel;// 网络数据获取
    private HasMoreMoneyPresenter moneyPresenter;
    private PopupWindow morePopup;// 更多按钮跳出窗口
    private PopupWindow reportPopup;// 举报弹框
    private PopupWindow forbidPopup;// 封号了的弹框消息
    private SpaceGiftGridViewAdapter giftAdapter;// 礼物墙的适配器
    private Button chatButton;// 开始聊天按钮
    private SoftInputResizeFrameLayout sizeLayout;// 软键盘监听
    private MediaPlayUtils mediaPlayUtils;// 语音播放
    private BarrageView barrageView;

    /**
     * Lets onGlobalLayout pin the top bar height only once, on the first pass where the height is
     * not zero.
     */
    protected boolean mFirstGlobalLayoutPerformed;
    /**
     * Set once in createLoadedView; when true, scroll stickiness, the other-user listeners and the
     * gift reload are all skipped.
     */
    boolean isSameSex = false;// 是否是同性

    /**
     * Local broadcast action registered in onActivityCreated and removed in onDestroy.
     */
    IntentFilter praiseFilter = new IntentFilter("com.midenix.peanut.PRAISE");
    /**
     * 赞他 那边发了系统消息之后
     */
    private BroadcastReceiver praiseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "tag" extra reads as 0, which shows the plain praise label. States 0 and 4
            // change only the text, so any background colour left by an earlier state stays.
            // Values outside 0 to 4 leave the button as it was.
            int tag = intent.getIntExtra("tag", 0);
            // A broadcast that arrives before the first load has filled userView is ignored.
            if (userView != null)
                userView.setUserview(tag);
            if (userView != null) {
                if (userView.getUserview() == 0) {// 什么都没干没打招呼
                    chatButton.setText("赞");
                } else if (userView.getUserview() == 1) {// 被打招呼
                    chatButton.setText("快看我");
                    chatButton.setBackgroundColor(getResources().getColor(R.color.color_ffc260));
                } else if (userView.getUserview() == 2) {// 已经给打招呼
                    chatButton.setText("已送出");
                    chatButton.setBackgroundColor(getResources().getColor(R.color.color_b4b4b4));
                } else if (userView.getUserview() == 3) {// 已经配对
                    chatButton.setText("已送出");
                    chatButton.setBackgroundColor(getResources().getColor(R.color.color_b4b4b4));
                } else if (userView.getUserview() == 4) {// 已经被赞
                    chatButton.setText("谢谢你的赞");
                }
            }
        }
    };

    IntentFilter pairFilter = new IntentFilter("com.midenix.peanut.CREATE_PAIR_NOTI");
    /**
     * 匹配成功通知
     */
    private BroadcastReceiver pairReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only tag 1 moves the user to state 3 (paired). Any other tag keeps the current state
            // but still repaints the button from it.
            int isPairSuccess = intent.getIntExtra("tag", 0);
            // 匹配成功
            if (isPairSuccess == 1 && userView != null) {
                userView.setUserview(3);
            }
            // The same state-to-label mapping as in praiseReceiver; states 2 and 3 both show the
            // grey "sent" look.
            if (userView != null) {
                if (userView.getUserview() == 0) {// 什么都没干没打招呼
                    chatButton.setText("赞");
                } else if (userView.getUserview() == 1) {// 被打招呼
                    chatButton.setText("快看我");
                    chatButton.setBackgroundColor(getResources().getColor(R.color.color_ffc260));
                } else if (userView.getUserview() == 2) {// 已经给打招呼
                    chatButton.setText("已送出");
                    chatButton.setBackgroundColor(getResources().getColor(R.color.color_b4b4b4));
                } else if (userView.getUserview() == 3) {// 已经配对
                    chatButton.setText("已送出");
                    chatButton.setBackgroundColor(getResources().getColor(R.color.color_b4b4b4));
                } else if (userView.getUserview() == 4) {// 已经被赞
                    chatButton.setText("谢谢你的赞");
                }
            }
        }
    };

    public MySpaceDetailFragment2() {
        // Repeats the field initializer; a re-created fragment starts with a refresh requested.
        needRefresh = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists and unregistered in onDestroy, so broadcasts reach
        // this fragment for its whole lifetime.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(praiseReceiver, praiseFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pairReceiver, pairFilter);
    }

    @Override
    protected void load() {
        // Both objects receive this fragment as their view and report back through its public
        // callbacks. spaceModel must exist before createLoadedView runs, because that method calls
        // loadCompleteUserInfo on it.
        spaceModel = new MySpaceDetailModel(this);
        moneyPresenter = new HasMoreMoneyPresenter(this);
        // Requests the basic record with the screen width, a 415dp height, the full screen size
        // and needRefresh; the result comes back through refreshUserInfo or
        // onGetUserInfoServerError.
        spaceModel.getUserInfo(UIUtils.getScreenWidth(), UIUtils.dip2px(415), UIUtils.getScreenWidth(),
                UIUtils.getScreenHeight(), null, needRefresh);
    }

    @Override
    protected View createLoadedView(Object data) {

        // The loaded data is assumed to be a non-null UserView; it becomes the shared state read
        // by every handler below.
        userView = (UserView) data;
        // 判断是否是同性
        if (MyApplication.getInstance().getUserView() != null
                && MyApplication.getInstance().getUserView().getSex() == userView.getSex()) {
            isSameSex = true;
        }

        // All later binding.* calls, including those in the server callbacks, depend on this
        // inflation having happened.
        binding = (FHerspace2Binding) inflate(R.layout.f_herspace2);
        // 初始化控件
        sizeLayout = binding.sizelayout;
        sizeLayout.setSoftStateChangeListener(this);
        View view = sizeLayout;
        // 初始化顶部bar
        topBar = view.findViewById(R.id.space_topbar);
        // Alpha 0 makes the bar fully transparent at first; the scroll view receives the same
        // drawable so it can be changed while scrolling.
        topBarBackground = UIUtils.getResources().getDrawable(R.color.color_26292f).mutate();
        topBarBackground.setAlpha(0);// 默认全透明
        topBar.setBackgroundDrawable(topBarBackground);
        View leftView;
        // The alias leftView keeps the back button so its click listener can be attached after the
        // other-user branch below.
        topBarLeft = leftView = topBar.findViewById(R.id.space_topbar_left);
        topBarRightIcon = (ImageView) topBar.findViewById(R.id.space_topbar_right);// 更多按钮
        topBarNickname = (TextView) topBar.findViewById(R.id.space_topbar_nickname);

        topBarNickname.setText("");// 昵称默认没有
        // 获取图片控件
        photoGallery = (PagerGallery) view.findViewById(R.id.item_space2_top_viewpager1);
        photoNumText = (TextView) view.findViewById(R.id.item_space2_photonum);
        likeSheView = view.findViewById(R.id.like_she);
        likeSheIcon = (ImageView) view.findViewById(R.id.like_she_icon);
        dislikeSheView = view.findViewById(R.id.dislike_she);
        dislikeSheIcon = (ImageView) view.findViewById(R.id.dislike_she_icon);

        // 先隐藏喜欢按钮和更多按钮
        likeSheView.setVisibility(View.GONE);
        // INVISIBLE, not GONE, so the empty slot still takes up room in the top bar layout.
        topBarRightIcon.setVisibility(View.INVISIBLE);

        chatButton = (Button) view.findViewById(R.id.her_space_chat_btn);
        binding.llVoice.setVisibility(View.VISIBLE);
        scrollView = (StickyScrollView) view.findViewById(R.id.space_scrollview);
        scrollView.init(null, topBarBackground);

        binding.llVoice.setVisibility(View.VISIBLE);
        //初始化语音
        binding.itemChatMsgLl.setVisibility(View.GONE);
        binding.llNotes.setVisibility(View.VISIBLE);
        binding.notesContent.setVisibility(View.GONE);
        binding.llMedal.setVisibility(View.VISIBLE);
        binding.spacePraiseRecycleview.setVisibility(View.GONE);

        binding.llMedal.setOnClickListener(this);
        binding.llHobbit.setVisibility(View.VISIBLE);
        // topBar上面的完全隐藏
        view.findViewById(R.id.item_space_top_buttom).setVisibility(View.INVISIBLE);

        // With the same sex, sticky headers are off and the photo counter gets a 16dp right and
        // bottom margin instead.
        if (isSameSex) {// 同性时不启用吸顶，并调整图片数字的边距
            scrollView.setStickyEnable(false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoNumText.getLayoutParams();
            layoutParams.setMargins(0,0, UIUtils.dip2px(16), UIUtils.dip2px(16));
            photoNumText.setLayoutParams(layoutParams);

        }
        // Runs on every layout pass. The first pass with a non-zero height fixes the bar height in
        // its layout params so later changes do not resize it. Every pass then sets the sticky
        // padding to the current height. For example, a first pass that measures 0 only sets
        // padding 0; a later pass that measures 144 pins 144.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int topBarNewHeight = topBar.getHeight();
                if (!mFirstGlobalLayoutPerformed && topBarNewHeight != 0) {
                    ViewGroup.LayoutParams lp = topBar.getLayoutParams();
                    lp.height = topBarNewHeight;
                    topBar.setLayoutParams(lp);
                    mFirstGlobalLayoutPerformed = true;
                }
                scrollView.setPaddingSticky(topBarNewHeight);
            }
        });
        // 以下为根据需要，用来标注是否实名，是否手机等用的小图片标
        idnoTagIcon = (ImageView) view.findViewById(R.id.idno_tag);

        // 圆粉信息先得固定的隐藏
        binding.llYuanfen.setVisibility(View.GONE);

        // TODO 印象暂时隐藏
        binding.llImpression.setVisibility(View.GONE);
        // 关于我你的编辑icon
        binding.llPopularity.setVisibility(View.GONE);
        // The edit icons are always shown here; their ids and the matching ll_* rows are both
        // routed to the same onClick cases.
        binding.editAboutme.setVisibility(View.VISIBLE);
        binding.editVoice.setVisibility(View.VISIBLE);
        binding.editNotes.setVisibility(View.VISIBLE);
        binding.editAuth.setVisibility(View.VISIBLE);
        binding.editMedal.setVisibility(View.VISIBLE);
        binding.editHobbit.setVisibility(View.VISIBLE);

        // Every section row goes to onClick, where each row id shares its case with its edit icon
        // id.
        binding.llAboutme.setOnClickListener(this);
        binding.llVoice.setOnClickListener(this);
        binding.llNotes.setOnClickListener(this);
        binding.llAuth.setOnClickListener(this);
        binding.llMedal.setOnClickListener(this);
        binding.llHobbit.setOnClickListener(this);

        // 勋章item
        binding.llMedal.setVisibility(View.VISIBLE);

        // Listeners for the more menu, like/dislike and photo browsing are attached only when the
        // shown user is of the other sex.
        if (!isSameSex) {
            topBarRightIcon.setOnClickListener(this);
            likeSheView.setOnClickListener(this);
            dislikeSheView.setOnClickListener(this);

            binding.impressionChange.setOnClickListener(this);
            photoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent;
                    com.midenix.peanut.model.bean.ImageView imageView = (com.midenix.peanut.model.bean.ImageView) photoGallery
                            .getItemAtPosition(position);
                    // Photos with an empty small URL or a "res:" URI are skipped, so tapping the
                    // placeholder that fillUserInfo builds opens nothing.
                    if (!StringUtil.isEmpty(imageView.getSmallPhotoUrl())
                            && !imageView.getSmallPhotoUrl().startsWith("res:")) {
                        // Casts the photo list to ArrayList for the browser intent and passes the
                        // tapped position so the browser opens at that photo.
                        intent = IntentUtils.getBrowserIntent(
                                (ArrayList<com.midenix.peanut.model.bean.ImageView>) userView.getPhotoList(),
                                "from_dynamic", userView.getUserId(), position);
                        // If the browser returns RESULT_OK, onActivityResult reloads the user
                        // info.
                        startActivityForResult(intent, 4225);
                    }
                }
            });
            photoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position is zero-based, so the third of five photos shows "3/5"; with no
                    // photos the counter text is left as it is.
                    if (userView.getPhotoList() != null && userView.getPhotoList().size() > 0) {
                        photoNumText.setText((position + 1) + "/" + userView.getPhotoList().size());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        leftView.setOnClickListener(this);
        // The basic fields are filled from the first record before the extended request starts;
        // its sections arrive later through the on...Success and on...Fail callbacks.
        fillUserInfo();
        userId = userView.getUserId();
        spaceModel.loadCompleteUserInfo(userId);

        // Used by bindPlayView for voice playback, so it must exist before an audio result is
        // bound.
        mediaPlayUtils = new MediaPlayUtils();

        return sizeLayout;
    }


    /**
     * 填充基本信息
     */
    private void fillUserInfo() {
        // Shows nickname and age separated by " , ", for example "Lily , 23".
        binding.tvNickname.setText(userView.getNickName() + " , " + userView.getAge());
        // vVip stays hidden when the VIP level is 0 and is shown for any other level.
        if (userView != null && binding != null && binding.vVip != null) {
            binding.vVip.setVisibility(userView.getVipLevel() == 0 ? View.GONE : View.VISIBLE);
        }

        // getIsScore and getIsSayHi are read but their values are not used. A non-zero collect
        // flag makes the like view unclickable and shows the liked icon.
        if (!isSameSex) {// 非同性时读取打招呼和收藏状态
            userView.getIsScore();
            userView.getIsSayHi();//打招呼

            if (userView.getIsCollect() != 0) {// 表示已经收藏过此人
                likeSheView.setClickable(false);
                likeSheIcon.setImageResource(R.drawable.ic_voted_liked);
            }
        }

        // 性别
        if (userView.getSex() == 0) {
            binding.vSex.setImageResource(R.drawable.blue_boy);
        } else {
            binding.vSex.setImageResource(R.drawable.red_girl);
        }
        //初始化多少时间前活跃
        binding.timeBeforActive.setVisibility(View.INVISIBLE);
        // 初始化礼物基本信息
        initGiftView();
        // PhotoGallery 初始化
        List<com.midenix.peanut.model.bean.ImageView> lists = userView.getPhotoList();

        // With real photos, the adapter receives the gallery and the list, and the counter shows
        // the total until a selection changes it to "n/total".
        if (CollectionUtils.hasData(lists)) {
            photoAdapter = new GalleryPhotoAdapter(needRefresh, photoGallery, lists, this);
            photoAdapter.setIsSameSex(isSameSex);
            photoAdapter.setNull(false);// 是否是显示默认图
            photoGallery.setAdapter(photoAdapter);
            if (lists.size() > 1) {
                TranslateAnimation translateAnim = new TranslateAnimation(0, -UIUtils.dip2px(15), 0f, 0);
                translateAnim.setDuration(350);
                translateAnim.setRepeatCount(1);
                translateAnim.setStartTime(3 * 1000);
                translateAnim.setRepeatMode(Animation.REVERSE);
            }

            photoNumText.setText(lists.size() + "");

        } else {
            // With no photos, a single placeholder item with a "res:" URI is shown. setNull(true)
            // marks the adapter as showing the default image, and no gallery reference is passed.
            lists = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
            com.midenix.peanut.model.bean.ImageView imgView = new com.midenix.peanut.model.bean.ImageView();
            imgView.setSmallPhotoUrl("res:///2130838579");
            lists.add(imgView);

            photoAdapter = new GalleryPhotoAdapter(needRefresh, null, lists, this);
            photoAdapter.setNull(true);
            photoAdapter.setIsSameSex(isSameSex);
            photoGallery.setAdapter(photoAdapter);

        }
        // 签名---
        binding.itemSign.setText(UIUtils.getString(R.string.herspace_sign, ""));
        if (!StringUtils.isEmpty(userView.getSign())) {
            binding.itemSign.setText(UIUtils.getString(R.string.herspace_sign,
                    userView.getSign()));
        }

        // 目的
        if (StringUtils.isEmpty(userView.getPurpose())) {
            String str = UIUtils.getString(R.string.herspace_perpose1);
            SpannableString spannableString4 = new SpannableString(str);
            int sex = userView.getSex();
            int color;
            if (sex == 0) {
                color = UIUtils.getColor(R.color.color_8a949b);
            } else {
                color = UIUtils.getColor(R.color.color_8a949b);
            }
            // Colours the text from character 3 to the end, so the herspace_perpose1 string must
            // be at least 3 characters long or setSpan throws. Both sex branches pick the same
            // colour.
            spannableString4.setSpan(new ForegroundColorSpan(color), 3, str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.itemPerpose.setText(spannableString4);
        } else {
            binding.itemPerpose.setText(UIUtils.getString(R.string.herspace_perpose, userView.getPurpose()));
        }

        // 定位，各种UI赋值
        if (userView.getArea() != null) {
            String provinceName = userView.getArea().getProvinceName();
            String cityName = userView.getArea().getCityName();
            if (StringUtil.isEmpty(provinceName) && StringUtil.isEmpty(cityName)) {
            } else {
                if (provinceName == null)
                    provinceName = "";
                if (cityName == null)
                    cityName = "";
                binding.itemLocation.setText(UIUtils.getString(R.string.herspace_location, provinceName + ","
                        + cityName));
            }
            binding.itemLocation.setVisibility(View.VISIBLE);
        }

        // 认证信息-------
        if (userView != null && userView.getWeixinStatus() == 1) {
            binding.vWeixin.setVisibility(View.VISIBLE);
        } else {
            binding.vWeixin.setVisibility(View.GONE);
        }

            binding.llAuth.setVisibility(View.VISIBLE);

            binding.llAuth.setOnClickListener(this);

        // The list always holds two entries in a fixed order, weixin first and then ID card;
        // mark() is called only on those whose status is 1.
        List<MarkView> markList=new ArrayList<MarkView>();
        MarkView weixinMark=new MarkView( "微信", R.drawable.chaatt ,R.drawable.h_chaatt);
        MarkView idcardMark=new MarkView("实名", R.drawable.identity, R.drawable.h_identity);
        if (userView != null && userView.getWeixinStatus() == 1) {
            weixinMark.mark();
        }
        markList.add(weixinMark);
        if (userView != null && userView.getIdcardStatus() == 1) {
            idcardMark.mark();
        }
        markList.add(idcardMark);
        LinearLayoutManager layoutmanager=new LinearLayoutManager(UIUtils.getContext());
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.markRecycleview.setLayoutManager(layoutmanager);
        MarkRecycleViewLinearAdapter adapter=new MarkRecycleViewLinearAdapter(markList);
        // Tapping any mark simulates a click on llAuth, which onClick routes to
        // IntentUtils.toMark.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                binding.llAuth.performClick();
            }
        });
        binding.markRecycleview.setAdapter(adapter);
    }

    /**
     * 初始化礼物的基本信息
     */
    private void initGiftView() {
        // Builds the adapter only once. Its single entry is an "add" icon flagged with
        // setIsSendGiftIcon, shown until refreshUserReceiveGiftView replaces it.
        if (giftAdapter == null) {
            List<UserReceiveGiftView> giftList = new ArrayList<UserReceiveGiftView>();
            UserReceiveGiftView giftView = new UserReceiveGiftView();
            giftView.setGiftImg("res:///2130837836");// 初始化为添加
            giftView.setIsSendGiftIcon(true);
            giftList.add(giftView);
            giftAdapter = new SpaceGiftGridViewAdapter(giftList);

            binding.spaceGiftRecycleview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // An item tap is passed on as a click on the whole list view.
                    binding.spaceGiftRecycleview.performClick();
                }
            });
            binding.spaceGiftRecycleview.setAdapter(giftAdapter);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult requestCode:::  " + requestCode);
        // Any request code that returns RESULT_OK forces a fresh basic record and reloads the
        // extended data for userId. Other results only reach the base class.
        if (resultCode == Activity.RESULT_OK) {
            spaceModel.forceUserInfo(UIUtils.getScreenWidth(), UIUtils.dip2px(415), UIUtils.getScreenWidth(),
                    UIUtils.getScreenHeight());
            spaceModel.loadCompleteUserInfo(userId);
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        
        // The gift wall of another user, opened with KEY_IS_USERSELF false and flag 8208.
        case R.id.items_space2_gift_sub_her:// 点击占满符号
            intent = new Intent(getActivity(), SpaceLevel2Activity.class);
            intent.putExtra("KEY_USERID", userView.getUserId());
            intent.putExtra("KEY_IS_USERSELF", false);// 他人空间
            intent.putExtra("KEY_FLAG", 8208);// 界面标志
            startActivityForResult(intent, 4377);// 礼物
            break;
        case R.id.her_space_chat_btn:
            RecommendUser recommendUser = new RecommendUser();
            // Long.valueOf throws NumberFormatException if the user id is not numeric.
            recommendUser.setShowUserId(Long.valueOf(userView.getUserId()));
            recommendUser.setNickName(userView.getNickName());
            recommendUser.setUserIcon(userView.getUserIcon());
            // userview: 0 未打招呼未配对，1 被打招呼，2 已经打过招呼，3 已配对，4 已被赞
            if (userView != null) {
                if (userView.getUserview() == 0) {// 什么都没干没打招呼
                    intent = new Intent(getActivity(), PraiseSelectDialogActivity.class);
                    intent.putExtra("praise", recommendUser);
                    startActivity(intent);
                } else if (userView.getUserview() == 1) {// 被打招呼
                    intent = new Intent(getActivity(), LookMeDialogActivity.class);
                    intent.putExtra("praise", recommendUser);
                    startActivity(intent);
                } else if (userView.getUserview() == 2) {// 已经给打招呼

                } else if (userView.getUserview() == 3) {// 已经配对

                } else if (userView.getUserview() == 4) {// 已经被赞
                    NotifyLike notify = new NotifyLike();
                    notify.setNickName(userView.getNickName());
                    notify.setUserIcon(userView.getUserIcon());
                    notify.setShowUserId(Long.valueOf(userView.getUserId()));
                    intent = new Intent(getActivity(), PraiseSendMsgDialogActivity.class);
                    intent.putExtra("from", 4);
                    intent.putExtra("like", notify);
                    startActivity(intent);
                }
            }
            break;
        case R.id.ll_aboutme:
        case R.id.edit_aboutme:
            // Opened for result, so saving in the editor triggers the reload in onActivityResult.
            startActivityForResult(new Intent(UIUtils.getContext(), EditInfoActivity.class), 4400);
            break;
        case R.id.ll_voice:
        case R.id.edit_voice:
            // Started with request code 1136 through the activity's own start helper.
            SoundRecordActivity.start(this, 1136);
            break;
        case R.id.ll_notes:
        case R.id.edit_notes:
            // Clears the shared selected-image list first, so photos picked in an earlier session
            // are not carried into the new note.
            Constants.mSelectedImage.clear();
            intent = new Intent(getActivity(), SendTrendActivity.class);
            startActivityForResult(intent, 4233);
            break;
        case R.id.ll_auth:
        case R.id.edit_auth:
            // The final true and 8200 are passed unchanged to IntentUtils.toMark.
            IntentUtils.toMark(this,userView.getUserId(),true,8200);
            break;
        case R.id.ll_medal:
        case R.id.edit_medal:
            intent = new Intent(getActivity(), SpaceLevel2Activity.class);
            intent.putExtra("KEY_USERID", userView.getUserId());
            intent.putExtra("KEY_IS_USERSELF", true);// 自个空间
            intent.putExtra("KEY_FLAG", 8197);// 界面标志
            // Same target as item_space2_praise but with KEY_IS_USERSELF true, so it opens as
            // one's own medal page.
            startActivityForResult(intent, 4228);
            break;
        case R.id.ll_hobbit:
        case R.id.edit_hobbit:
            // Started without a result, so returning from here does not trigger a reload.
            startActivity(new Intent(UIUtils.getContext(), EditInfoActivity.class));
            break;
        case R.id.photo_button:
            IntentUtils.toUploadPhoto(this);
            break;
        case R.id.space_header_icon:
            // Wraps the avatar as a single big-photo item so the browser can show it.
            ArrayList<com.midenix.peanut.model.bean.ImageView> lists = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
            com.midenix.peanut.model.bean.ImageView imgView = new com.midenix.peanut.model.bean.ImageView();
            imgView.setBigPhotoUrl(userView.getUserIcon());
            lists.add(imgView);
            ToolsUtil.startBrowseActivity(lists, "space");
            break;
        case R.id.item_space2_note:
            intent = new Intent(getActivity(), SpaceLevel2Activity.class);
            intent.putExtra("KEY_USERNICKNAME", userView.getNickName());
            intent.putExtra("KEY_USERID", userView.getUserId());
            intent.putExtra("KEY_PARCELABLE_USERVIEW", userView);
            intent.putExtra("KEY_IS_USERSELF", false);// 他人空间
            intent.putExtra("KEY_FLAG", 8194);// 界面标志
            startActivityForResult(intent, 4230);
            break;
        case R.id.item_space2_qa:
            intent = new Intent(getActivity(), SpaceLevel2Activity.class);
            intent.putExtra("KEY_USERID", userView.getUserId());
            intent.putExtra("KEY_PARCELABLE_USERVIEW", userView);
            intent.putExtra("KEY_IS_USERSELF", false);// 他人空间
            intent.putExtra("KEY_FLAG", 8196);// 界面标志
            startActivityForResult(intent, 4230);
            break;
        case R.id.item_space2_praise:
            intent = new Intent(getActivity(), SpaceLevel2Activity.class);
            intent.putExtra("KEY_USERID", userView.getUserId());// 传递用户的id
            intent.putExtra("KEY_IS_USERSELF", false);// 他人空间
            intent.putExtra("KEY_FLAG", 8197);// 界面标志
            startActivityForResult(intent, 4228);
            break;
        case R.id.space_topbar_left:
            getActivity().onBackPressed();
            break;
        case R.id.space_topbar_right:
            // The more popup is created on first use and reused later. It is shown at 20dp/70dp
            // from the top-right and is not shown again while already visible.
            if (morePopup == null) {
                morePopup = DialogUtils.getPopubMore(this);
                morePopup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, UIUtils.dip2px(20), UIUtils.dip2px(70));
            } else if (!morePopup.isShowing())
                morePopup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, UIUtils.dip2px(20), UIUtils.dip2px(70));
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onBackPress() {
        return super.onBackPress();
    }

    public void refreshUserInfo(UserView data) {
        // A user status of 1 shows the blocked popup and stops here. Its button listener does
        // nothing, so dismissing the popup, which finishes the activity, is the only way out.
        if (data != null && data.getUserStatus() == 1) {
            // 违规者
            if (forbidPopup == null) {
                forbidPopup = DialogUtils.getPopubForbid(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
                forbidPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        getActivity().finish();
                    }
                });
                forbidPopup.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
            } else if (!forbidPopup.isShowing())
                forbidPopup.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        } else {
            // With no userView yet, this is the first load and goes through onLoadFinish. Later
            // reloads, such as those from onActivityResult, refill the existing views through
            // onForceFreshUserinfo.
            if (userView == null)
                onLoadFinish(data);
            else
                onForceFreshUserinfo(data);
        }
    }

    public void onForceFreshUserinfo(UserView userView) {
        // Replaces the shared record before refilling, so handlers and receivers read the new
        // state.
        this.userView = userView;
        fillUserInfo();
    }

    public void onGetUserInfoServerError() {
        LogUtil.e(TAG, "onGetUserInfoServerError");
        // 如果获取用户首页数据有错误直接走错误页面
        onLoadFinish(null);
    }

    public void onUpdateUserSignFail() {
        UIUtils.showToastSafe("签名修改失败");
    }

    public void onUpdateUserSignSuccess() {
        UIUtils.showToastSafe("签名修改成功");
    }

    public void onSayHiFail() {

    }

    public void onSayHiSuccess() {
        // Result codes: say-hi alone gives 4374, like alone gives 4375, and both in either order
        // give 4376, because each callback checks the other's flag.
        if (collectSucceeded) {
            getActivity().setResult(4376);
        } else {
            getActivity().setResult(4374);
        }
        sayHiSent = true;
        UIUtils.showToastSafe("打招呼成功");

    }

    public void onSendMsgSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe( "邀请成功");
    }

    public void onSendMsgFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe( "邀请失败");
    }

    public void onCollectSuccess() {
        // Returns early when the fragment is detached; the toast and the flag are then skipped as
        // well.
        if (getActivity() == null)
            return;
        if (sayHiSent) {
            getActivity().setResult(4376);
        } else
            getActivity().setResult(4375);
        UIUtils.showToastSafe("喜欢成功");
        collectSucceeded = true;
    }

    public void onCollectFail() {
        UIUtils.showToastSafe("喜欢失败");
    }

    @Override
    public void onSoftDisplay() {
        LogUtil.e(TAG, "onSoftDisplay");
    }

    @Override
    public void onSoftHide() {
        LogUtil.e(TAG, "onSoftHide");
    }

    @Override
    public void onReport(int reason) {
        // The progress dialog shown here is closed by onReportSuccess or onReportFail.
        DialogUtils.showProgressFragment(null, getFragmentManager());
        spaceModel.report(reason, userView.getUserId(), userView.getNickName());
    }

    public void onReportFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("举报失败");
    }

    public void onReportSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("举报成功");
    }

    public void onPullblackFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("拉黑失败");
    }

    public void onPullblackSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("已拉黑");
    }

    @Override
    public void pullBlack() {

    }

    /**
     * 举报动作
     */
    @Override
    public void clickReport() {
        // The report popup is created once, centred on the top bar, and not shown again while
        // already visible.
        if (reportPopup == null) {
            reportPopup = DialogUtils.getPopubReport(this);
            reportPopup.showAtLocation(topBar, Gravity.CENTER, 0, 0);
        } else if (!reportPopup.isShowing())
            reportPopup.showAtLocation(topBar, Gravity.CENTER, 0, 0);
    }

    public void refreshUserReceiveGiftView(List<UserReceiveGiftView> userReceiveGiftViewList, int totalCount) {
        // An empty or null list returns early, so the placeholder or the previous gifts stay on
        // screen.
        if (userReceiveGiftViewList == null || userReceiveGiftViewList.size() == 0) {
            return;
        }
        // initGiftView does nothing once the adapter exists; it only matters if this call arrives
        // before fillUserInfo.
        if (!isSameSex) {// 同性别下没有礼物墙
            initGiftView();
        }
        LogUtil.e(TAG, "获取对方礼物userReceiveGiftViewList》》》》" + userReceiveGiftViewList + " isSame ::: "
                + isSameSex);
        if (userReceiveGiftViewList != null && giftAdapter != null) {// 对方的礼物
            if (giftAdapter.getDataCount() > 0)
                giftAdapter.clear();// 清空

            // Keeps at most three gifts, positions 0 to 2; for example, five gifts show the first
            // three.
            int position = 0;
            for (UserReceiveGiftView userReceiveGiftView : userReceiveGiftViewList) {
                if (position > 2)
                    break;
                giftAdapter.addItem(position, userReceiveGiftView);
                position++;
            }
            giftAdapter.notifyDataSetChanged();
        }
    }

    public void onGetUserReceiveGiftViewFail() {
        LogUtil.e(TAG, "获取对方礼物异常");
    }

    public void refreshGetMedalList(GetMedalListResponse medalListResponse) {
        // An empty result hides the list and shows the hint instead.
        List<MedalView> medalViews = MedalUtils.caculate1(medalListResponse);
        if (CollectionUtils.hasData(medalViews)) {
            binding.spacePraiseRecycleview.setVisibility(View.VISIBLE);
            binding.medalHint.setVisibility(View.GONE);
            LinearLayoutManager layoutmanager=new LinearLayoutManager(UIUtils.getContext());
            layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.spacePraiseRecycleview.setLayoutManager(layoutmanager);
            PraiseRecycleViewLinearAdapter adapter=new PraiseRecycleViewLinearAdapter(medalViews);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a medal simulates a click on the medal row, which opens the medal
                    // page.
                    binding.llMedal.performClick();
                }
            });
            binding.spacePraiseRecycleview.setAdapter(adapter);
        } else {
            binding.spacePraiseRecycleview.setVisibility(View.GONE);
            binding.medalHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // photoAdapter is null until fillUserInfo runs, hence the null checks in onStart and
        // onPause.
        if (photoAdapter != null)
            photoAdapter.onActivityOnRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (photoAdapter != null)
            photoAdapter.onActivityOnPause();
    }



    @Override
    public void payIntercepte(int interceptType) {
        // Types 1 and 2 both open the chat; any other type only shows an error toast.
        switch (interceptType) {
        case 1:
        case 2:
            openChat();
            break;
        default:
            UIUtils.showToastSafe("服务器错误～～");
            break;
        }
    }

    /**
     * 打开聊天
     */
    private void openChat() {
        if (userView != null) {
            MessageInboxBean messageInboxBean = new MessageInboxBean();
            messageInboxBean.setReceiveId(userView.getUserId());
            messageInboxBean.setReceiveIcon(userView.getUserIcon());
            messageInboxBean.setNickName(userView.getNickName());
            // Builds the inbox entry from the shown user with shadow flag 0 and opens the chat
            // with mode 0.
            messageInboxBean.setIsShadowShow(0);
            IntentUtils.toChat(getActivity(), messageInboxBean, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registrations made in onActivityCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(praiseReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pairReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The barrage runs only while the fragment is visible. It restarts with the fast gap when
        // shown and stops when hidden; a null view is ignored.
        if (this.barrageView != null)
            if (!hidden) {
                this.barrageView.start(BarrageView.BARRAGE_GAP_FAST_DURATION);
            } else {
                this.barrageView.stop();
            }
    }

    public void onPutsubtitleSuccess() {
        // Both subtitle callbacks close the progress dialog before showing a toast.
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("发送成功");
    }

    public void onPutsubtitleFail() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("发送失败");
    }

    /*************************************************************
     * 扩展接口回调处理
     *************************************************************/
    public void onExtendUserInfoFail() {
        // On failure the interest list is hidden and its hint is shown.
        binding.interest.setVisibility(View.GONE);
        binding.interestHint.setVisibility(View.VISIBLE);
    }

    public void onExtendUserInfoSuccess(ExtendUserInfoResponse extendUserInfoResponse) {
        // The response is assumed non-null; an empty interest list behaves like a failure.
        List<Interest> interestList=  extendUserInfoResponse.getUserInterestList();
        if(CollectionUtils.hasData(interestList)){
            binding.interest.setVisibility(View.VISIBLE);
            binding.interestHint.setVisibility(View.GONE);
            InterestTagAdapter adapter=new InterestTagAdapter(UIUtils.getContext(),null,interestList);
            binding.interest.setAdapter(adapter);
        }else{
            binding.interest.setVisibility(View.GONE);
            binding.interestHint.setVisibility(View.VISIBLE);
        }
    }

    public void bindPlayView(String audioPath, long audioTimeLength) {
        try {
            // Shows the player, hides the hint and labels the length with a trailing quote, so 12
            // shows as 12". The click listener returns false, and any exception during setup is
            // caught and reported with a toast.
            if (binding.llVoice != null) {
                binding.itemChatMsgLl.setVisibility(View.VISIBLE);
                binding.voiceHint.setVisibility(View.GONE);
                binding.voiceTimes.setText(audioTimeLength+"\"");
                PlayViewHelper.setPlayView(binding.itemChatMsgLl, binding.playState, audioPath, R.anim.playing_sign, R.drawable.voicce,
                        mediaPlayUtils, new PlayViewHelper.PlayClickListener() {
                    @Override
                    public boolean onClick(View v) {
                            return false;
                        }
                    });

            }
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast("播放错误");
        }
    }

    //notes
    public void onGetUserNotesFail() {
       // On failure the hint replaces the note preview.
       binding.notesHint.setVisibility(View.VISIBLE);
       binding.notesContent.setVisibility(View.GONE);
    }

    public void onGetUserNotesSuccess(List<UserNotesView> userNotesViews) {
        // Only the first note is previewed, with its first photo and its text. An empty list
        // leaves both views as they were.
        if (CollectionUtils.hasData(userNotesViews)) {
            binding.notesContent.setVisibility(View.VISIBLE);
            binding.notesHint.setVisibility(View.GONE);
            UserNotesView userNotesView=userNotesViews.get(0);
            ImageLoader.load(binding.notesPic, userNotesView.getFirstPhoto(), R.drawable.m_cover);
            binding.notesText.setText(userNotesView.getNotesContent());
        }
    }

    public void onGetUserAudioFail() {
        binding.voiceHint.setVisibility(View.VISIBLE);
        binding.itemChatMsgLl.setVisibility(View.GONE);
    }

    public void onGetUserAudioSuccess(GetUserAudioSignResponse userAudioSignResponse) {
        // Passes the audio path and length to bindPlayView.
        bindPlayView(userAudioSignResponse.getAudioPath(),userAudioSignResponse.getTime());
    }

    public void onGetusersubtitleFail() {

    }

    public void onGetusersubtitleSuccess(GetUserSubtitleResponse getUserSubtitleResponse) {
    }

    public void onGetPraiseListSuccess(GetPraiseResponse getPraiseResponse) {
        // Title and list are shown only when praises exist; otherwise their visibility is left
        // unchanged.
        if (CollectionUtils.hasData(getPraiseResponse.getPraiseViewList())) {
            binding.praiseTitle.setVisibility(View.VISIBLE);
            binding.praiselist.setVisibility(View.VISIBLE);
            PraiseAdapter adapter=new PraiseAdapter();
            adapter.setData(getPraiseResponse.getPraiseViewList());
            binding.praiselist.setAdapter(adapter);
        }

    }

    public void onGetPraiseListFail() {

    }

    public void onGetUserVideoSuccess(GetUserVideoResponse getUserVideoResponse) {
        if (CollectionUtils.hasData(getUserVideoResponse.getVedios())) {
            // Adds only the first video to the gallery adapter, which must already exist from
            // fillUserInfo.
            photoAdapter.addVideoItem(getUserVideoResponse.getVedios().get(0));
        }
    }

    public void onGetUserVideoFail() {


    }
}
