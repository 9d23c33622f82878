package com.midenix.peanut.view.activityimpl;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.bean.UserDatas;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.request.GetUserBigIconRequest;
import com.midenix.peanut.model.response.ExtentInfoResponse;
import com.midenix.peanut.model.response.GetUserBigIconResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.HerSpacePresenter;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.TopicStategyBHelper;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.fragmentimpl.HerInfoFragmentNewLasq;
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
import com.midenix.peanut.view.widget.UserInfoHeaderLayoutLasq;
import com.midenix.peanut.viewModel.SpaceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HerSpaceActivityLasq extends BaseActivity implements View.OnClickListener {
    public View headerContainer;
    ImageView blurImage;
    UserInfoHeaderLayoutLasq headerLayout;
    AttentionLayout attentionLayout;
    private View letterView;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private View overlayView;
    public View middleLayout;
    private IndicatorTab indicatorTab;
    private View tabLayout;
    private TextView centerTitle, unreadBadge;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();//颜色过渡
    private NavigationBar navigationBar;

    HerStoryFragmentNew storyFragment;
    HerInfoFragmentNewLasq infoFragment;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    HerSpacePresenter presenter;
    String userId;
    UserDatas userDatas;
    /**
     * Header height in pixels. It is the full scroll range for every header, tab and colour
     * effect.
     */
    public static int headerH = UIUtils.dip2px(360);
    public static int tabH = UIUtils.dip2px(44);
    private LinearLayout bottomLayout;
    private LinearLayout homeTab1, homeTab2, homeTab3, homeTab4, homeTab5;
    private boolean isGirl;

    /**
     * Any insert or update at the contacts URIs refreshes the unread badge. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private ContentObserver contactsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.i(TAG, "the contract data is changed ...");
            refreshUnreadCount();
        }
    };
    UserView userView;//数据实体

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_her_space_lasq_new);
        // The "sayHello" preferences keep greeted user ids, joined by commas, under
        // "sayHelloUsers".
        preferences = getSharedPreferences("sayHello", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        navigationBar = (NavigationBar) findViewById(R.id.navigation);//头部栏
        // A translucent black start colour; the first scroll event replaces it.
        navigationBar.setBackgroundColor(Color.parseColor("#4c000000"));
        centerTitle = navigationBar.getmCenterTitle();
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        overlayView = findViewById(R.id.overlay);

        tabLayout = findViewById(R.id.tabLayout);

        //头部信息框
        headerContainer = findViewById(R.id.headerContainer);//头部+header

        //模糊背景图
        blurImage = (ImageView) findViewById(R.id.blur);

        middleLayout = getLayoutInflater().inflate(R.layout.a_her_space_lasq_new_top, null, false);
        headerLayout = (UserInfoHeaderLayoutLasq) middleLayout.findViewById(R.id.headerInfoLayout_lasq);//头部
        headerLayout.setCanUploadImage(false);
        TextView sign = headerLayout.getSign();
        // Assumes the sign view sits in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sign.getLayoutParams();
        layoutParams.bottomMargin = 0;
        sign.setLayoutParams(layoutParams);
        indicatorTab = (IndicatorTab) findViewById(R.id.tabanim_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        attentionLayout = (AttentionLayout) findViewById(R.id.attentionLayout);//关注

        letterView = findViewById(R.id.letter);//是否聊天
        letterView.setVisibility(View.GONE);

        uploadPortraitButton = (Button) findViewById(R.id.to_upload_portrait);//上传头像
        uploadPortraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toUploadUserIcon(HerSpaceActivityLasq.this, -1, userId);
            }
        });

        bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        // The bottom tab bar is shown only in the isYuanquan variant.
        if (!ToolsUtil.isYuanquan()) {
            bottomLayout.setVisibility(View.GONE);
        }
        homeTab1 = (LinearLayout) findViewById(R.id.home_tab1);
        homeTab2 = (LinearLayout) findViewById(R.id.home_tab2);
        homeTab3 = (LinearLayout) findViewById(R.id.home_tab3);
        homeTab4 = (LinearLayout) findViewById(R.id.home_tab4);
        homeTab5 = (LinearLayout) findViewById(R.id.home_tab5);
        homeTab1.setOnClickListener(this);
        homeTab2.setOnClickListener(this);
        homeTab3.setOnClickListener(this);
        homeTab4.setOnClickListener(this);
        homeTab5.setOnClickListener(this);
        homeTab3.setVisibility(View.GONE);
        unreadBadge = (TextView) findViewById(R.id.unread_msg_num);
        //初始化
        viewPagerVideo = new ViewPager(this);
        // Created in code with the header height and no fixed pages; its adapter is set once the
        // video response arrives.
        viewPagerVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerH));

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        storyFragment = new HerStoryFragmentNew();
        infoFragment = new HerInfoFragmentNewLasq();
        pagerAdapter.addFrag(infoFragment, "资料");
        viewPager.setAdapter(pagerAdapter);
        indicatorTab.setupWithViewPager(viewPager);

        if (ToolsUtil.isYuanquan()) {
            viewPager.setCurrentItem(1);
        }

        // Must run after the views are bound and the fragments are created. It uses
        // attentionLayout directly and hands results to headerLayout and infoFragment.
        handleIntent(getIntent());

        EventBus.getDefault().register(this);
        getContentResolver().registerContentObserver(ContactsDao.INSERT_URI, false, contactsObserver);
        getContentResolver().registerContentObserver(ContactsDao.UPDATE_URI, false, contactsObserver);
        refreshUnreadCount();
        // Requires the current user's UserView to be present. isGirl is read only when the
        // say-hello dialog opens.
        if (MyApplication.getInstance().getUserView().getSex() == 1) {
            isGirl = true;
        }
    }

    /**
     * A count of 0 or less hides the badge. Above 99 it shows "N": 100 shows "N", 42 shows "42".
     */
    private void refreshUnreadCount() {
        ContactsDao.statisticsUnreadCountInbackground(new ContactsDao.Callback() {
            @Override
            public void onResultCallback(int count) {
                if (count <= 0) {
                    unreadBadge.setVisibility(View.GONE);
                } else {
                    unreadBadge.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        unreadBadge.setText("N");
                    } else {
                        unreadBadge.setText(String.valueOf(count));
                    }
                }
            }
        });
    }

    /**
     * A null intent does nothing. Each call builds a new presenter and starts new loads for the
     * user id in "KEY_USERID".
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            presenter = new HerSpacePresenter(this);
            userDatas = LogInPresenter.getUserDatas();
            userId = intent.getStringExtra("KEY_USERID");
            topicIds = intent.getStringArrayListExtra("KEY_TOPICONTENT_LIST");
            getIntent().getParcelableExtra("people");
            final String targetUserId = userId;
            SpaceModel.getOtherUserInfo(targetUserId, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String url, Object object) {
                    if (object instanceof GetUserInfoResponse) {
                        GetUserInfoResponse userInfoResponse = (GetUserInfoResponse) object;///页面所有数据加载
                        UserView userView = userInfoResponse.getUserView();
                        if (userView != null) {
                            HerSpaceActivityLasq.this.userView = userView;
                            if (!TextUtils.isEmpty(userView.getUserIcon())) {
                                String userIcon = userView.getUserIcon();
                                // A non-empty icon value that does not start with "http" is read
                                // as a local file path. Decode errors and OutOfMemoryError leave
                                // bitmap null, and setBlurredBackground then does nothing.
                                if (!TextUtils.isEmpty(userIcon) && !userIcon.startsWith("http")) {
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = BitmapFactory.decodeFile(userIcon);//头部背景
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } catch (OutOfMemoryError e) {
                                        e.printStackTrace();
                                    }
                                    HerSpaceActivityLasq.this.setBlurredBackground(bitmap);//设置模糊背景
                                } else {
                                    // A remote icon is shown first and blurred only once loading
                                    // completes with a bitmap.
                                    ImageLoader.getInstance().displayImage(userIcon, blurImage, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            if (loadedImage != null) {
                                                HerSpaceActivityLasq.this.setBlurredBackground(loadedImage);
                                            }
                                        }
                                    });
                                }
                            }

                            if (headerLayout != null) {
                                headerLayout.bindData(userView);
                            }
                            if (infoFragment != null) {
                                infoFragment.setUserView(userView);
                            }
                        }
                        // Runs even when userView is null, so the hello button shows as soon as
                        // any user info response arrives.
                        updateHelloButton(userInfoResponse.getMsgPrivilege());
                    }
                    return super.onSuccess(url, object);
                }
            });

            //获取扩展信息及关注状态
            NetworkDataApi.extendInfo(targetUserId, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String url, Object object) {
                    if (object != null && object instanceof ExtentInfoResponse) {
                        ExtentInfoResponse response = (ExtentInfoResponse) object;
                        List<Topic> topics = response.getTopics();
                        if (response.isFollow()) {
                            if (attentionLayout != null) {
                                attentionLayout.refresh(true);
                            }
                        } else {
                            if (attentionLayout != null) {
                                attentionLayout.refresh(false);
                            }

                        }
                        // The same follow-list sync as in FollowCallback, driven here by the
                        // server's current follow state.
                        if (userDatas != null) {
                            List<String> idList = userDatas.getFollowingIds();
                            if (idList == null) {
                                idList = new ArrayList<String>();
                            }
                            if (response.isFollow()) {

                                if (!idList.contains(userId)) {
                                    idList.add(userId);
                                }
                            } else {
                                if (idList.contains(userId)) {
                                    idList.remove(userId);
                                }
                            }
                            userDatas.setFollowingIds(idList);
                        }
                        if (infoFragment != null) {
                            infoFragment.setTopics(topics);
                        }
                    }
                    return super.onSuccess(url, object);
                }
            });


            // Copied into a final local so the listener sends the request for the user this intent
            // loaded. handleIntent replaces the listener on each call.
            final String followUserId = userId;
            attentionLayout.getAttention().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The attention view's tag must hold a Boolean; true means the user is
                    // followed now, so the click unfollows. The same value tells FollowCallback
                    // which result text to show.
                    boolean isUnfollow = (Boolean) v.getTag();
                    FollowCallback callback = new FollowCallback((Boolean) v.getTag());
                    if (isUnfollow) {
                        NetworkDataApi.unfollow(followUserId, callback);
                    } else {
                        NetworkDataApi.follow(followUserId, callback);
                    }
                }
            });
            presenter.getHerSpaceVideos(1, userId);// 获取视频图片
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
     * Mirrors msgPrivilege from the last updateHelloButton call; the click listener reads it when
     * tapped, not when set.
     */
    int helloState = 0;// 1 表示已打过招呼

    /**
     * Makes the button visible, picks the text for the app variant and sets the click listener
     * again on every call.
     */
    private void updateHelloButton(int msgPrivilege) {// 切换是否已经聊过
        letterView.setVisibility(View.VISIBLE);
        helloState = msgPrivilege;
        TextView tvLetter = (TextView) findViewById(R.id.tv_letter);

        if (msgPrivilege == 1) {
            if (ToolsUtil.isYuanquan()) {
                tvLetter.setText("已打招呼,去聊天");
            } else {
                tvLetter.setText("已勾搭,去聊天");
            }

        } else {
            if (ToolsUtil.isYuanquan()) {
                tvLetter.setText("打招呼");
            } else {
                tvLetter.setText("勾搭");
            }
        }
        letterView.setOnClickListener(new View.OnClickListener() {// 点击操作
            @Override
            public void onClick(View v) {
                UmsAgentManager.mySpaceHello();
                if (helloState == 1) { // 发私信并且聊天
                    if (userView != null) {
                        IntentUtils.toChat(HerSpaceActivityLasq.this, userView.getUserId(), userView.getUserIcon(),
                                userView.getNickName(), "");
                    }
                } else { // 发打招呼并且聊天
                    UserView myUser = MyApplication.getInstance().getUserView();
                    // Same-sex is blocked only when both users' data is present.
                    if (userView != null && myUser != null && userView.getSex() == myUser.getSex()) {
                        UIUtils.showToast("同性之间不能聊天");
                    } else {
                        try {
                            // When this returns true the greeting is recorded here and the button
                            // is hidden. Otherwise the say-hello dialog collects the greeting.
                            if (TopicStategyBHelper.doStategyB(userId, 2, 2)) {
                                letterView.setVisibility(View.GONE);
                                String sayHelloUsers = preferences.getString("sayHelloUsers", "");
                                // Appends ",userId" to the stored string, so it always starts with
                                // a comma. From empty, greeting 12 and then 34 gives ",12,34".
                                sayHelloUsers = sayHelloUsers + "," + userId;//增加已打招呼操作
                                preferencesEditor.putString("sayHelloUsers", sayHelloUsers);
                                preferencesEditor.commit();
                                // finish() does not stop this method, so the list edit and the
                                // next start still run. remove(userId) removes the element equal
                                // to that String, not an index. With [12, 34, 56] and userId 12,
                                // the next space opened is 34's, with the list [34, 56].
                                if (topicIds != null && topicIds.size() > 1) {//跳转下一个
                                    HerSpaceActivityLasq.this.finish();
                                    topicIds.remove(userId);
                                    ToolsUtil.startSpaceActivityNew(topicIds.get(0), topicIds);
                                } else {
                                    Toast.makeText(HerSpaceActivityLasq.this, "该批已全部打招呼", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                int uid = Integer.parseInt(userId);
                                SayHelloFragment.Builder builder = new SayHelloFragment.Builder();
                                String nickName = userView != null ? userView.getNickName() : null;
                                String userIcon = userView != null ? userView.getUserIcon() : null;
                                builder.uid(uid).nickName(nickName).userIcon(userIcon).fromTag(24).isGril(isGirl).show(HerSpaceActivityLasq.this);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Blurs with radius 22, then shows the same bitmap object that was passed to blurBitMap. A
     * null bitmap is ignored.
     */
    private void setBlurredBackground(Bitmap bitmap) {
        if (bitmap != null) {
            ImageBlur.blurBitMap(bitmap, 22);
            blurImage.setImageBitmap(bitmap);
        }
    }//模糊背景

    /**
     * Copies the scroll position to every page except the current one, which is the source. Each
     * page then shows the same header offset when the user switches to it. Pages with no view yet
     * are skipped.
     */
    private void propagateScrollY(int scrollY) {//滑动相应控制
        pagerAdapter.setScrollY(scrollY);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (i != viewPager.getCurrentItem()) {
                ObservableRecyclerFragment fragment = (ObservableRecyclerFragment) pagerAdapter.getItemAt(i);
                if (fragment != null && fragment.getView() != null) {
                    fragment.setScrollY(scrollY, headerH);
                    fragment.updateFlexibleSpace(scrollY);
                }
            }
        }
    }

    /**
     * Reacts only when the scroll comes from the recycler view of the page now shown, so other
     * pages moving in sync cannot feed back into the header. scrollY is clamped to headerH, and
     * every effect below reaches its end value there. With headerH = 720 px and scrollY = 360: the
     * header moves up 180, the tab sits at 360 and alpha is 0.5. A scrollY of 1000 acts as 720:
     * header at -360, tab at 0, alpha 1.
     */
    public void onScrollChanged(int scrollY, Scrollable scrollable) {//滑动监听
        ObservableRecyclerFragment fragment = (ObservableRecyclerFragment) pagerAdapter.getItemAt(viewPager.getCurrentItem());
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                PullZoomRecyclerView recyclerView = (PullZoomRecyclerView) view.findViewById(R.id.scroll);//fragment滑动view
                if (recyclerView != null) {
                    ObservableRecyclerView recyclerView1 = (ObservableRecyclerView) recyclerView.getRecyclerView();
                    if (recyclerView1 != null && recyclerView1 == scrollable) {
                        scrollY = Math.min(scrollY, headerH);
                        // -scrollY / 2 is integer division, so a scrollY of 5 moves the header by
                        // -2. The header moves at half speed, within the range -headerH to 0.
                        ViewCompat.setTranslationY(headerContainer, ScrollUtils.getFloat(-scrollY / 2, -headerH, 0));//头部滑动
                        // The attention layout also moves at half speed, but never more than half
                        // the header height up.
                        ViewCompat.setTranslationY(attentionLayout, ScrollUtils.getFloat(-scrollY / 2, -headerH / 2.0F, 0));
                        // The tab follows the bottom edge of the header: it sits at headerH when
                        // not scrolled and at 0 once fully scrolled.
                        float f = ScrollUtils.getFloat(-scrollY + headerH, 0, headerH);
                        ViewCompat.setTranslationY(tabLayout, f);//tab
                        float alpha = ScrollUtils.getFloat(scrollY * 1f / headerH, 0, 1);
                        // Goes from 0 (fully transparent) to opaque red. At scrollY 0 this
                        // replaces the translucent black set in onCreate with full transparency.
                        int evaluate = (Integer) argbEvaluator.evaluate(alpha, 0, Color.parseColor("#e2373d"));//计算导航栏颜色
                        navigationBar.setBackgroundColor(evaluate);
                        // The tab background fades from opaque white to transparent as the header
                        // scrolls away.
                        tabLayout.setBackgroundColor((Integer) argbEvaluator.evaluate(alpha, 0xffffffff, 0x00000000));//滑动状态tab 渐变
                        indicatorTab.setBackgroundColor((Integer) argbEvaluator.evaluate(alpha, 0xffffffff, 0x00000000));
                        overlayView.setBackgroundColor((Integer) argbEvaluator.evaluate(alpha, Color.parseColor("#33000000"), 0x00000000));
                        Log.e("sss", "scrollY=" + scrollY);
                        Log.e("sss", "fraction=" + alpha);
                        Log.e("sss", "evaluate=" + evaluate);
                        // The upload button starts 32dp down and moves at half the scroll speed,
                        // the same rate as the header.
                        ViewCompat.setY(uploadPortraitButton, UIUtils.dip2px(32) - scrollY / 2);
                        propagateScrollY(scrollY);
                    }
                }
            }
        }
    }

    /**
     * Any posted SayHelloEvent switches the button to the greeted state and opens chat. It relies
     * on userView having loaded.
     */
    @Subscribe
    public void onSayHelloEvent(SayHelloEvent event) {
        updateHelloButton(1);
        IntentUtils.toChat(this, userId, userView.getUserIcon(), userView.getNickName(), "");
    }

    /**
     * Undoes both registrations made in onCreate; skipping either would keep this activity
     * receiving calls after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(contactsObserver);
    }

    private List<TopicContentFeed> topicFeeds;
    private List<String> topicIds;
    private Button uploadPortraitButton;//头像

    /**
     * A null or empty feed falls back to one page showing the user's large icon. The early return
     * means no page listener is set in that case.
     */
    public void loadSpaceVideoResponse(TopicContentFeedResponse feedResponse) {
        if (feedResponse == null || feedResponse.getContent().getData().size() <= 0) {
            GetUserBigIconRequest userBigIconRequest = new GetUserBigIconRequest();
            userBigIconRequest.setHeight(999);
            userBigIconRequest.setWidth(999);
            // userId must parse as a long here.
            userBigIconRequest.setUserId(Long.parseLong(userId));
            userBigIconRequest.setIsMe(2);
            NetworkDataApi.getInstance().getUserBigIcon(userBigIconRequest, new DefaultCallBack() {
                @Override
                public boolean onStart(String url) {
                    return false;
                }

                @Override
                public boolean onSuccess(String url, Object response) {
                    GetUserBigIconResponse bigIconResponse = (GetUserBigIconResponse) response;
                    HerSpaceActivityLasq.this.bigIconUrl = bigIconResponse.getBigUrl();
                    viewPagerVideo.setAdapter(new VideoPagerAdapter());
                    return false;
                }

                @Override
                public boolean onFailure(String url, HttpException e) {
                    return false;
                }

                @Override
                public boolean onLoading(String url, long count, long current, boolean download) {
                    return false;
                }
            });
            return;
        }
        topicFeeds = feedResponse.getContent().getData();//头部视频
        viewPagerVideo.setAdapter(new VideoPagerAdapter());
        viewPagerVideo.setOnPageChangeListener(new PageChangeListener());
    }

    // viewpage
    public ViewPager viewPagerVideo;
    private String bigIconUrl;


    final class VideoPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public VideoPagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Never 0: without feeds there is one page for the large icon. Labels read position+1
            // over the total, e.g. "2/5".
            if (topicFeeds != null && topicFeeds.size() > 0) {
                return topicFeeds.size();
            } else {
                return 1;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image_lasq, container, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final TextView textView = (TextView) imageLayout.findViewById(R.id.text);
            final ImageView imagePlay = (ImageView) imageLayout.findViewById(R.id.play);
            if (topicFeeds != null && topicFeeds.size() > 0) {
                ImageLoader.load(imageView, topicFeeds.get(position).getFirstFramePath(), 0, 0, true);
                textView.setVisibility(View.VISIBLE);
                imagePlay.setVisibility(View.VISIBLE);
                textView.setText((position + 1) + "/" + topicFeeds.size());
                imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmsAgentManager.videoPlayCounts(topicFeeds.get(position).getTopicId() + "", topicFeeds.get(position).getTopicName(), topicFeeds.get(position).getUid() + "");
                        IntentUtils.playVideoFullScreen(HerSpaceActivityLasq.this, topicFeeds.get(position).getFirstFramePath(), topicFeeds.get(position).getUrl());
                    }
                });
            } else {
                ImageLoader.load(imageView, bigIconUrl, 0, 0, true);
                textView.setVisibility(View.INVISIBLE);
                imagePlay.setVisibility(View.INVISIBLE);
            }
            // The container is always viewPagerVideo, since this adapter is set only on it.
            viewPagerVideo.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * No pager state is saved or restored; pages are rebuilt from topicFeeds or bigIconUrl.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    /**
     * 监听视频切换
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int position = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

    }

    /**
     * Building this callback shows the progress dialog. Success and failure both close it, so
     * create one only when a request is really sent.
     */
    final class FollowCallback extends DefaultCallBack {
        private boolean unfollow;

        public FollowCallback(boolean unfollow) {
            DialogUtils.showProgressFragment("", getSupportFragmentManager());
            this.unfollow = unfollow;
        }

        @Override
        public boolean onSuccess(String url, Object object) {
            DialogUtils.closeProgressFragment();
            // Only a BaseResponse that reports success counts. Anything else, including null,
            // shows the failure text and leaves the follow state unchanged.
            if (object != null && object instanceof BaseResponse && ((BaseResponse) object).isSuccessful()) {
                UIUtils.showToast(unfollow ? "取消关注成功" : "关注成功");
                if (attentionLayout != null) {
                    attentionLayout.refresh(!unfollow);
                }
                // Keeps the cached following-id list in step with the new state: no duplicate on
                // follow, no error on unfollow of an absent id. A null list is replaced and
                // written back.
                if (userDatas != null) {
                    List<String> idList = userDatas.getFollowingIds();
                    if (idList == null) {
                        idList = new ArrayList<String>();
                    }
                    if (!unfollow) {//关注
                        if (!idList.contains(userId)) {
                            idList.add(userId);
                        }
                    } else {//取消关注
                        if (idList.contains(userId)) {
                            idList.remove(userId);
                        }
                    }
                    userDatas.setFollowingIds(idList);
                }
            } else {
                UIUtils.showToast(unfollow ? "取消关注失败" : "关注失败");
            }
            return super.onSuccess(url, object);
        }

        @Override
        public boolean onFailure(String url, HttpException e) {
            DialogUtils.closeProgressFragment();
            UIUtils.showToast(unfollow ? "取消关注失败" : "关注失败");
            return super.onFailure(url, e);
        }
    }
}
