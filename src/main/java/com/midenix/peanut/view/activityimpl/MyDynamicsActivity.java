/*
 * Shows the current user's posts in a swipe-to-refresh list, or a single post when the launching
 * intent carries an id under FROM_NOTIFY_DID, and offers a slide-in panel for publishing a new
 * one. loadDynamicData picks the mode and fires the request; onSuccess turns the reply into the
 * shared feeds list and calls setData, which filters it and hands it to DynamicFeedAdapter. The
 * adapter maps each feed type to one of five row holders, and every holder reads its neighbour in
 * feeds to group rows by day and deletes by removing from feeds. Publish choices go through
 * MyDynamicPresenter, whose topic replies come back to the onLoad callbacks that open the photo or
 * sound screens. All audio rows share one MediaPlayUtils, stopped in onPause and onDestroy.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.ImageLoader;
import com.flyup.net.image.PicassoUtil;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.model.bean.DynamicFeed;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.response.DynamicFeedResponse;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.GetDynamicResponse;
import com.midenix.peanut.model.response.GetTopicListNewResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.MyDynamicPresenter;
import com.midenix.peanut.util.BlurBitmapDisplayer;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.IMyDynamicsView;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.blurdialog.IOptionBuilder;
import com.midenix.peanut.view.widget.blurdialog.PublishBlurDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDynamicsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NetWorkCallBack, IMyDynamicsView, IOptionBuilder {
    /**
     * Intent extra key read in loadDynamicData; a non-empty value under it switches the screen to
     * single-post mode and must parse as a long.
     */
    public static final String FROM_NOTIFY_DID = "";

    public static final String requestTag = "My_dynamic_act";

    NavigationBar navigationBar;

    ImageButton publishButton;

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * The one list every part reads: onSuccess replaces it, setData and the adapter's setData
     * filter it in place, and holders index it for day grouping and deletion. It is null until the
     * first successful reply.
     */
    private ArrayList<DynamicFeed> feeds;

    private DynamicFeedAdapter feedAdapter;

    /**
     * Latest page reply; checkLoadMoreState and hasMore ask it for hasNext, and onLoadMore
     * overwrites it with each further page, or with null when that request returns nothing.
     */
    private DynamicFeedResponse feedResponse;

    /**
     * Number of the last page requested: onSuccess sets it to 1 for a list reply and onLoadMore
     * increments it before fetching, so the first load-more asks for page 2.
     */
    private int page = 1;

    TextView emptyText;

    PublishBlurDialog publishDialog;

    MyDynamicPresenter presenter;

    /**
     * Topic the next publish screen is opened for, set by onPublishWithTopic or
     * onLoadDefaultTopic; openPhotoPublish uses it only for topic type 2, openSoundRecord only for
     * type 3.
     */
    DynamicTopic selectedTopic;

    /**
     * Width of a three-column image grid: screen width minus 90 dp. On a 1080 px screen where
     * dip2px(90) gives 270, it is 810 px, so one cell is 270 and two rows are 540. Computed once
     * when the activity object is built.
     */
    int imageGridWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(90);

    /**
     * Topics handed to the publish panel; filled by onLoadAllTopic and onLoadDynamicTopic, and
     * togglePublishPanel does not open the panel while it is empty.
     */
    private List<DynamicTopic> topicList = new ArrayList<>();

    /**
     * Non-empty only in single-post mode; it disables refresh and the delayed reload, and most
     * holder constructors read it to hide the delete button.
     */
    String dynamicId;

    /**
     * Created on the activity's thread when the activity is built, so the delayed reload in
     * delayRrefresh runs on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Single player shared by every AudioViewHolder; starting any row's audio goes through this
     * same instance.
     */
    MediaPlayUtils mediaPlayer;

    int startPage = 1;


    /**
     * Views and listeners are wired first, then the presenter, because loadDynamicData calls
     * presenter.getAllTopic and would fail on a null presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamics);


        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);

        navigationBar.setmCenterTitle("我的动态");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_dynamic_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText("没有发布过动态");

        publishDialog = new PublishBlurDialog();
        publishDialog.setOptionBuilder(this);


        publishButton = (ImageButton) findViewById(R.id.btn_publish);

        publishButton.setOnClickListener(this);


        // A view animation moves only the drawing, not the hit area, so the button is made
        // unclickable while slid 150 px right during a drag and clickable again by enterAnim when
        // scrolling stops; setFillAfter keeps it drawn at the end position.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        enterAnim();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        TranslateAnimation anim = new TranslateAnimation(0f, 150f, 0f, 0f);
                        anim.setDuration(500);
                        anim.setFillAfter(true);
                        publishButton.startAnimation(anim);
                        publishButton.setClickable(false);
                        break;
                    // Settling does nothing, so the button stays out until the list reaches idle.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        presenter = new MyDynamicPresenter(this);

        loadDynamicData();
        // In list mode a second request for page 1 follows three seconds later; its reply replaces
        // the list again through onSuccess.
        delayRrefresh();

        mediaPlayer = new MediaPlayUtils();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in loadDynamicData would still return the first intent and
        // the new post id would be ignored.
        setIntent(intent);
        loadDynamicData();
        delayRrefresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the reload only in list mode; the Runnable keeps a reference to this activity until it
     * runs, and the reply comes back to onSuccess like any other list request.
     */
    public void delayRrefresh() {
        if (TextUtils.isEmpty(dynamicId))
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetworkDataApi.getDynamicList(1, MyDynamicsActivity.this);
                }
            }, 3000);
    }

    /**
     * Reverses the drag animation, sliding from 150 px back to 0 over 500 ms, and restores clicks.
     */
    public void enterAnim() {
        TranslateAnimation anim = new TranslateAnimation(150f, 0f, 0f, 0f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        publishButton.startAnimation(anim);
        publishButton.setClickable(true);
    }

    /**
     * Shows a progress dialog that onSuccess or onFailure closes, and asks for topics on each load
     * so the publish panel has them later.
     */
    private void loadDynamicData() {

        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
        presenter.getAllTopic();


        // getStringExtra returns null when the extra is missing; TextUtils.isEmpty treats null and
        // empty alike, so both lead to list mode.
        dynamicId = getIntent().getStringExtra(FROM_NOTIFY_DID);

        if (!TextUtils.isEmpty(dynamicId)) {
            navigationBar.setmCenterTitle("动态详情");
            refreshLayout.setEnabled(false);
            // Long.valueOf throws NumberFormatException if the extra is not a decimal number.
            // Refresh is turned off since there is no list to reload.
            NetworkDataApi.getDynamic(Long.valueOf(dynamicId), 0, 0, this);

        } else {
            refreshLayout.setEnabled(true);
            NetworkDataApi.getDynamicList(1, this);
        }
    }


    /**
     * fromTopic marks launches from a topic pick; type chooses normal or gift photo. The selected
     * topic's id, name and text are passed only when it is a type 2 topic, so a topic of another
     * type is not sent along.
     */
    private void openPhotoPublish(boolean fromTopic, int type) {
        Intent intent = new Intent(this, DynamicPublishPhoto.class);
        intent.putExtra("dynamicPublishPhoto", 1);
        if (fromTopic) {
            intent.putExtra("from", "from_topic_page");
        }
        intent.putExtra(DynamicPublishPhoto.PHOTO_TYPE, type);

        if (selectedTopic != null && selectedTopic.getTopicType() == 2) {
            intent.putExtra("dynamic_topic_id", selectedTopic.getTopicId());
            intent.putExtra("dynamic_topic_name", selectedTopic.getTopicName());
            intent.putExtra("dynamic_topic_desc", selectedTopic.getTopicContent());
        }
        startActivity(intent);
    }

    /**
     * The whole topic object goes along as an extra, only when its type is 3; KEY_FLAG is a fixed
     * value for the sound screen.
     */
    private void openSoundRecord(boolean fromTopic) {
        Intent intent = new Intent(this, SoundRecordActivity.class);
        intent.putExtra("KEY_FLAG", 1138);
        if (fromTopic) {
            intent.putExtra("from", "from_topic_page");
        }
        if (selectedTopic != null && selectedTopic.getTopicType() == 3) {
            intent.putExtra("dynamic_topic", selectedTopic);
        }

        startActivity(intent);
    }

    /**
     * Works as open and close: when the panel fragment is visible it is removed and the button
     * turned back, otherwise it is shown. Callers that have just picked an option call it to close
     * the panel, which relies on the panel being visible at that moment. Sets the shared
     * Constants.FROM_PAGE_TO_SEND_DYNAMIC to 3 on every call.
     */
    private void togglePublishPanel() {
        Constants.FROM_PAGE_TO_SEND_DYNAMIC = 3;
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        if (publishDialog != null && publishDialog.isVisible()) {
            publishButton.startAnimation(createRotateAnimation(true));
            mTransaction.remove(publishDialog);
            mTransaction.commit();
        } else {
            // With no topics loaded the panel is not shown; a new topic request is sent and the
            // user has to tap again once it has arrived.
            if (topicList.size() == 0) {
                presenter.getAllTopic();
            } else {
                // The turn to -45° starts 100 ms after this call, while the fragment transaction
                // is committed right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        publishButton.startAnimation(createRotateAnimation(false));
                    }
                }, 100);
                Bundle bundle = new Bundle();
                // The cast holds because topicList is always an ArrayList.
                bundle.putSerializable("topic_list", (Serializable) topicList);
                publishDialog.setArguments(bundle);
                mTransaction.replace(R.id.container, publishDialog);
                mTransaction.commit();
            }
        }
    }

    /**
     * true turns from -45° back to 0°, used as the panel is removed; false turns from 0° to -45°,
     * used as it opens. Both pivot on the view's centre, last 500 ms, decelerate and keep the end
     * angle.
     */
    private static Animation createRotateAnimation(boolean isOpen) {
        Animation rotate;
        rotate = new RotateAnimation(isOpen ? -45f : 0f, isOpen ? 0f : -45f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setStartOffset(0);
        rotate.setDuration(500);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setFillAfter(true);

        return rotate;
    }

    /**
     * Keeps only feeds whose type is "1" to "8" and shows the empty page when there is nothing to
     * show. For types "1", "9", "5" the list becomes "1", "5". The first call makes the adapter;
     * later calls pass the list to its setData, which filters again.
     */
    protected void setData() {
        ArrayList<DynamicFeed> filterList = new ArrayList<>();
        if (feeds != null && feeds.size() > 0) {
            findViewById(R.id.empty_pag).setVisibility(View.GONE);
            for (int i = 0; i < feeds.size(); i++) {
                DynamicFeed dynamicFeed = feeds.get(i);

                if ("8".equals(dynamicFeed.getType())
                        || "1".equals(dynamicFeed.getType())
                        || "2".equals(dynamicFeed.getType())
                        || "3".equals(dynamicFeed.getType())
                        || "4".equals(dynamicFeed.getType())
                        || "5".equals(dynamicFeed.getType())
                        || "6".equals(dynamicFeed.getType())
                        || "7".equals(dynamicFeed.getType()))
                    filterList.add(dynamicFeed);
            }
            // Filtering in place keeps the same list object in feeds and in the adapter, so
            // holders that index feeds see the same positions as the adapter.
            feeds.clear();
            feeds.addAll(filterList);
            if (feedAdapter == null) {
                feedAdapter = new DynamicFeedAdapter(recyclerView, feeds);
                recyclerView.setAdapter(feedAdapter);
            } else {
                feedAdapter.setData(feeds);
                feedAdapter.notifyDataSetChanged();
            }
        } else {
            // With no feeds the adapter is left as it was; only the empty page is shown.
            findViewById(R.id.empty_pag).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉刷新：仅在列表模式下重新加载第一页动态
     */
    @Override
    public void onRefresh() {
        // Page is reset to 1 and the swipe spinner stopped only when the reply reaches the list
        // branch of onSuccess.
        if (TextUtils.isEmpty(dynamicId)) {
            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
            NetworkDataApi.getDynamicList(1, this);
        }
    }

    @Override
    public boolean onStart(String tag) {
        return false;
    }

    /**
     * Dispatches on the request tag: the list reply, the delete reply and the single-post reply
     * each have a branch, and any other tag returns at once without closing the progress dialog.
     * Every path returns false.
     */
    @Override
    public boolean onSuccess(String tag, Object object) {
        if (tag == "/dynamic/getMyDynamics.gg") {
            LogUtil.e("third", "-----object>>>>" + object);
            if (object instanceof DynamicFeedResponse) {
                feedResponse = (DynamicFeedResponse) object;
                // The whole list is replaced with this response's items, so paging starts again.
                feeds = feedResponse.getContent().getData();
                // Page 1 because this reply is the first page; onLoadMore counts on from here.
                page = 1;
                setData();
            }

            // Posted to the layout's queue so the spinner is stopped on the UI thread after the
            // current message, whether or not the reply had the expected type.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        } else if (tag == "/dynamic/delDynamicById.gg") {
            DialogUtils.closeProgressFragment();
            ToolsUtil.showToast(this, "删除动态成功");
            return false;
        } else if (tag == "/dynamic/getDynamic.gg") {
            if (object instanceof GetDynamicResponse) {

                if (((GetDynamicResponse) object).getContent().getState() > 2) {
                    UIUtils.showToast("该动态已删除");
                    finish();
                } else {
                    feeds = new ArrayList<>();
                    GetDynamicResponse.ContentBean content = ((GetDynamicResponse) object).getContent();
                    DynamicFeed feed = new DynamicFeed();
                    feed.setUid(content.getUserId() + "");
                    feed.setGender(0);
                    feed.setCreateTime(content.getCreateTime());
                    feed.setType(content.getType() + "");
                    feed.setGuid(content.getGuid() + "");

                    if (content.getImages() != null && content.getImages().size() > 0) {
                        // Raw cast: the images list from the reply must be an ArrayList at run
                        // time or this throws ClassCastException.
                        feed.setImages((ArrayList) content.getImages());
                    }
                    // The Video object is always made but attached only when the reply has a
                    // video.
                    DynamicFeed.Video mVideo = new DynamicFeed.Video();
                    if (content.getVideo() != null) {
                        mVideo.setFirstFramePath(content.getVideo().getFirstFramePath());
                        mVideo.setHeight(content.getVideo().getHeight());
                        mVideo.setWidth(content.getVideo().getWidth());
                        mVideo.setUrl(content.getVideo().getUrl());
                        feed.setVideo(mVideo);
                    }
                    if (content.getAudio() != null) {
                        DynamicFeed.Audio audio = new DynamicFeed.Audio();
                        audio.setAudioDuration(content.getAudio().getAudioDuration() + "");
                        audio.setAudioUrl(content.getAudio().getAudioUrl());
                        feed.setAudio(audio);
                    }

                    feed.setLikeCount(content.getLikeCount());
                    feed.setReadCount(content.getReadCount());
                    feed.setContentDesc(content.getContentDesc());
                    feed.setBgImg(content.getBgImg());
                    feed.setContent(content.getContent());
                    feed.setTitle(content.getTitle());
                    feed.setTopicName(content.getTopicName());
                    feed.setTag(content.getTag());
                    feed.setIsLike(content.getIsLike());
                    feeds.add(feed);

                    // State 2 keeps the post shown and marks the title as not approved.
                    if(((GetDynamicResponse) object).getContent().getState() == 2)
                        navigationBar.setmCenterTitle("动态详情(未通过)");
                    setData();
                }
            }
        } else {
            return false;
        }
        // Reached by the list and single-post branches; the delete branch has closed the progress
        // itself.
        DialogUtils.closeProgressFragment();
        return false;
    }

    /**
     * Closes the progress for any failed request; the swipe spinner is not stopped here.
     */
    @Override
    public boolean onFailure(String tag, HttpException e) {
        DialogUtils.closeProgressFragment();
        return false;
    }

    @Override
    public boolean onLoading(String tag, long total, long current, boolean isUploading) {
        return false;
    }

    /**
     * The publish button first logs an analytics click and then opens or closes the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.btn_publish:
                UmsAgentManager.clickPublishMyDynamic();
                togglePublishPanel();
                break;
        }
    }

    /**
     * Photo, video and voice ask the presenter for the default topic of type 2, 1 and 3; which
     * screen opens is decided in onLoadDefaultTopic by the type of the topic that comes back.
     */
    @Override
    public void onPublishPic() {
        presenter.getDefaultTopic(2);
    }

    @Override
    public void onPublishVedio() {
        presenter.getDefaultTopic(1);
    }

    @Override
    public void onPublishVoice() {
        presenter.getDefaultTopic(3);
    }

    /**
     * Closes the panel, then reads a per-user timestamp in milliseconds and blocks a second gift
     * photo on the same day. diff counts whole days since that time; only under one day does
     * isOneDay decide. Example: stored 23:00 and now 08:00 next morning is 9 hours, diff 0, so
     * isOneDay is asked and the screen opens if it reports different days; at 26 hours diff is 1
     * and it opens without asking. No stored time also opens it; a non-numeric value makes
     * Long.valueOf throw.
     */
    @Override
    public void onPublishGiftPhoto() {
        togglePublishPanel();

        String time = SharePreferenceUtil.getString(UserPreference.getUserId() + "PUBLIC_GIFT_PHOTO_TIME", "");
        if (!TextUtils.isEmpty(time)) {
            // 同一天内只允许发布一次
            long now = System.currentTimeMillis();
            long diff = (now - Long.valueOf(time)) / (1000 * 60 * 60 * 24);
            if (diff < 1) {
                if (TimeUtil.isOneDay(Long.valueOf(time), now)) {
                    // 不能再发
                    UIUtils.showToast(getString(R.string.publish_gift_photo_tips));
                } else {
                    openPhotoPublish(false, Constants.TYPE_PUBLISH_PHOTO_GIFT);
                }
            } else {
                openPhotoPublish(false, Constants.TYPE_PUBLISH_PHOTO_GIFT);
            }
        } else {
            openPhotoPublish(false, Constants.TYPE_PUBLISH_PHOTO_GIFT);
        }

    }

    /**
     * The topic is stored before the panel closes so openPhotoPublish or openSoundRecord can read
     * it; type 1 only shows a not-available notice and other types open nothing.
     */
    @Override
    public void onPublishWithTopic(DynamicTopic topic) {
        selectedTopic = topic;
        togglePublishPanel();

        switch (topic.getTopicType()) {
            case 1:
                UIUtils.showToast("该功能暂未开放");
                break;
            case 2:
                openPhotoPublish(true, Constants.TYPE_PUBLISH_PHOTO_NORMAL);
                break;
            case 3:
                openSoundRecord(true);
                break;
        }
    }

    /**
     * Removes the panel fragment without running the button's turn-back animation.
     */
    @Override
    public void onClose() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(publishDialog);
        transaction.commit();
    }

    /**
     * Status 1 is the only accepted reply; its list replaces topicList, a missing list shows a
     * notice and any other status is ignored, leaving topicList unchanged.
     */
    @Override
    public void onLoadDynamicTopic(DynamicTopicListResponse response) {
        if (response != null && response.getStatus() == 1) {

            if (response.getList() != null) {
                topicList.clear();
                topicList.addAll(response.getList());
            } else {
                UIUtils.showToast("服务器没有返回推荐话题");
            }
        }
    }

    /**
     * Takes the first topic of the reply as selectedTopic, closes the panel and opens the screen
     * for that topic's type; get(0) needs the list to hold at least one topic.
     */
    @Override
    public void onLoadDefaultTopic(DynamicTopicListResponse response) {
        if (response != null && response.getStatus() == 1) {

            if (response.getList() != null) {
                selectedTopic = response.getList().get(0);
                togglePublishPanel();

                switch (response.getList().get(0).getTopicType()) {
                    case 1:
                        UIUtils.showToast("该功能暂未开放");
                        break;
                    case 2:
                        openPhotoPublish(false, Constants.TYPE_PUBLISH_PHOTO_NORMAL);
                        break;
                    case 3:
                        openSoundRecord(false);
                        break;
                }
            } else {
                UIUtils.showToast("服务器没有返回推荐话题");
            }
        }
    }

    /**
     * Same handling as onLoadDynamicTopic, for the full topic list requested in loadDynamicData
     * and togglePublishPanel.
     */
    @Override
    public void onLoadAllTopic(GetTopicListNewResponse response) {
        if (response != null && response.getStatus() == 1) {

            if (response.getList() != null) {
                topicList.clear();
                topicList.addAll(response.getList());
            } else {
                UIUtils.showToast("服务器没有返回推荐话题");
            }
        }
    }


    /**
     * Adapter over feeds; rows come from onCreateViewHolder by the view type that getItemViewType
     * derives from each feed's type, and further pages come from onLoadMore.
     */
    final class DynamicFeedAdapter extends BaseRecyclerViewAdapter<DynamicFeed> {

        public DynamicFeedAdapter(RecyclerView recyclerView, List<DynamicFeed> models) {
            super(recyclerView, models);
        }

        /**
         * Removes every feed whose type is not "1" to "8" from the list passed in, which is feeds
         * itself when called from setData. After a removal i steps back so the item shifted into
         * slot i is checked too: for "1", "9", "9", "2" both "9" entries go and "1", "2" remain.
         */
        @Override
        public void setData(List<DynamicFeed> models) {

            for (int i = 0; i < models.size(); i++) {
                DynamicFeed dynamicFeed = models.get(i);

                if ("8".equals(dynamicFeed.getType())
                        || "1".equals(dynamicFeed.getType())
                        || "2".equals(dynamicFeed.getType())
                        || "3".equals(dynamicFeed.getType())
                        || "4".equals(dynamicFeed.getType())
                        || "5".equals(dynamicFeed.getType())
                        || "6".equals(dynamicFeed.getType())
                        || "7".equals(dynamicFeed.getType()))
                    continue;
                else {
                    models.remove(i);
                    i--;
                }
            }

            super.setData(models);
        }

        /**
         * Feed rows use view types 4 to 11; images take 5 and 11, the date row 8 to 10. Any other
         * type returns null.
         */
        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            BaseViewHolder viewHolder = null;

            switch (viewType) {
                case 4:
                    viewHolder = new VideoViewHolder(UIUtils.inflate(R.layout.item_dynamic_video, parent));
                    break;
                case 5:
                case 11:
                    viewHolder = new ImagesViewHolder(UIUtils.inflate(R.layout.item_dynamic_image, parent));
                    break;
                case 6:
                    viewHolder = new AudioViewHolder(UIUtils.inflate(R.layout.item_dynamic_audio, parent));
                    break;
                case 7:
                    viewHolder = new EditorViewHolder(UIUtils.inflate(R.layout.item_dynamic_editor, parent));
                    break;
                case 8:
                case 9:
                case 10:
                    viewHolder = new DateViewHolder(UIUtils.inflate(R.layout.item_dynamic_date, parent));
                    break;
            }
            return viewHolder;
        }

        /**
         * Before any reply the base class decides; afterwards the footer follows the reply's
         * hasNext.
         */
        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<DynamicFeed> models) {
            if (feedResponse != null) {
                return feedResponse.hasNext() ? MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE;
            }
            return super.checkLoadMoreState(models);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
            super.onBindViewHolder(viewHolder, position);
        }


        @Override
        protected boolean hasMore() {
            return feedResponse != null ? feedResponse.hasNext() : false;
        }

        /**
         * page is raised before the call, so after a failed request the next load-more asks for
         * the page after it. The reply is returned by the call itself, and its items are passed
         * back only when it is successful; otherwise null.
         */
        @Override
        protected List onLoadMore() {
            page++;
            feedResponse = NetworkDataApi.getDynamicListImme(page);
            return feedResponse != null && feedResponse.isSuccessful() ? feedResponse.getContent().getData() : null;
        }

        /**
         * A base type of 0 means a feed row, and its type string plus 3 gives the view type: "1"
         * is 4 (video), "2" is 5 (images), "3" is 6 (audio), "4" is 7 (editor), "5" to "7" are 8
         * to 10 (date) and "8" is 11 (images). Non-zero base types pass through. Integer.valueOf
         * relies on the type filter having left only numeric types.
         */
        @Override
        public int getItemViewType(int position) {
            int itemType = super.getItemViewType(position);
            return itemType == 0 ? Integer.valueOf(feeds.get(position).getType())
                    + 4 - 1 : itemType;
        }

        @Override
        protected void onItemClicked(View view, int position) {
        }

    }

    /**
     * Row for types "2" and "8": an image grid sized to the image count, plus the date header,
     * text, read count and delete button.
     */
    final class ImagesViewHolder extends BaseViewHolder {
        android.widget.ImageView noPassIcon;
        private TextView createTimeText;
        private RecyclerView imagesList;
        private TextView contentText;
        private TextView lookCountText;
        private TextView deleteText;
        private View divider;

        //custom fields
        private View timeContainer;
        private TextView dayText;
        private TextView monthText;
        private TextView timeText;

        /**
         * Marks not-approved posts (state 2), sizes the image grid by count, groups rows by day
         * against the previous feed, then fills time, text, read count and the delete button.
         */
        @Override
        public void bindData2View(Object data, final int position) {
            DynamicFeed dynamicFeed = (DynamicFeed) data;
            //是否显示未通过标志
            if (dynamicFeed.getState() == 2)//未通过
                noPassIcon.setVisibility(View.VISIBLE);
            else
                noPassIcon.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams;
            if (dynamicFeed.getImages() != null) {
                // One image gets a single 130 dp cell.
                if (dynamicFeed.getImages().size() == 1) {
                    imagesList.setLayoutManager(new GridLayoutManager(MyDynamicsActivity.this, 1));

                    layoutParams = (LinearLayout.LayoutParams) imagesList.getLayoutParams();
                    layoutParams.height = UIUtils.dip2px(130);
                    layoutParams.width = UIUtils.dip2px(130);

                } else if (dynamicFeed.getImages().size() == 4) {
                    imagesList.setLayoutManager(new GridLayoutManager(MyDynamicsActivity.this, 2));

                    layoutParams = (LinearLayout.LayoutParams) imagesList.getLayoutParams();
                    layoutParams.height = imageGridWidth / 3 * 2;
                    layoutParams.width = imageGridWidth / 3 * 2;
                } else {
                    imagesList.setLayoutManager(new GridLayoutManager(MyDynamicsActivity.this, 3));

                    layoutParams = (LinearLayout.LayoutParams) imagesList.getLayoutParams();
                    layoutParams.width = imageGridWidth;

                    int size = dynamicFeed.getImages().size();
                    if (size <= 3) {
                        layoutParams.height = imageGridWidth / 3;
                    } else if (3 < size && size <= 6) {
                        layoutParams.height = imageGridWidth / 3 * 2;
                    } else {
                        layoutParams.height = imageGridWidth;
                    }
                }
                imagesList.setLayoutParams(layoutParams);

                // A new adapter per bind; images are set after setAdapter, and
                // notifyDataSetChanged makes the grid count them.
                DynamicImageAdapter imageAdapter = new DynamicImageAdapter();
                imagesList.setAdapter(imageAdapter);
                imageAdapter.images = dynamicFeed.getImages();
                imageAdapter.notifyDataSetChanged();
            }


            //动态发布时间
            if (position > 0) {
                if (TimeUtil.isOneDay(feeds.get(position - 1).getCreateTime(), feeds.get(position).getCreateTime())) {
                    //在一天内
                    createTimeText.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    divider.setBackgroundResource(R.color.color_e5e5e5);
                } else {
                    createTimeText.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    divider.setBackgroundResource(R.color.color_f5f5f5);
                }
            } else {
                timeContainer.setVisibility(View.VISIBLE);

                createTimeText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);

            }

            // Runs after the grouping and can only hide: "今天" and "昨天" hide the day/month block
            // and show the word, any other result hides the word and splits the text on "-",
            // reading the day from the first part and the month from the second, so it must
            // contain at least one "-".
            String time = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(time) || "昨天".equals(time)) {
                timeContainer.setVisibility(View.GONE);
                createTimeText.setText(time);
            } else {
                createTimeText.setVisibility(View.GONE);
                String[] times = time.split("-");
                dayText.setText(times[0]);
                monthText.setText(times[1]);
            }

            // 24-hour time in the device's default zone, for example 14:05, followed by two spaces
            // and the title or nothing.
            String userTime = new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime()));

            String title = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeText.setText(userTime + "  " + title);

            // Topic name, then the description or, failing that, the tag, joined without a
            // separator: topic "A" and description "b" show "Ab". With all three empty the text
            // view is hidden.
            StringBuilder builder = new StringBuilder();

            if (!StringUtils.isEmpty(dynamicFeed.getTopicName()))
                builder.append(dynamicFeed.getTopicName());

            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc()))
                builder.append(dynamicFeed.getContentDesc());
            else if (!StringUtils.isEmpty(dynamicFeed.getTag()))
                builder.append(dynamicFeed.getTag());

            if (!StringUtils.isEmpty(builder.toString())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(builder.toString());
            } else {
                contentText.setVisibility(View.GONE);
            }

            lookCountText.setText(dynamicFeed.getReadCount() + "人看过");

            // Confirming shows progress, sends the delete for this feed's guid, removes it from
            // feeds at the position captured at bind time and refreshes the whole list; the
            // server's answer is handled in onSuccess.
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDynamicsActivity.this);
                    builder.setMessage("确定删除该动态吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            NetworkDataApi.deleteMyDynamic("" + feeds.get(position).getGuid(), MyDynamicsActivity.this);
                            feeds.remove(position);
                            feedAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }


        /**
         * dynamicId is read when the holder is made, so in single-post mode no images row shows a
         * delete button.
         */
        protected ImagesViewHolder(View itemView) {
            super(itemView);
            noPassIcon = (android.widget.ImageView) itemView.findViewById(R.id.img_dynamic_no_pass);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            imagesList = (RecyclerView) itemView.findViewById(R.id.rcv_dynamic_images);
            contentText = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            if (!StringUtils.isEmpty(dynamicId)) {
                deleteText.setVisibility(View.GONE);
            } else {
                deleteText.setVisibility(View.VISIBLE);
            }
            divider = itemView.findViewById(R.id.v_divider);

            timeContainer = itemView.findViewById(R.id.ll_time_container);
            dayText = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            monthText = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Inner grid adapter for one feed's image URLs; the holder sets images directly, and a null or
     * empty list shows no cells.
     */
    final class DynamicImageAdapter extends RecyclerView.Adapter {

        ArrayList<String> images;

        BlurBitmapDisplayer blurDisplayer = new BlurBitmapDisplayer();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageItemHolder viewHolder = (ImageItemHolder) holder;

            // A lone image fills a 130 dp square matching the grid; otherwise each cell is a third
            // of imageGridWidth, 270 px in the 810 example.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imagesContainer.getLayoutParams();
            if (images.size() == 1) {
                layoutParams.width = layoutParams.height = UIUtils.dip2px(130);

            } else {
                layoutParams.width = layoutParams.height = imageGridWidth / 3;
            }
            viewHolder.imagesContainer.setLayoutParams(layoutParams);

            // Tapping any cell opens the browser with all images of this feed, wrapped in the
            // ImageView model bean rather than the widget, starting at the tapped index.
            viewHolder.overrideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageView> photos = new ArrayList<>();
                    for (String image : images) {
                        ImageView imageView = new ImageView();
                        imageView.setBigPhotoUrl(image);
                        photos.add(imageView);
                    }

                    startActivity(IntentUtils.getBrowserIntent(photos, "from_n_v_dynamic_me", position));
                }
            });

            // Loads into the frame view with a placeholder shown while loading.
            PicassoUtil.loadNomal(images.get(position), viewHolder.videoFrame, R.drawable.loading_item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageItemHolder(UIUtils.inflate(R.layout.layout_item_dynamic_image, parent));
        }

        @Override
        public int getItemCount() {
            if (images == null || images.size() == 0)
                return 0;
            return images.size();
        }

        /**
         * Holds the frame image, the tap overlay and the sized container of one grid cell.
         */
        final class ImageItemHolder extends RecyclerView.ViewHolder {
            android.widget.ImageView videoFrame;
            android.widget.ImageView overrideButton;
            RelativeLayout imagesContainer;

            public ImageItemHolder(View itemView) {
                super(itemView);
                videoFrame = (android.widget.ImageView) itemView.findViewById(R.id.videoFrame);
                imagesContainer = (RelativeLayout) itemView.findViewById(R.id.images_container);
                overrideButton = (android.widget.ImageView) itemView.findViewById(R.id.iv_video_override);
            }
        }


    }

    /**
     * Row for type "4": shows the description and the content in two separate text views, with no
     * not-approved mark.
     */
    final class EditorViewHolder extends BaseViewHolder {
        private TextView createTimeText;
        private TextView contentText;
        private TextView contentAText;
        private TextView lookCountText;
        private TextView deleteText;
        private View divider;

        //custom fields
        private View timeContainer;
        private TextView dayText;
        private TextView monthText;
        private TextView timeText;

        /**
         * Same day grouping, date header, time line and delete flow as ImagesViewHolder, without
         * images.
         */
        @Override
        public void bindData2View(Object data, final int position) {
            DynamicFeed dynamicFeed = (DynamicFeed) data;

            LinearLayout.LayoutParams layoutParams;

            //动态发布时间
            if (position > 0) {
                if (TimeUtil.isOneDay(feeds.get(position - 1).getCreateTime(), feeds.get(position).getCreateTime())) {
                    //在一天内
                    createTimeText.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    divider.setBackgroundResource(R.color.color_e5e5e5);
                } else {
                    createTimeText.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    divider.setBackgroundResource(R.color.color_f5f5f5);
                }
            } else {
                timeContainer.setVisibility(View.VISIBLE);

                createTimeText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);

            }

            String time = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(time) || "昨天".equals(time)) {
                timeContainer.setVisibility(View.GONE);
                createTimeText.setText(time);
            } else {
                createTimeText.setVisibility(View.GONE);
                String[] times = time.split("-");
                dayText.setText(times[0]);
                monthText.setText(times[1]);
            }


            String userTime = new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime()));

            String title = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeText.setText(userTime + "  " + title);

            // Description and content are set as given, with no empty check or hiding.
            contentText.setText(dynamicFeed.getContentDesc());
            contentAText.setText(dynamicFeed.getContent());

            lookCountText.setText(dynamicFeed.getReadCount() + "人看过");

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDynamicsActivity.this);
                    builder.setMessage("确定删除该动态吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            NetworkDataApi.deleteMyDynamic("" + feeds.get(position).getGuid(), MyDynamicsActivity.this);
                            feeds.remove(position);
                            feedAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }


        /**
         * Hides the delete button in single-post mode, read when the holder is made.
         */
        protected EditorViewHolder(View itemView) {
            super(itemView);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            contentAText = (TextView) itemView.findViewById(R.id.tv_dynamic_content_a);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            divider = itemView.findViewById(R.id.v_divider);
            if (!StringUtils.isEmpty(dynamicId)) {
                deleteText.setVisibility(View.GONE);
            } else {
                deleteText.setVisibility(View.VISIBLE);
            }

            timeContainer = itemView.findViewById(R.id.ll_time_container);
            dayText = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            monthText = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Row for type "3". The container's tag is a Boolean meaning the next tap starts playback;
     * stateListener and setPlaying keep the play icon, wave animation and time text in step with
     * the shared player.
     */
    final class AudioViewHolder extends BaseViewHolder {

        /**
         * Duration string of the feed last bound to this holder; stateListener reads it to format
         * the time text.
         */
        String audioDuration;
        android.widget.ImageView noPassIcon;
        private TextView createTimeText;
        private TextView contentText;
        private TextView lookCountText;
        private TextView deleteText;
        View radioContainer;
        TextView audioTimeText;
        android.widget.ImageView listenIcon;
        private View divider;

        //custom fields
        private View timeContainer;
        private TextView dayText;
        private TextView monthText;
        private android.widget.ImageView userIcon;
        private TextView timeText;

        /**
         * One listener per holder, passed to the shared player on each start, so updates go to the
         * row that started playing.
         */
        MediaPlayUtils.OnStateChangedListener stateListener = new MediaPlayUtils.OnStateChangedListener() {
            @Override
            public void onStateChanged(MediaPlayUtils.State state) {
                com.flyup.common.utils.LogUtil.i(TAG, "onStateChanged: " + state);
                switch (state) {
                    case IDLE_STATE:
                        // Stopped, ended or replaced by another row: the next tap plays again.
                        radioContainer.setTag(true);
                        listenIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                        setPlaying(false);
                        audioTimeText.setText(formatProgress(0, audioDuration));
                        break;

                    // Only the icon changes; the wave was already started by the tap.
                    case PLAYING_STATE:
                        listenIcon.setImageResource(R.drawable.dynamic_detail_audio_pause);
                        break;

                    // The tag is left as the tap set it, so the next tap plays again.
                    case PLAYING_PAUSED_STATE:
                        listenIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                        setPlaying(false);
                        break;
                }
            }

            // Shows the current position against the stored duration as playback goes on.
            @Override
            public void onPlayingProgress(int progress, int total, float ratio) {
                audioTimeText.setText(formatProgress(progress, audioDuration));
            }

            // Download errors get their own notice; both cases reset the icon and stop the wave.
            @Override
            public void onError(MediaPlayUtils.State state) {
                if (state == MediaPlayUtils.State.DOWNLOAD_ERROR) {
                    UIUtils.showToast("播放错误DD");
                } else {
                    UIUtils.showToast("播放错误 " + state);
                }
                listenIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                setPlaying(false);
            }
        };
        private android.widget.ImageView waveIcon;
        /**
         * Frame animation for the wave, started and stopped only through setPlaying.
         */
        private AnimationDrawable waveAnimation;

        @Override
        public void bindData2View(Object data, final int position) {
            DynamicFeed dynamicFeed = (DynamicFeed) data;
            //是否显示未通过标志
            if (dynamicFeed.getState() == 2)//未通过
                noPassIcon.setVisibility(View.VISIBLE);
            else
                noPassIcon.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams;

            //动态发布时间
            if (position > 0) {
                if (TimeUtil.isOneDay(feeds.get(position - 1).getCreateTime(), feeds.get(position).getCreateTime())) {
                    //在一天内
                    createTimeText.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    divider.setBackgroundResource(R.color.color_e5e5e5);
                } else {
                    createTimeText.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    divider.setBackgroundResource(R.color.color_f5f5f5);
                }
            } else {
                timeContainer.setVisibility(View.VISIBLE);

                createTimeText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);

            }
            String time = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(time) || "昨天".equals(time)) {
                timeContainer.setVisibility(View.GONE);
                createTimeText.setText(time);
            } else {
                createTimeText.setVisibility(View.GONE);
                String[] times = time.split("-");
                dayText.setText(times[0]);
                monthText.setText(times[1]);
            }


            String userTime = new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime()));

            String title = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeText.setText(userTime + "  " + title);


            // getAudio() must be non-null for every type "3" feed; a null audio throws here.
            audioDuration = dynamicFeed.getAudio().getAudioDuration();

            StringBuilder builder = new StringBuilder();

            if (!StringUtils.isEmpty(dynamicFeed.getTopicName()))
                builder.append(dynamicFeed.getTopicName());

            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc()))
                builder.append(dynamicFeed.getContentDesc());
            else if (!StringUtils.isEmpty(dynamicFeed.getTag()))
                builder.append(dynamicFeed.getTag());

            if (!StringUtils.isEmpty(builder.toString())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(builder.toString());
            } else {
                contentText.setVisibility(View.GONE);
            }
            lookCountText.setText(dynamicFeed.getReadCount() + "人看过");

            // Starts at 0 against the full duration.
            audioTimeText.setText(formatProgress(0, dynamicFeed.getAudio().getAudioDuration()));
            // A recycled row starts as not playing, whatever its last feed did.
            radioContainer.setTag(true);

            final String audioUrl = dynamicFeed.getAudio().getAudioUrl();
            // The tap reads the tag: true starts the wave and plays the URL if it is not empty,
            // false pauses; the tag is then flipped. First tap plays and sets false, second pauses
            // and sets true, third calls startPlay again with the same URL.
            radioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLeft = (Boolean) radioContainer.getTag();
                    setPlaying(isLeft);
                    if (isLeft) {
                        if (!StringUtils.isEmpty(audioUrl)) {
                            mediaPlayer.startPlay(audioUrl, stateListener);
                        }
                    } else {
                        mediaPlayer.pausePlay();
                    }

                    //改变状态
                    radioContainer.setTag(!isLeft);
                }
            });

            // Same confirm-and-delete flow as the other rows.
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDynamicsActivity.this);
                    builder.setMessage("确定删除该动态吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            NetworkDataApi.deleteMyDynamic("" + feeds.get(position).getGuid(), MyDynamicsActivity.this);
                            feeds.remove(position);
                            feedAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            });

            // A URL background is loaded blurred; anything else falls back to the default voice
            // image.
            if (StringUtil.isUrl(dynamicFeed.getBgImg()))
                ImageLoader.load(userIcon, dynamicFeed.getBgImg(), R.drawable.loading_item, new BlurBitmapDisplayer());
            else
                userIcon.setImageResource(R.drawable.voice_bg_default);

        }


        /**
         * The wave drawable is set and stopped and the tag starts true, so a new row shows idle
         * until tapped.
         */
        protected AudioViewHolder(View itemView) {

            super(itemView);
            noPassIcon = (android.widget.ImageView) itemView.findViewById(R.id.img_dynamic_no_pass);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            if (!StringUtils.isEmpty(dynamicId)) {
                deleteText.setVisibility(View.GONE);
            } else {
                deleteText.setVisibility(View.VISIBLE);
            }
            radioContainer = itemView.findViewById(R.id.ll_radio_container);
            listenIcon = (android.widget.ImageView) itemView.findViewById(R.id.img_listen_audio);
            audioTimeText = (TextView) itemView.findViewById(R.id.tv_audio_time);
            divider = itemView.findViewById(R.id.v_divider);

            timeContainer = itemView.findViewById(R.id.ll_time_container);
            dayText = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            monthText = (TextView) itemView.findViewById(R.id.tv_create_time_month);

            userIcon = (android.widget.ImageView) itemView.findViewById(R.id.img_listen_user);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);


            waveIcon = (android.widget.ImageView) itemView.findViewById(R.id.play_wave);

            waveAnimation = (AnimationDrawable) UIUtils.getDrawable(R.anim.wave_playing);
            waveIcon.setImageDrawable(waveAnimation);

            radioContainer.setTag(true);

            waveAnimation.stop();
        }

        /**
         * true starts the wave frames, false stops them.
         */
        private void setPlaying(boolean isPlaying) {
            if (isPlaying) {
                waveAnimation.start();
            } else {
                waveAnimation.stop();
            }
        }

        /**
         * Parses the duration string as a long and formats both values with TimeUtil.formatTimer,
         * joined by " / "; a non-numeric duration throws NumberFormatException. An empty or null
         * duration gives the fixed "00:00/00:00".
         */
        String formatProgress(long currentPosition, String audioDuration) {
            if (!StringUtils.isEmpty(audioDuration)) {
                return TimeUtil.formatTimer(currentPosition) + " / " + TimeUtil.formatTimer(Long.parseLong(audioDuration));
            }
            return "00:00/00:00";
        }
    }

    /**
     * Row for type "1": shows the first frame of the video and opens a player for its URL on tap.
     */
    final class VideoViewHolder extends BaseViewHolder {
        private android.widget.ImageView noPassIcon;
        private TextView createTimeText;
        private TextView contentText;
        private TextView lookCountText;
        private TextView deleteText;
        private android.widget.ImageView videoImage;
        private View divider;

        //custom fields
        private View timeContainer;
        private TextView dayText;
        private TextView monthText;
        private TextView timeText;

        private View videoContainer;

        @Override
        public void bindData2View(Object data, final int position) {
            final DynamicFeed dynamicFeed = (DynamicFeed) data;
            //是否显示未通过标志
            if (dynamicFeed.getState() == 2)//未通过
                noPassIcon.setVisibility(View.VISIBLE);
            else
                noPassIcon.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams;

            //动态发布时间
            if (position > 0) {
                if (TimeUtil.isOneDay(feeds.get(position - 1).getCreateTime(), feeds.get(position).getCreateTime())) {
                    //在一天内
                    createTimeText.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    divider.setBackgroundResource(R.color.color_e5e5e5);
                } else {
                    createTimeText.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    divider.setBackgroundResource(R.color.color_f5f5f5);
                }
            } else {
                timeContainer.setVisibility(View.VISIBLE);

                createTimeText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);

            }


            String time = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(time) || "昨天".equals(time)) {
                timeContainer.setVisibility(View.GONE);
                createTimeText.setText(time);
            } else {
                createTimeText.setVisibility(View.GONE);
                String[] times = time.split("-");
                dayText.setText(times[0]);
                monthText.setText(times[1]);
            }


            String userTime = new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime()));

            String title = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeText.setText(userTime + "  " + title);

            StringBuilder builder = new StringBuilder();

            if (!StringUtils.isEmpty(dynamicFeed.getTopicName()))
                builder.append(dynamicFeed.getTopicName());

            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc()))
                builder.append(dynamicFeed.getContentDesc());
            else if (!StringUtils.isEmpty(dynamicFeed.getTag()))
                builder.append(dynamicFeed.getTag());

            if (!StringUtils.isEmpty(builder.toString())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(builder.toString());
            } else {
                contentText.setVisibility(View.GONE);
            }
            lookCountText.setText(dynamicFeed.getReadCount() + "人看过");

            // The frame loads only when the feed has a video with a frame path.
            DynamicFeed.Video video = dynamicFeed.getVideo();
            if (video != null && !TextUtils.isEmpty(video.getFirstFramePath())) {
                ImageLoader.load(videoImage, video.getFirstFramePath());
            }
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDynamicsActivity.this);
                    builder.setMessage("确定删除该动态吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            NetworkDataApi.deleteMyDynamic("" + feeds.get(position).getGuid(), MyDynamicsActivity.this);
                            feeds.remove(position);
                            feedAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
            // Tapping needs getVideo() to be non-null; the intent gets the URL, an empty string
            // and false.
            videoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(IntentUtils.getVideoPlayIntent(MyDynamicsActivity.this, dynamicFeed.getVideo().getUrl(), "", false));
                }
            });
        }

        protected VideoViewHolder(View itemView) {
            super(itemView);
            noPassIcon = (android.widget.ImageView) itemView.findViewById(R.id.img_dynamic_no_pass);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            if (!StringUtils.isEmpty(dynamicId)) {
                deleteText.setVisibility(View.GONE);
            } else {
                deleteText.setVisibility(View.VISIBLE);
            }
            videoImage = (android.widget.ImageView) itemView.findViewById(R.id.img_video);
            videoContainer = itemView.findViewById(R.id.video_container);

            divider = itemView.findViewById(R.id.v_divider);

            timeContainer = itemView.findViewById(R.id.ll_time_container);
            dayText = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            monthText = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Row for types "5" to "7" (view types 8 to 10). Tapping the date area opens the main screen, HomeActivity.
     */
    final class DateViewHolder extends BaseViewHolder {
        private TextView createTimeText;
        private TextView contentText;
        private TextView lookCountText;
        private TextView deleteText;
        private View divider;

        //custom fields
        private View timeContainer;
        private TextView dayText;
        private TextView monthText;
        private LinearLayout dateLayout;
        private TextView timeText;

        /**
         * Same day grouping, date header and delete flow as the other rows; the date area also
         * gets a tap handler.
         */
        @Override
        public void bindData2View(Object data, final int position) {
            DynamicFeed dynamicFeed = (DynamicFeed) data;

            LinearLayout.LayoutParams layoutParams;

            //动态发布时间
            if (position > 0) {
                if (TimeUtil.isOneDay(feeds.get(position - 1).getCreateTime(), feeds.get(position).getCreateTime())) {
                    //在一天内
                    createTimeText.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    divider.setBackgroundResource(R.color.color_e5e5e5);
                } else {
                    createTimeText.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);

                    divider.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    divider.setBackgroundResource(R.color.color_f5f5f5);
                }
            } else {
                timeContainer.setVisibility(View.VISIBLE);

                createTimeText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);

            }

            String time = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(time) || "昨天".equals(time)) {
                timeContainer.setVisibility(View.GONE);
                createTimeText.setText(time);
            } else {
                createTimeText.setVisibility(View.GONE);
                String[] times = time.split("-");
                dayText.setText(times[0]);
                monthText.setText(times[1]);
            }

            String userTime = new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime()));

            String title = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeText.setText(userTime + "  " + title);

            contentText.setText(dynamicFeed.getContentDesc());
            lookCountText.setText(dynamicFeed.getReadCount() + "人看过");

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDynamicsActivity.this);
                    builder.setMessage("确定删除该动态吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            NetworkDataApi.deleteMyDynamic("" + feeds.get(position).getGuid(), MyDynamicsActivity.this);
                            feeds.remove(position);
                            feedAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            // The extra depends on the stored gender: MAN_MODE adds goWomenRoom, any other value
            // adds goManRoom.
            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MyDynamicsActivity.this, HomeActivity.class);
                    if (Constants.MAN_MODE == UserPreference.getGender())//显示女性聊天室
                        i.putExtra("goWomenRoom", true);
                    else//显示男性聊天室
                        i.putExtra("goManRoom", true);
                    startActivity(i);
                }
            });
        }

        /**
         * Unlike the other holders, this one never hides the delete button, even in single-post
         * mode.
         */
        protected DateViewHolder(View itemView) {
            super(itemView);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            divider = itemView.findViewById(R.id.v_divider);

            timeContainer = itemView.findViewById(R.id.ll_time_container);
            dayText = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            monthText = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.ll_dynamic_date);
        }
    }


    /**
     * Same delete as the rows' confirm button but with no dialog; position must be valid in feeds
     * and feedAdapter must already exist.
     */
    public void deleteDynamic(int position) {
        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
        NetworkDataApi.deleteMyDynamic("" + feeds.get(position).getGuid(), this);
        feeds.remove(position);
        feedAdapter.notifyDataSetChanged();
    }


    /**
     * Stops the shared player when the screen leaves the foreground, so audio does not keep
     * playing behind other screens.
     */
    @Override
    protected void onPause() {
        mediaPlayer.stopPlay();
        super.onPause();

    }

    /**
     * Stops the player again before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mediaPlayer.stopPlay();
        super.onDestroy();
    }
}
