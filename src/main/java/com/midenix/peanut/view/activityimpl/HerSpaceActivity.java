package com.midenix.peanut.view.activityimpl;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.birdslove.android.jni.ImageBlur;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.net.image.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.ViewPagerAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsDao;
import com.midenix.peanut.event.SayHelloEvent;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.UserDatas;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.ExtentInfoResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.fragmentimpl.HerInfoFragmentNew;
import com.midenix.peanut.view.fragmentimpl.HerStoryFragmentNew;
import com.midenix.peanut.view.fragmentimpl.ObservableRecyclerFragment;
import com.midenix.peanut.view.fragmentimpl.SayHelloFragment;
import com.midenix.peanut.view.observablerecyclerView.ObservableRecyclerView;
import com.midenix.peanut.view.observablerecyclerView.ScrollUtils;
import com.midenix.peanut.view.observablerecyclerView.Scrollable;
import com.midenix.peanut.view.widget.AttentionLayout;
import com.midenix.peanut.view.widget.IndicatorTab;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.PullZoomRecyclerView;
import com.midenix.peanut.view.widget.UserInfoHeaderLayout;
import com.midenix.peanut.viewModel.SpaceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Profile screen for another user, opened with "KEY_USERID". A collapsing header sits over two
 * ViewPager pages (story and info), and the screen offers follow/unfollow and a greeting/chat
 * entry. The bottom home tabs are shown only when ToolsUtil.isYuanquan() is true.
 */
public class HerSpaceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are computed once, when the class loads. headerH is the scroll distance over which the
     * header fully collapses.
     */
    public static int headerH = UIUtils.dip2px(188);
    public static int tabH = UIUtils.dip2px(44);
    HerInfoFragmentNew infoFragment;
    UserView userView;
    String userId;
    UserDatas userDatas;
    private View overlayView; //透明遮罩层
    private View tabLayout;   //tab布局
    private View headerContainer;
    private Button uploadPortraitButton;
    private TextView titleText;
    private List<String> topicContents;
    private LinearLayout bottomLayout;
    private LinearLayout homeTab1;
    private LinearLayout homeTab2;
    private LinearLayout homeTab3;
    private LinearLayout homeTab4;
    private LinearLayout homeTab5;
    private boolean currentUserIsMale;
    private UserView currentUserView;
    private TextView unreadMsgText;
    ImageView blurImage;
    SharedPreferences sayHelloPrefs;
    SharedPreferences.Editor sayHelloPrefsEditor;
    private IndicatorTab indicatorTab;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private HerStoryFragmentNew storyFragment;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private int helloState = 0;
    private boolean sayHelloPending;
    /**
     * The Handler is created while the activity is constructed, so onChange is delivered on that
     * thread. Any insert or update on the ContactsDao URIs triggers a recount of unread messages.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        public final void onChange(boolean selfChange) {
            LogUtil.i(TAG, "the contract data is changed ...");
            updateUnreadCount();
        }
    };
    UserInfoHeaderLayout headerInfoLayout;
    AttentionLayout attentionLayout;
    private View letterLayout;
    NavigationBar navigationBar;

    private void updateUnreadCount() {
        ContactsDao.statisticsUnreadCountInbackground(new ContactsDao.Callback() {
            public final void onResultCallback(int count) {
                // A zero or negative count hides the badge.
                if (count <= 0) {
                    unreadMsgText.setVisibility(View.GONE);
                } else {
                    unreadMsgText.setVisibility(View.VISIBLE);
                    // Counts above 99 show "N" instead of the number, so the badge stays short.
                    if (count > 99) {
                        unreadMsgText.setText("N");
                    } else {
                        unreadMsgText.setText(String.valueOf(count));
                    }
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ToolsUtil.isYuanquan()) {
            setContentView(R.layout.a_her_space);
        } else {
            setContentView(R.layout.a_her_space_lasq);
        }
        sayHelloPrefs = getSharedPreferences("sayHello", MODE_PRIVATE);
        sayHelloPrefsEditor = sayHelloPrefs.edit();
        try {
            navigationBar = ((NavigationBar) findViewById(R.id.navigation));
            titleText = navigationBar.getmCenterTitle();
            navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    finish();
                }
            });
            this.overlayView = findViewById(R.id.overlay);
            tabLayout = findViewById(R.id.tabLayout);
            headerContainer = findViewById(R.id.headerContainer);
            blurImage = (ImageView) findViewById(R.id.blur);
            headerInfoLayout = ((UserInfoHeaderLayout) findViewById(R.id.headerInfoLayout));
            headerInfoLayout.setCanUploadImage(false);
            TextView localTextView = this.headerInfoLayout.getSign();
            LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localTextView.getLayoutParams();
            localLayoutParams.bottomMargin = 0;
            localTextView.setLayoutParams(localLayoutParams);
            indicatorTab = ((IndicatorTab) findViewById(R.id.tabanim_tabs));
            viewPager = ((ViewPager) findViewById(R.id.viewpager));
            attentionLayout = ((AttentionLayout) findViewById(R.id.attentionLayout));
            letterLayout = findViewById(R.id.letter);
            // The greeting entry stays hidden until showSayHelloState runs with the profile
            // response.
            letterLayout.setVisibility(8 /*0x8*/);
            uploadPortraitButton = ((Button) findViewById(R.id.to_upload_portrait));
            uploadPortraitButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    IntentUtils.toUploadUserIcon(HerSpaceActivity.this, -1, HerSpaceActivity.this.userId);
                }
            });
            bottomLayout = (LinearLayout) findViewById(R.id.bottom);
            if (!ToolsUtil.isYuanquan()) {
                bottomLayout.setVisibility(8 /*0x8*/);
            }
            this.homeTab1 = ((LinearLayout) findViewById(R.id.home_tab1));
            this.homeTab2 = ((LinearLayout) findViewById(R.id.home_tab2));
            this.homeTab3 = ((LinearLayout) findViewById(R.id.home_tab3));
            this.homeTab4 = ((LinearLayout) findViewById(R.id.home_tab4));
            this.homeTab5 = ((LinearLayout) findViewById(R.id.home_tab5));
            homeTab1.setOnClickListener(this);
            homeTab2.setOnClickListener(this);
            homeTab3.setOnClickListener(this);
            homeTab4.setOnClickListener(this);
            homeTab5.setOnClickListener(this);
            this.unreadMsgText = ((TextView) findViewById(R.id.unread_msg_num));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        storyFragment = new HerStoryFragmentNew();
        infoFragment = new HerInfoFragmentNew();
        if (ToolsUtil.isYuanquan()) {
            viewPagerAdapter.addFrag(storyFragment, "视频动态");
        } else {
            viewPagerAdapter.addFrag(storyFragment, "故事");
        }
        viewPagerAdapter.addFrag(infoFragment, "资料");
        viewPager.setAdapter(viewPagerAdapter);
        indicatorTab.setupWithViewPager(viewPager);
        // In this build the info page (index 1) opens first instead of the story page.
        if (ToolsUtil.isYuanquan()) {
            viewPager.setCurrentItem(1);
        }
        handleIntent(getIntent());
        EventBus.getDefault().register(this);
        getContentResolver().registerContentObserver(ContactsDao.INSERT_URI, false, contentObserver);
        getContentResolver().registerContentObserver(ContactsDao.UPDATE_URI, false, contentObserver);
        updateUnreadCount();
        this.currentUserView = MyApplication.getInstance().getUserView();
        // currentUserIsMale becomes true only when sex == 0 (a man). Any other value counts as
        // not male.
        if (this.currentUserView.getSex() == 0) {
            currentUserIsMale = true;
        }
    }

    /**
     * This runs from onCreate and again from onNewIntent. Each run starts both requests again and
     * rebinds the follow click listener for the new userId.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            userDatas = LogInPresenter.getUserDatas();
            userId = intent.getStringExtra("KEY_USERID");
            topicContents = intent.getStringArrayListExtra("KEY_TOPICONTENT_LIST");
            getIntent().getParcelableExtra("people");
            final String targetId = userId;

            SpaceModel.getOtherUserInfo(targetId, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String url, Object object) {
                    if (object instanceof GetUserInfoResponse) {
                        GetUserInfoResponse response = (GetUserInfoResponse) object;
                        UserView userView = response.getUserView();
                        if (userView != null) {
                            HerSpaceActivity.this.userView = userView;
                            if (!TextUtils.isEmpty(userView.getUserIcon())) {
                                String userIcon = userView.getUserIcon();
                                // A non-empty icon that does not start with "http" is treated as a
                                // local file path and decoded directly. Anything else goes through
                                // ImageLoader.
                                if (!TextUtils.isEmpty(userIcon) && !userIcon.startsWith("http")) {
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = BitmapFactory.decodeFile(userIcon);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } catch (OutOfMemoryError error) {
                                        error.printStackTrace();
                                    }
                                    blurHeaderImage(bitmap);
                                } else {
                                    ImageLoader.getInstance().displayImage(userIcon, blurImage, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            if (loadedImage != null) {
                                                blurHeaderImage(loadedImage);
                                            }
                                        }
                                    });
                                }
                            }

                            if (null != headerInfoLayout) {
                                headerInfoLayout.bindData(userView);
                            }
                            navigationBar.setmCenterTitle(userView.getNickName());
                            if (infoFragment != null) {
                                infoFragment.setUserView(userView);
                            }
                        }
                        // This runs whenever the response type matches, even when userView is
                        // null. Its argument is the server's message privilege, where 1 means a
                        // greeting was already sent.
                        showSayHelloState(response.getMsgPrivilege());
                    }
                    return super.onSuccess(url, object);
                }
            });

            NetworkDataApi.extendInfo(targetId, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String url, Object object) {
                    if (object != null && object instanceof ExtentInfoResponse) {
                        ExtentInfoResponse response = (ExtentInfoResponse) object;
                        List<Topic> topics = response.getTopics();
                        boolean isFollow = response.isFollow();
                        if (attentionLayout != null) {
                            attentionLayout.refresh(isFollow);
                        }
                        // The cached followingIds list mirrors the server's follow state. A null
                        // list is replaced with a new one and written back. The id is added at
                        // most once and removed only if present.
                        if (userDatas != null) {
                            List<String> list = userDatas.getFollowingIds();
                            if (list == null)
                                list = new ArrayList<>();
                            if (isFollow) {
                                if (!list.contains(targetId))
                                    list.add(targetId);
                            } else {
                                if (list.contains(targetId)) {
                                    list.remove(targetId);
                                }
                            }
                            userDatas.setFollowingIds(list);
                        }
                        if (infoFragment != null) {
                            infoFragment.setTopics(topics);
                        }
                    }
                    return super.onSuccess(url, object);
                }
            });

            final String followTargetId = userId;
            // The click handler expects the view's tag to hold a Boolean with the follow state
            // before the click. That value picks unfollow or follow and is handed to
            // FollowCallback.
            attentionLayout.getAttention().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean wasFollowed = (boolean) v.getTag();
                    FollowCallback callback = new FollowCallback((boolean) v.getTag());
                    if (wasFollowed) {
                        NetworkDataApi.unfollow(followTargetId, callback);
                    } else {
                        NetworkDataApi.follow(followTargetId, callback);
                    }
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tab1:
                IntentUtils.startHome(1, this);
                break;

            case R.id.home_tab2:
                IntentUtils.startHome(2, this);
                break;

            case R.id.home_tab3:
                IntentUtils.startHome(3, this);
                break;

            case R.id.home_tab4:
                IntentUtils.startHome(4, this);
                break;

            case R.id.home_tab5:
                IntentUtils.startHome(5, this);
                break;
        }
    }

    /**
     * helloState holds the greeting state from the profile's msgPrivilege. The value 1 means a
     * greeting was already sent, and the click then opens chat directly.
     */
    private void showSayHelloState(int msgPrivilege) {
        letterLayout.setVisibility(View.VISIBLE);
        helloState = msgPrivilege;
        TextView text = ((TextView) findViewById(R.id.tv_letter));
        if (helloState == 1) {
            if (ToolsUtil.isYuanquan()) {
                text.setText("已打招呼,去聊天");
            } else {
                text.setText("已勾搭,去聊天");
            }

        } else {
            if (ToolsUtil.isYuanquan()) {
                text.setText("打招呼");
            } else {
                text.setText("勾搭");
            }
        }

        letterLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UmsAgentManager.mySpaceHello();
                if (helloState == 1) {
                    if (userView != null) {
                        IntentUtils.toChat(HerSpaceActivity.this, userView.getUserId(), userView.getUserIcon(),
                                userView.getNickName(), "");
                    }

                } else {
                    UserView userView = MyApplication.getInstance().getUserView();
                    // A greeting is refused when both users report the same sex. If either user is
                    // unknown, the check is skipped and the dialog is attempted.
                    if ((HerSpaceActivity.this.userView != null)
                            && (userView != null)
                            && (HerSpaceActivity.this.userView.getSex() == userView.getSex())) {
                        UIUtils.showToast("同性之间不能聊天");
                    } else {
                        try {
                            // Integer.parseInt throws on a non-numeric or null userId. A null
                            // this.userView throws too. Both are caught here, so the dialog just
                            // does not appear.
                            new SayHelloFragment.Builder()
                                    .uid(Integer.parseInt(userId))
                                    .nickName(HerSpaceActivity.this.userView.getNickName())
                                    .userIcon(HerSpaceActivity.this.userView.getUserIcon())
                                    .fromTag(24)
                                    .isGril(currentUserIsMale)
                                    .show(HerSpaceActivity.this);
                            sayHelloPending = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * A null bitmap is ignored. The same bitmap object passed to blurBitMap with radius 22 is then
     * shown; the call's return value is not used.
     */
    private void blurHeaderImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageBlur.blurBitMap(bitmap, 22);
        blurImage.setImageBitmap(bitmap);
    }

    /**
     * Drives the collapsing header from the scroll of the visible page. Other pages are then moved
     * to the same offset so switching pages keeps the header in place.
     */
    public void onScrollChanged(int scrollY, Scrollable scrollable) {

        ObservableRecyclerFragment fragment = (ObservableRecyclerFragment) viewPagerAdapter.getItemAt(viewPager.getCurrentItem());
        if (fragment == null) {
            return;
        }

        View view = fragment.getView();
        if (view == null) {
            return;
        }
        PullZoomRecyclerView pullZoomRecyclerView = (PullZoomRecyclerView) view.findViewById(com.midenix.peanut.R.id.scroll);
        if (pullZoomRecyclerView == null) {
            return;
        }
        ObservableRecyclerView recyclerView = (ObservableRecyclerView) pullZoomRecyclerView.getRecyclerView();
        // Only the RecyclerView of the current page may move the header. Scroll events from
        // off-screen pages are dropped here.
        if (recyclerView == null || recyclerView != scrollable) {
            return;
        }

        // Scroll past headerH is ignored, so every value below stays within [0, headerH]. For
        // example, with headerH = 376 px (188 dp at density 2), scrollY 500 becomes 376.
        int headerScrollY = Math.min(scrollY, headerH);
        // Fade colors and title in with the scroll progress
        float alpha = headerH;
        // alpha is the collapse fraction in [0, 1]. For example, scrollY 188 with headerH 376
        // gives 0.5, and the navigation bar is then halfway from transparent to #e2373d.
        alpha = ScrollUtils.getFloat((float) headerScrollY / alpha, 0, 1);
        navigationBar.setBackgroundColor((int) argbEvaluator.evaluate(alpha, 0, Color.parseColor("#e2373d")));
        tabLayout.setBackgroundColor((int) argbEvaluator.evaluate(alpha, 0xFFFFFFFF, 0x00000000));
        indicatorTab.setBackgroundColor((int)argbEvaluator.evaluate(alpha, 0xFFFFFFFF, 0x00000000));
        overlayView.setBackgroundColor((int) argbEvaluator.evaluate(alpha, Color.parseColor("#33000000"), 0x00000000));

        ViewCompat.setAlpha(titleText, alpha);
        ViewCompat.setScaleX(titleText, alpha);
        ViewCompat.setScaleY(titleText, alpha);

        // The upload button rises at half the scroll speed from 32 dp. For example, 64 - 188/2 =
        // -30 px at density 2.
        ViewCompat.setY(uploadPortraitButton, UIUtils.dip2px(32) - headerScrollY / 2);

        // Translate header
        float translationY = ScrollUtils.getFloat(-headerScrollY / 2, -headerH, 0);
        // The header moves up at half speed using integer division. Since headerScrollY never
        // exceeds headerH, the result stays in [-headerH/2, 0] and the -headerH bound never
        // applies.
        ViewCompat.setTranslationY(headerContainer, translationY);

        // Translate attention layout
        translationY = ScrollUtils.getFloat(-headerScrollY / 2, -headerH / 2.0F, 0);
        // The attention layout moves with the header at the same half speed, clamped at
        // -headerH/2.
        ViewCompat.setTranslationY(attentionLayout, translationY);

        // Translate tab
        translationY = ScrollUtils.getFloat(-headerScrollY + headerH, 0, headerH);
        // The tab bar starts headerH below the top and reaches 0 when fully collapsed. For
        // example, scrollY 188 gives 376 - 188 = 188.
        ViewCompat.setTranslationY(tabLayout, translationY);

        // 把当前的滑动的距离通过viewPagerAdapter共享
        viewPagerAdapter.setScrollY(headerScrollY);
        // The current page is skipped because it produced this offset. Pages whose view is not
        // created yet are skipped too; they get the shared offset stored in the adapter instead.
        for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
            if (i == viewPager.getCurrentItem()) continue;
            ObservableRecyclerFragment item = (ObservableRecyclerFragment) viewPagerAdapter.getItemAt(i);
            if(item != null && item.getView() != null) {
                item.setScrollY(headerScrollY, headerH);
                item.updateFlexibleSpace(headerScrollY);
            }
        }
    }

    /**
     * Fired after a greeting is sent. The entry switches to the "go chat" text and chat opens
     * right away. This needs userView, which is set by the profile response.
     */
    @Subscribe
    public void onSayHelloEvent(SayHelloEvent sayHelloEvent) {
        if (!sayHelloPending || userView == null || !sayHelloEvent.getUserId().equals(userId)) {
            return;
        }
        sayHelloPending = false;
        showSayHelloState(1);
        IntentUtils.toChat(this, userId, userView.getUserIcon(), userView.getNickName(), "");
    }

    /**
     * This undoes both registrations from onCreate, so events and contact changes no longer reach
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    /**
     * Handles the result of one follow or unfollow call. wasFollowing picks the toast text, and on
     * success its inverse becomes the new state.
     */
    final class FollowCallback extends DefaultCallBack {

        private boolean wasFollowing; // 操作之前的关注状态

        /**
         * The progress dialog opens as soon as the callback is built, just before the request.
         * Both onSuccess and onFailure close it.
         */
        public FollowCallback(boolean wasFollowing) {
            DialogUtils.showProgressFragment("", getSupportFragmentManager());
            this.wasFollowing = wasFollowing;
        }

        @Override
        public boolean onSuccess(String url, Object object) {
            DialogUtils.closeProgressFragment();
            // A response only counts as success when it is a BaseResponse reporting
            // isSuccessful(). Any other object shows the failure toast and leaves the follow state
            // unchanged.
            if (null != object && object instanceof BaseResponse && ((BaseResponse) object).isSuccessful()) {
                UIUtils.showToast(wasFollowing ? "取消关注成功" : "关注成功");
                // The new state is only inferred from the state before the click. Unlike
                // extendInfo, the server does not return it here.
                boolean isFollow = !wasFollowing;
                if (attentionLayout != null) {
                    attentionLayout.refresh(isFollow);
                }
                if (userDatas != null) {
                    List<String> list = userDatas.getFollowingIds();
                    if (list == null)
                        list = new ArrayList<>();
                    if (isFollow) {
                        if (!list.contains(userId))
                            list.add(userId);
                    } else {
                        if (list.contains(userId)) {
                            list.remove(userId);
                        }
                    }
                    userDatas.setFollowingIds(list);
                }
            } else {
                UIUtils.showToast(wasFollowing ? "取消关注失败" : "关注失败");
            }
            return super.onSuccess(url, object);
        }

        @Override
        public boolean onFailure(String url, HttpException e) {
            DialogUtils.closeProgressFragment();
            UIUtils.showToast(wasFollowing ? "取消关注失败" : "关注失败");
            return super.onFailure(url, e);
        }
    }
}
