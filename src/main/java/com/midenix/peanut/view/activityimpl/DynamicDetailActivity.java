/*
 * Shows one post, identified by the id in the launching intent. It asks DynamicDetailViewModel to
 * load the post, then fills in the author details, the counters and one media holder chosen by the
 * post type. Below the post, a ViewPager holds two fragments, the author's other posts and the
 * author's space, switched by two tabs that share a sliding indicator. The activity has two
 * layouts: a message-preview mode picked by FROM_MSG_DYNAMIC, which shows container2 until tapped,
 * and the normal detail mode, which uses container. dynamicContent stays null until the load
 * succeeds, so click handling and the like, chat and gift paths all depend on that load having
 * finished first. The bottom bar is created lazily by getUserInfoSuccess, which SpaceFragment
 * triggers, so it may appear before or after the post data.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.PreferenceUtil;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.databinding.ADynamicDetailBinding;
import com.midenix.peanut.event.InterestSayhiEvent;
import com.midenix.peanut.event.PraiseEvent;
import com.midenix.peanut.event.SendGiftPhotoFromDetailEvent;
import com.midenix.peanut.model.bean.UserDatas;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetDynamicResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.ChatUtils;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.GetUserInfoSuccess;
import com.midenix.peanut.view.custome.PayMeetDialog;
import com.midenix.peanut.view.fragmentimpl.OthersDynamicsFragment;
import com.midenix.peanut.view.fragmentimpl.SpaceFragment;
import com.midenix.peanut.view.holder.DynamicDetailAudioHolder;
import com.midenix.peanut.view.holder.DynamicDetailImageHolder;
import com.midenix.peanut.view.holder.DynamicDetailVideoHolder;
import com.midenix.peanut.view.holder.SpaceBottomBarHolder;
import com.midenix.peanut.view.holder.SpaceInterestGuideHolder;
import com.midenix.peanut.view.holder.SpaceOtherHeaderHolder;
import com.midenix.peanut.view.widget.AutoScrollView;
import com.midenix.peanut.viewModel.DynamicDetailViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 话题详情页
 */

public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener, GetUserInfoSuccess,SpaceInterestGuideHolder.InterestSayhiGuideListener, SpaceOtherHeaderHolder.FollowCallback {
    /**
     * Used both as the intent extra key and as the value compared against it, so a caller enables
     * message-preview mode by putting this string under this same key.
     */
    public static String FROM_MSG_DYNAMIC = "from_msg_dynamic";
    /**
     * True once the post is liked, either as reported by the server or after a tap; a second tap
     * on the like button is ignored while it is true.
     */
    boolean liked;
    ADynamicDetailBinding binding;
    private DynamicDetailViewModel viewModel;
    private DynamicDetailVideoHolder videoHolder;
    private DynamicDetailAudioHolder audioHolder;
    private DynamicDetailImageHolder imageHolder;
    private UserView userView;
    private String lookUserId;
    /**
     * A value of 0 means the intent carried no post id, and onCreate closes the screen in that
     * case.
     */
    private long dynamicId;
    private int position;
    private SpaceBottomBarHolder bottomBarHolder;
    private int lookUserSex;
    private String lookUserIcon;
    private int topicId;
    private String fromMsg;
    /**
     * Null until the load succeeds; handlers that read it must run after that.
     */
    GetDynamicResponse.ContentBean dynamicContent;
    private SpaceFragment spaceFragment;
    private List<Fragment> fragments;
    /**
     * Set in onResume and cleared in onPause, so the delayed hint scroll only runs while the
     * screen is in front.
     */
    boolean resumed = false;
    /**
     * Set when the space page opened with request code 4231 returns, and consumed once in the next
     * onStart to recheck the follow state.
     */
    boolean pendingAttentionCheck;
    /**
     * Index of the last selected tab, used as the start position of the indicator animation.
     */
    int currentPage;
    /**
     * Allows one scroll-to-bottom report per visit to the bottom; reaching the top again re-arms
     * it.
     */
    boolean scrollReportEnabled=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ADynamicDetailBinding) bindView(R.layout.a_dynamic_detail);
        EventBus.getDefault().register(this);
        // A missing extra falls back to 0 for numbers and to null for strings.
        position = getIntent().getIntExtra("dynamic_position", 0);
        dynamicId = getIntent().getLongExtra("KEY_CID", 0l);
        lookUserId = getIntent().getStringExtra("KEY_USERID");
        lookUserSex = getIntent().getIntExtra("KEY_SPACE_SEX", 0);
        lookUserIcon = getIntent().getStringExtra("KEY_LOOKUSERICON");
        topicId = getIntent().getIntExtra("topicId", 0);
        // The return is needed because finish() does not stop the rest of onCreate, which would
        // otherwise build fragments for a post that does not exist. EventBus is already registered
        // at this point, and onDestroy still unregisters it.
        if (0l == dynamicId) {
            UIUtils.showToast("未发现话题");
            finish();
            return;
        }

        fromMsg = getIntent().getStringExtra(FROM_MSG_DYNAMIC);
        // Message-preview mode hides the full layout and shows only the preview container until
        // the user taps it.
        if (FROM_MSG_DYNAMIC.equals(fromMsg)) {
            binding.layout.setVisibility(View.INVISIBLE);
            binding.rlDynamicMsgContanier.setVisibility(View.VISIBLE);
        } else {
            binding.layout.setVisibility(View.VISIBLE);
            binding.rlDynamicMsgContanier.setVisibility(View.INVISIBLE);
        }
        viewModel = new DynamicDetailViewModel(this);
        // The request is sent before the pager and fragments are built, and its result fills the
        // views later.
        viewModel.getDynamic(dynamicId);
        // Both media containers get a height equal to the screen width, which makes them square.
        ViewGroup.LayoutParams params = binding.container.getLayoutParams();
        params.height = UIUtils.getScreenWidth();
        binding.container.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = binding.container2.getLayoutParams();
        params2.height = UIUtils.getScreenWidth();
        binding.container2.setLayoutParams(params2);
        binding.navigation.setLeftBtnOnClickListener(new NavLeftBtnOnClickListener() {
            @Override
            public void OnClick() {
                onBackPressed();
            }
        });

        binding.likeAction.setOnClickListener(this);

        binding.userIcon.setOnClickListener(this);
        binding.rlDynamicMsgContanier.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //需要进详情页
                binding.layout.setVisibility(View.VISIBLE);
                binding.rlDynamicMsgContanier.setVisibility(View.INVISIBLE);
                //关闭评论
                if (bottomBarHolder != null) {
                    bottomBarHolder.closeTipsRight();
                    //拉起键盘
                    bottomBarHolder.clarity();
                    bottomBarHolder.dynamicMsg = true;
                }
                // Clearing fromMsg makes every later check take the normal-detail branch, for
                // example where the media holder is added if the post arrives after this tap.
                fromMsg = "";
            }
        });
        binding.shortcut.setOnClickListener(this);

        // Order matters: index 0 is the posts list and index 1 is the space, matching the tab
        // indices used in onClick and onPageSelected.
        fragments = new ArrayList<>();
        spaceFragment = new SpaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_LOOKUSERID", lookUserId);
        bundle.putInt("key_from", getIntent().getIntExtra("key_from", 0));
        bundle.putInt("FLAG_FOMR_PAGE", 1);
        bundle.putBoolean("FLAG_IS_HIDE_NAVIGATIONBAR", true);
        bundle.putBoolean("FLAG_IS_HIDE_BOTTOMBAR", true);
        spaceFragment.setArguments(bundle);
        spaceFragment.setFollowCallBack(this);
        spaceFragment.setGetUserInfoSuccess(this);

        OthersDynamicsFragment dynamicsFragment = new OthersDynamicsFragment();
        Bundle b = new Bundle();
        b.putString("Uid", lookUserId);
        b.putString("UserIcon", lookUserIcon);
        // Compares the current user's sex with the viewed user's sex; a missing KEY_SPACE_SEX
        // extra is treated as 0.
        b.putBoolean("isSameSex", MyApplication.getInstance().getUserView().getSex() == lookUserSex);
        b.putBoolean("FLAG_IS_REFRESHABLE", false);
        b.putBoolean("FLAG_IS_HIDE_NAVIGATIONBAR", true);
        b.putBoolean("FLAG_IS_INVITATION", true);
        b.putString("FLAG_DETAIL_DYNAMIC_ID", "" + dynamicId);

        dynamicsFragment.setArguments(b);
        fragments.add(dynamicsFragment);
        fragments.add(spaceFragment);
        ViewGroup.LayoutParams lp = binding.viewpager.getLayoutParams();
        // The pager fills the screen height minus 171dp of fixed chrome above and below it.
        lp.height = UIUtils.getScreenHeight() - UIUtils.dip2px(147 + 24);
        binding.viewpager.setLayoutParams(lp);
        binding.viewpager.setAdapter(new DynamicDetailPagerAdapter(getSupportFragmentManager()));
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                // Each tab is half the screen wide, so the indicator moves by half the width per
                // page. For example, on a 1080px screen a move from page 0 to page 1 animates x
                // from 0 to 540. currentPage is updated only after the animation is built, so the
                // start point uses the old page.
                TranslateAnimation translateAnimation = new TranslateAnimation((UIUtils.getScreenWidth() / 2) * currentPage,
                        (UIUtils.getScreenWidth() / 2) * position, 0, 0);
                translateAnimation.setDuration(300);
                // Keeps the indicator at its end position after the animation, because the view's
                // layout position itself is not changed.
                translateAnimation.setFillAfter(true);
                currentPage = position;
                binding.line.startAnimation(translateAnimation);
                switch (position) {
                    case 0:
                    	//统计上报
                    	UmsAgentManager.DeclineInDynamic();
                        binding.tvDynamic.setTextColor(UIUtils.getColor(R.color.C14));
                        binding.tvSpace.setTextColor(UIUtils.getColor(R.color.C6));
                        break;
                    case 1:
                    	//统计上报
                    	UmsAgentManager.DeclineInSpace();
                        binding.tvDynamic.setTextColor(UIUtils.getColor(R.color.C6));
                        binding.tvSpace.setTextColor(UIUtils.getColor(R.color.C14));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        binding.viewpager.setOffscreenPageLimit(2);
        // Both fragments receive the outer scroll view so they can coordinate their own scrolling
        // with it.
        spaceFragment.setParentScroll(binding.scroll);
        dynamicsFragment.setParentScroll(binding.scroll);
        binding.tvSpace.setOnClickListener(this);
        binding.tvDynamic.setOnClickListener(this);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) binding.line.getLayoutParams();
        // Centres the 24dp indicator inside the first half of the screen: (W/2 - 24dp)/2. For
        // example, with W=1080 and 24dp=72px the left margin is (540-72)/2 = 234px.
        params3.setMargins(((UIUtils.getScreenWidth() / 2) - UIUtils.dip2px(24)) / 2, UIUtils.dip2px(6), 0, 0);
        binding.line.setLayoutParams(params3);

        // A one-time hint per user that scrolls halfway down after 2 seconds. The flag is saved
        // only when the scroll actually runs, so if the screen was paused the hint is tried again
        // on a later visit.
        if (!SharePreferenceUtil.getBoolean(MyApplication.getInstance().getUserView().getUserId() + "IS_SCROLLED", false)) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (resumed) {
                        binding.scroll.smoothScrollTo(0, UIUtils.getScreenHeight() / 2);
                        SharePreferenceUtil.saveBoolean(MyApplication.getInstance().getUserView().getUserId() + "IS_SCROLLED", true);
                    }

                }
            }, 2000);
        }

        binding.scroll.setListener(new AutoScrollView.ScrollToListener() {
            @Override
            public void onScrollToTop() {
                scrollReportEnabled=true;
            }

            @Override
            public void onScrollToBottom() {
                // Reports which tab is showing the first time the bottom is reached. Further
                // reports wait until onScrollToTop resets the flag.
                if (scrollReportEnabled){
                    //统计上报
                    if (binding.viewpager.getCurrentItem()==0) {
                    	UmsAgentManager.DeclineInDynamic();
					}else if (binding.viewpager.getCurrentItem()==1) {
						UmsAgentManager.DeclineInSpace();
					}
                    scrollReportEnabled = false;
                }
            }
        });
    }


    public void showPhotoGuide() {
        // Requires dynamicContent to be loaded. Posts with no image list or exactly one image get
        // no swipe guide; an empty list still passes this check.
        if (dynamicContent.getImages() == null || dynamicContent.getImages().size() == 1) {
            return;
        }
        // The flag is saved before the guide is shown, so the guide appears at most once per
        // install, whatever happens to the view.
        if (PreferenceUtil.getBoolean("show_photo_guide")) {
            return;
        }
        PreferenceUtil.saveBoolean("show_photo_guide", true);
        binding.photoGuide.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) binding.photoGuideIcon.getLayoutParams();
        // Positions the guide icon relative to the square media area: half the screen width plus
        // 101dp from the top, and 28dp from the right.
        param.setMargins(0, UIUtils.getScreenWidth() / 2 + UIUtils.dip2px(101), UIUtils.dip2px(28), 0);
        binding.photoGuideIcon.setLayoutParams(param);
        binding.photoGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.photoGuide.setVisibility(View.GONE);
            }
        });
    }

    public void onGetDynamicFail() {
        DialogUtils.closeProgressFragment();
    }

    public void onGetDynamicSuccess(GetDynamicResponse getDynamicResponse) {
        DialogUtils.closeProgressFragment();
        GetDynamicResponse.ContentBean result = getDynamicResponse.getContent();
        int isShowFirstFollow = getDynamicResponse.isShowFirstFollow;
        int isShowFollowGetBei = getDynamicResponse.isShowFollowGetBei;
        // Assigned first so that showPhotoGuide, click handlers and later callbacks all see the
        // loaded post.
        this.dynamicContent = result;
        // The bottom bar may already exist if the user info arrived first; it was then built with
        // the intent's topic id, so it is corrected here.
        if (bottomBarHolder != null) {
            bottomBarHolder.setTopicId(result.getTopicId());
        }
        // This local shadows the field. It is filled here and stored into the field only at the
        // end of the user-info section.
        UserView userView = new UserView();
        userView.isShowFirstFollow = isShowFirstFollow;
        userView.isShowFollowGetBei= isShowFollowGetBei;

        if (result.getUserInfo() != null) {
            // Sex 0 shows the boy icon; any other value shows the girl icon.
            if (result.getUserInfo().getSex() == 0) {
                binding.sexIcon.setImageResource(R.drawable.icon_boy_d);
            } else {
                binding.sexIcon.setImageResource(R.drawable.icon_girl_d);
            }
            userView.setSex(result.getUserInfo().getSex());
            userView.setUserIcon(result.getUserInfo().getUserIcon());
            userView.setNickName(result.getUserInfo().getNickName());
            userView.setUserId(result.getUserId() + "");
            userView.setWishGift(result.getUserInfo().getWishGift());
            ImageLoader.loadCircle(binding.userIcon, result.getUserInfo().getUserIcon());
            binding.nickname.setText(result.getUserInfo().getNickName());
            binding.age.setText(result.getUserInfo().getAge() + "岁");
            binding.location.setText(result.getUserInfo().getCity());
            binding.purpose.setText("想找人一起" + result.getUserInfo().getPurpose());
            // Only a liked post changes the heart image here; otherwise the layout's default image
            // stays.
            liked = (result.getIsLike() == 1) ? true : false;
            if (liked) {
                ViewGroup.LayoutParams params = binding.like.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.like.setLayoutParams(params);
                binding.like.setImageResource(R.drawable.dd_prise_pre);
                binding.likeNumber.setText((dynamicContent.getLikeCount()) + "");
            }
        }
        // Runs even when userInfo is null, so the user id and message privilege are always set
        // from the post itself.
        userView.setUserId(dynamicContent.getUserId() + "");
        userView.setMsgPrivilege(dynamicContent.getMsgPrivilege());
        this.userView = userView;
        binding.views.setText(result.getReadCount() + "");
        binding.likeNumber.setText(result.getLikeCount() + "");
        binding.time.setText(TimeUtil.activeTime2(result.getCreateTime()));
        // Type 1 is video, 2 images, 3 audio and 8 images that may be locked; any other type adds
        // no media view. Adding at index 0 places the holder beneath any existing children of the
        // container.
        switch (result.getType()) {
            case 1:
                videoHolder = new DynamicDetailVideoHolder();
                videoHolder.setData(result.getVideo());
                if (FROM_MSG_DYNAMIC.equals(fromMsg)) {
                    binding.container2.addView(videoHolder.getRootView(), 0);
                } else {
                    binding.container.addView(videoHolder.getRootView(), 0);
                }
                break;
            case 2:
                showPhotoGuide();
                imageHolder = new DynamicDetailImageHolder(DynamicDetailActivity.this, 2);
                imageHolder.setData(dynamicContent);
                if (FROM_MSG_DYNAMIC.equals(fromMsg)) {
                    // In preview mode image taps are disabled, so the first tap reaches the
                    // preview container instead.
                    imageHolder.enableOnClick = false;
                    binding.container2.addView(imageHolder.getRootView(), 0);
                } else {
                    binding.container.addView(imageHolder.getRootView(), 0);
                }
                break;
            case 3:
                audioHolder = new DynamicDetailAudioHolder();
                audioHolder.setData(dynamicContent.getAudio());
                audioHolder.setUserIcon(dynamicContent.getBgImg());
                if (FROM_MSG_DYNAMIC.equals(fromMsg)) {
                    binding.container2.addView(audioHolder.getRootView(), 0);
                } else {
                    binding.container.addView(audioHolder.getRootView(), 0);
                }
                break;
            case 8:

                // Locked posts use holder mode 8 with the owner id, guid and list position, while
                // unlocked ones use the plain mode 2. Both branches use a local holder, so the
                // imageHolder field stays null for type 8.
                if (result.getLock() == Constants.LOCK_TYPE_LOCKED) {
                    DynamicDetailImageHolder imageHolder = new DynamicDetailImageHolder(DynamicDetailActivity.this, 8, result.getUserId() + "", result.getGuid() + "", position);
                    imageHolder.setData(result);
                    imageHolder.refreshView();
                    if (FROM_MSG_DYNAMIC.equals(fromMsg)) {
                        imageHolder.enableOnClick = false;
                        binding.container2.addView(imageHolder.getRootView(), 0);
                    } else {
                        binding.container.addView(imageHolder.getRootView(), 0);
                    }
                } else {
                    DynamicDetailImageHolder imageHolder = new DynamicDetailImageHolder(DynamicDetailActivity.this, 2);
                    imageHolder.setData(result);
                    imageHolder.refreshView();
                    if (FROM_MSG_DYNAMIC.equals(fromMsg)) {
                        imageHolder.enableOnClick = false;
                        binding.container2.addView(imageHolder.getRootView(), 0);
                    } else {
                        binding.container.addView(imageHolder.getRootView(), 0);
                        binding.container.invalidate();
                    }
                }
                break;
        }
        // The shown text is the topic name followed by the description, or by the tag when the
        // description is empty. For example, topic "A", description "" and tag "B" gives "AB".
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(result.getTopicName())) {
            builder.append(result.getTopicName());
        }
        if (!StringUtils.isEmpty(result.getContentDesc())) {
            builder.append(result.getContentDesc());
        } else if (!StringUtils.isEmpty(result.getTag())) {
            builder.append(result.getTag());
        }
        binding.contentText.setText(builder.toString());
    }

    /**
     * The balance read the last time the chat dialog opened; the dialog's button compares it with
     * the price of 2.
     */
    int beiCount=0;
    public void onGoudaCallback(boolean b) {
        DialogUtils.closeProgressFragment();
        if (b) {
            // Marking privilege 1 locally lets the next hello tap open the chat directly, without
            // showing the payment dialog again.
            dynamicContent.setMsgPrivilege(1);
            bottomBarHolder.refreshLetter(1);
            String userIcon = null;
            String nickname = null;
            if (dynamicContent.getUserInfo() != null) {
                userIcon = dynamicContent.getUserInfo().getUserIcon();
                nickname = dynamicContent.getUserInfo().getNickName();
            }
            // Opens the chat right after a successful paid request, tagged with "FLAG_GOUDA".
            IntentUtils.toChat(DynamicDetailActivity.this, dynamicContent.getUserId() + "", userIcon, nickname, "FLAG_GOUDA");
        } else {
            UIUtils.showToast("勾搭失败");
        }
    }

    //在暂停事件中不要执行耗时操作，因为该方法执行完，新activity的onResume中的方法才会执行！！
    @Override
    protected void onPause() {
        // Pauses playback when leaving the screen; resetting resumed also cancels the pending hint
        // scroll.
        if (videoHolder != null) {
            videoHolder.getVideoView().onActivityOnPause();
        }
        if (audioHolder != null) {
            audioHolder.pausePlay();
        }
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, the video view is given the pause notification again rather than resumed.
        if (videoHolder != null) {
            videoHolder.getVideoView().onActivityOnPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any tips the bottom bar shows once the screen is no longer visible.
        if (bottomBarHolder != null) {
            bottomBarHolder.closeTips();
            bottomBarHolder.closeTipsRight();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, which runs even when onCreate finishes early for
        // a missing id.
        EventBus.getDefault().unregister(this);
        if (audioHolder != null) {
            audioHolder.release();
        }
        if (bottomBarHolder != null) {
            bottomBarHolder.unregistEventBus();
        }
    }

    @Override
    public void onClick(View v) {
        // Every action needs the loaded post, so taps before the load completes are ignored.
        if (dynamicContent == null) return;
        switch (v.getId()) {
            case R.id.like_action:
                if (liked) {
                    return;
                }
                // The flag is set before the request, so repeated taps cannot send a second like.
                // The heart animation plays at once, and the counter and image change only in
                // onLikeDynamicCallback.
                liked = true;
                viewModel.likeDynamic(dynamicContent.getGuid(), dynamicContent.getTopicId());
                onLikeDynamicUI();
                break;
            case R.id.user_icon:
            case R.id.shortcut:
                // Request code 4231 makes onActivityResult schedule a follow-state recheck when
                // the space page returns.
                ToolsUtil.startSpaceActivity(dynamicContent.getUserId() + "", 4231, 2, DynamicDetailActivity.this);
                break;
            case R.id.tv_dynamic:
                binding.viewpager.setCurrentItem(0);
                break;
            case R.id.tv_space:
                binding.viewpager.setCurrentItem(1);
                break;
            case R.id.action:
                onHelloClick();
        }
    }

    public void onHelloClick() {
        if (dynamicContent != null) {
            // With privilege 1, chat opens directly. Otherwise a payment dialog offers one chat
            // for 2 coins.
            if (dynamicContent.getMsgPrivilege() == 1) {
                String userIcon = null;
                String nickname = null;
                if (dynamicContent.getUserInfo() != null) {
                    userIcon = dynamicContent.getUserInfo().getUserIcon();
                    nickname = dynamicContent.getUserInfo().getNickName();
                }
                IntentUtils.toChat(getApplication(), dynamicContent.getUserId() + "", userIcon, nickname, null);
            } else {
                // beiCount keeps its previous value when the user data or base info is missing.
                UserDatas mUserDatas = LogInPresenter.getUserDatas();
                if (mUserDatas != null && mUserDatas.getBaseInfo() != null) {
                    beiCount = mUserDatas.getBaseInfo().getBeibi();
                }
                PayMeetDialog payMeetDialog = PayMeetDialog.getInstance();
                payMeetDialog.setContent("使用" + 2 + "贝币获取畅聊机会");
                payMeetDialog.setBei(beiCount);
                payMeetDialog.settBtnText("畅聊一次");
                payMeetDialog.setListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // If the balance is below the price of 2, the pay page opens. Otherwise a
                        // progress dialog is shown and the request is sent, with viewModel passed
                        // to it.
                        if (2 >beiCount) {
                            IntentUtils.startPayH5Activity(DynamicDetailActivity.this, 1, null, null);
                        } else {
                            DialogUtils.showProgressFragment("", getSupportFragmentManager());
                            NetworkDataApi.sendGouda(dynamicContent.getUserId(), viewModel);
                        }
                    }
                });
                payMeetDialog.show(getSupportFragmentManager(), null);
                // Closes any progress dialog still open before the user chooses.
                DialogUtils.closeProgressFragment();
            }
        }
    }

    public void onLikeDynamicUI() {
        binding.heartLayout.playDefault();
    }


    public void onLikeDynamicCallback(boolean b) {
        if (b) {
            EventBus.getDefault().post(new PraiseEvent());
            // RESULT_OK tells the calling screen that a like was made here.
            setResult(RESULT_OK);
            ViewGroup.LayoutParams params = binding.like.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.like.setLayoutParams(params);
            binding.like.setImageResource(R.drawable.dd_prise_pre);
            // The loaded count predates this like, so one is added for display.
            binding.likeNumber.setText((dynamicContent.getLikeCount() + 1) + "");
            String imgUrl;
            // The like message needs the author loaded. Its preview image is the video's first
            // frame, the first photo, or the author icon when neither exists; audio, type 8 and
            // other types always use the icon.
            if (userView != null) {
                switch (dynamicContent.getType()) {
                    case 1:
                        if (dynamicContent.getVideo() != null) {
                            imgUrl = dynamicContent.getVideo().getFirstFramePath();
                        } else {
                            imgUrl = userView.getUserIcon();
                        }
                        break;
                    case 2:
                        if (CollectionUtils.hasData(dynamicContent.getImages())) {
                            imgUrl = dynamicContent.getImages().get(0);
                        } else {
                            imgUrl = userView.getUserIcon();
                        }
                        break;
                    case 3:
                        imgUrl = userView.getUserIcon();
                        break;
                    default:
                        imgUrl = userView.getUserIcon();
                        break;
                }
                ChatUtils.insertLikeMsg(1, userView.getUserId(), userView.getUserIcon(), imgUrl, dynamicContent.getGuid() + "", dynamicContent.getType() + "");
            }

        } else {
            UIUtils.showToast("响应失败");
        }
    }


    @Override
    public void onFollowSuccess(View view) {
    }


    /**
     * Serves the prebuilt fragment list built in onCreate.
     */
    final class DynamicDetailPagerAdapter extends FragmentPagerAdapter {
        public DynamicDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            // Returns 0 while the list is null.
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Subscribe
    public void onSendGift2PhotoSucess(SendGiftPhotoFromDetailEvent event) {
        // Only the local post's lock state changes; the media holder that is already shown is not
        // rebuilt here.
        dynamicContent.setLock(Constants.LOCK_TYPE_UNLOCK);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Clears the flag before the check, so the check runs once per return from the space page.
        if (pendingAttentionCheck) {
            pendingAttentionCheck = false;
            if (bottomBarHolder != null) {
                bottomBarHolder.checkAttention();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4231:
                pendingAttentionCheck = true;
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void getUserInfoSuccess(UserView userView) {
        // The bottom bar is built only on the first user-info callback, and later callbacks change
        // nothing. Before the dynamic has loaded, the topic id from the intent is used.
        if (bottomBarHolder == null) {
            // Sets the shared source value to 1 before the bar is created.
            Constants.SOURCE_TO_ATTENT = 1;
            bottomBarHolder = new SpaceBottomBarHolder();
            bottomBarHolder.setContext(this);
            bottomBarHolder.setTopicId(dynamicContent != null ? dynamicContent.getTopicId() : topicId);
            bottomBarHolder.setType(4);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            // The bar is attached to the layout only in normal mode; in preview mode it is created
            // but not added, and dynamicMsg is set to false.
            if (!FROM_MSG_DYNAMIC.equals(fromMsg)) {
                binding.layout.addView(bottomBarHolder.getRootView(), params);
                bottomBarHolder.dynamicMsg = true;
            } else if (FROM_MSG_DYNAMIC.equals(fromMsg)) {
                bottomBarHolder.dynamicMsg = false;
            }
            bottomBarHolder.setData(userView);
            // The rest applies only to a male current user viewing someone who has interests, has
            // not been hailed by interest and has no open message privilege.
            if(!ToolsUtil.isMan()||CollectionUtils.isEmpty(userView.getInterests())||userView.getIsInterestHail()==1||userView.getMsgPrivilege()==1){
                return;
            }
            String userId=MyApplication.getInstance().getUserView().getUserId();
            // Empty or unparsable stored text throws from parseLong, which the catch below
            // absorbs, so the guide steps are skipped.
            String time=SharePreferenceUtil.getString("KEY_REGIST_TIME"+userId,"");
            try{
                long t=Long.parseLong(time);
                // 注册两天内
                if((t+24*1000*60*60*2)>System.currentTimeMillis()){
                    // Per-user, per-day counter; the steps stop once it reaches 3. It is read here
                    // and not changed here.
                    int count=SharePreferenceUtil.getNum(userId+ TimeUtil.getRoughDate()+"SP_INTEREST_GUIDE_COUNT",0);
                    if(count>=3){
                        return;
                    }
                    // Once per user per day: the first time, the flag is saved, and later calls on
                    // the same day return at this check.
                    if(SharePreferenceUtil.getBoolean(userId+ TimeUtil.getRoughDate()+"SP_INTEREST_GUIDE_DYNAMIC",false)){
                        return;
                    }
                    SharePreferenceUtil.saveBoolean(userId+ TimeUtil.getRoughDate()+"SP_INTEREST_GUIDE_DYNAMIC",true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clearInterestGuide(){
    }

    @Subscribe
    public void onEventMainThread(InterestSayhiEvent interestSayhiEvent){
        // After an interest say-hi, marks the bar's say-hi state as 1 and rechecks the follow
        // state, provided the bar has been built.
        if(bottomBarHolder!=null){
            bottomBarHolder.refreshInterestSayhi(1);
            bottomBarHolder.checkAttention();
        }
    }
}
