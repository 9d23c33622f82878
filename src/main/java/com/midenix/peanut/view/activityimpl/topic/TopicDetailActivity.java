/*
 * Shows the feed of one topic. The screen reads a DynamicTopic from its launch intent, asks a
 * TopicDetailPresenter for the first page of feeds and for the topic's online count, and lists the
 * feeds in a RecyclerView under a header that carries the sort choices. The presenter answers
 * through the ITopicDetailView callbacks, which fill the shared fields feeds, feedResponse and
 * page. The inner FeedAdapter then reads those fields to page further by a direct network call.
 * Each row is bound by a video, image or audio holder chosen from the feed's type, and all rows
 * share the presenter, the like drawables and one audio player.
 */
package com.midenix.peanut.view.activityimpl.topic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.model.bean.DynamicFeed;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.response.DynamicFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.topic.TopicDetailPresenter;
import com.midenix.peanut.util.BlurBitmapDisplayer;
import com.midenix.peanut.util.ChatUtils;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.NumberUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.activityimpl.PlayDynVideoActivity;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.SoundRecordActivity;
import com.midenix.peanut.view.holder.topic.TopicDetailHeadHolder;
import com.midenix.peanut.view.topic.ITopicDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe : 话题详情
 */
public class TopicDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        TopicDetailHeadHolder.ISortBuilder, ITopicDetailView {
    /**
     * One player for the whole screen. Every audio row starts and pauses through it, passing its
     * own state listener, and onDestroy stops it when the screen goes away.
     */
    MediaPlayUtils audioPlayer;
    /**
     * Icons for the liked and not-liked states, shared by every row's like label. Their bounds are
     * set in onCreate because setCompoundDrawables draws a drawable only within bounds that have
     * already been set.
     */
    Drawable likedDrawable;
    Drawable likeDrawable;
    private TextView titleText;
    /**
     * The feed list from the last first-page load. FeedAdapter.getItemViewType indexes into this
     * list rather than the adapter's own data, and hasMore checks its size.
     */
    private List<DynamicFeed> feeds;
    private TopicDetailHeadHolder headHolder;
    private FeedAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The last server response, replaced both by loadData and by each load-more request. Its
     * hasNext flag and its commonTime and specialTime values decide whether another page is asked
     * for and from where.
     */
    private DynamicFeedResponse feedResponse;
    private DynamicTopic topic;
    private TextView countText;
    public static final String TOPIC_CHOOSE = "topic_choose";
    /**
     * The page number sent with the next request. loadData sets it back to 1, and onLoadMore
     * raises it by one before each request, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * The sort order sent with every request, including refresh and load-more. sortByNewOrHot sets
     * it to 1 for newest or 2 for hot.
     */
    private int sortType = 1;
    public static final String FROM = "from";
    public static final String FROM_TOPIC_PAGE = "from_topic_page";
    TopicDetailPresenter presenter;
    /**
     * The feed whose follow button was tapped last. It must be set before presenter.focus is
     * called, because focusSuccess reads it to find the row to mark as followed.
     */
    DynamicFeed currentFeed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.a_topic_detail);
        presenter = new TopicDetailPresenter(this);
        // The bounds are the drawable's minimum size, so setCompoundDrawables in the like labels
        // shows each icon at its natural size.
        likedDrawable = getResources().getDrawable(R.drawable.dynamic_icon_liked);
        likedDrawable.setBounds(0, 0, likedDrawable.getMinimumWidth(), likedDrawable.getMinimumHeight());
        likeDrawable = getResources().getDrawable(R.drawable.dynamic_icon_like);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());

        // All three buttons go to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.join_btn).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.online_layout).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_txt);
        countText = (TextView) findViewById(R.id.count_txt);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.dynamic_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The caller must put a DynamicTopic under TOPIC_CHOOSE. The topic is read here without a
        // null check and is used again for every request and every publish screen.
        topic = (DynamicTopic) getIntent().getSerializableExtra(TopicDetailActivity.TOPIC_CHOOSE);
        titleText.setText(TextUtils.isEmpty(topic.getTopicName()) ? "" : topic.getTopicName());

        // The progress dialog opened here is closed in loadData once the first page arrives.
        DialogUtils.showProgressFragment("", getSupportFragmentManager());
        // Asks for page 1 in the current sort. The two zeros sit in the places where onLoadMore
        // later passes the commonTime and specialTime cursor taken from the previous response, so
        // a first page has no cursor.
        presenter.loadData(topic.getTopicId(), page, sortType, 0, 0);
        presenter.getOnlineStatus(topic.getTopicId());

        // The player is created last, after the first requests have been sent. onDestroy relies on
        // it being present.
        audioPlayer = new MediaPlayUtils();

    }

    @Override
    protected void onDestroy() {
        // The shared player stops and lets its media go with the screen.
        audioPlayer.stopPlay();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current sort and no cursor. The page field
        // itself is reset when the result reaches loadData.
        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
        presenter.loadData(topic.getTopicId(), 1, sortType, 0, 0);
    }

    @Override
    public void loadData(DynamicFeedResponse feedResponse) {
        // Keeping the response lets hasMore, onLoadMore and checkLoadMoreState read its hasNext
        // flag and its time cursor later.
        this.feedResponse = feedResponse;
        feeds = feedResponse.getContent().getData();
        // Every load through here is a first page, so load-more goes on from page 2.
        page = 1;
        // setData runs after page is reset because it checks page == 1 to choose the empty-topic
        // look.
        setData();
        DialogUtils.closeProgressFragment();
        // Stopping the refresh spinner is posted to the layout's message queue instead of being
        // called inline, so it runs after the current work on the main thread.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void focusSuccess() {
        Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
        // The follow message is inserted into chat only when ToolsUtil.isMan() returns true; the
        // toast is shown in every case.
        if (ToolsUtil.isMan()) {
            ChatUtils.insertFollowMsg(currentFeed.getUserInfo().getUid() + "", currentFeed.getUserInfo().getUserIcon(), currentFeed.getUserInfo().getUserIcon());
        }
        // Only the first feed whose guid matches currentFeed is marked as followed, and the loop
        // stops there. The full redraw that follows then makes every holder rebind, so that row
        // shows the followed button.
        List<DynamicFeed> dynamicFeeds = adapter.getData();
        for (DynamicFeed feed : dynamicFeeds) {
            if (feed.getGuid().equals(currentFeed.getGuid())) {
                feed.setFollow(true);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void focusFailture() {
        Toast.makeText(this, "关注失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void fillOnlieCount(int count) {
        // Shows the online count from the presenter as plain digits, for example 42 becomes "42".
        countText.setText(String.valueOf(count));
    }


    protected void setData() {
        // The adapter is created only once, on the first call, possibly with a null list. Later
        // calls reuse it.
        if (adapter == null) {
            adapter = new FeedAdapter(recyclerView, feeds);
            recyclerView.setAdapter(adapter);
        }
        // A non-empty list replaces the adapter's data and redraws the rows. A null or empty
        // result leaves the rows that are already shown.
        if (feeds != null && feeds.size() > 0) {
            if (adapter == null) {
                adapter = new FeedAdapter(recyclerView, feeds);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(feeds);
                adapter.notifyDataSetChanged();
            }
        }

        // A fresh header holder is built on every call, given the current sort and the topic, and
        // installed below as the adapter's header row.
        headHolder = new TopicDetailHeadHolder(this, this);
        headHolder.initSort(sortType);
        headHolder.setData(topic);
        // A first page with no feeds hides the sort controls and paints both lists white. For
        // example, a new topic whose page 1 returns 0 feeds gets the white look, while any
        // non-empty result shows the sort controls on the other colour.
        if (page == 1 && (feeds == null || feeds.size() == 0)) {
            headHolder.setSortVisible(false);
            refreshLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            refreshLayout.setBackgroundColor(Color.parseColor("#ebf2f7"));
            recyclerView.setBackgroundColor(Color.parseColor("#ebf2f7"));
            headHolder.setSortVisible(true);

        }
        // The wrapper's bind method is empty because headHolder has already filled its own views
        // before the header is installed.
        adapter.setHeaderHolder(new BaseViewHolder(headHolder.getRootView()) {
            @Override
            public void bindData2View(Object data, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: // 返回
                this.finish();
                break;
            case R.id.online_layout: // 在线
                UmsAgentManager.clickOnline();
                // The online-users screen receives the same topic under the same TOPIC_CHOOSE key
                // that this screen reads.
                Intent i = new Intent(TopicDetailActivity.this, TopicOnlineActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(TopicDetailActivity.TOPIC_CHOOSE, topic);
                i.putExtras(b);
                startActivity(i);
                break;
            // The publish screen is chosen by topic type: type 1 opens the video publish flow
            // through IntentUtils, type 2 opens DynamicPublishPhoto, and type 3 opens
            // SoundRecordActivity. Any other type does nothing on tap.
            case R.id.join_btn: // 加入话题
                if (topic.getTopicType() == 1) {
                    if (topic != null && topic.getTopicType() == 1) {
                        IntentUtils.toSendVideoDynamic(TopicDetailActivity.this, topic.getTopicId() + "", topic.getTopicName(), topic.getTopicContent(), FROM_TOPIC_PAGE);
                    }
                } else if (topic.getTopicType() == 2) {
                    int type = Constants.TYPE_PUBLISH_PHOTO_NORMAL;
                    Intent intent = new Intent(this, DynamicPublishPhoto.class);
                    // FROM_TOPIC_PAGE marks the publish screen as opened from a topic. For photo
                    // topics, the topic's id, name and description follow under their own keys.
                    intent.putExtra(TopicDetailActivity.FROM, TopicDetailActivity.FROM_TOPIC_PAGE);
                    intent.putExtra("dynamicPublishPhoto", 1);
                    intent.putExtra(DynamicPublishPhoto.PHOTO_TYPE, type);
                    if (topic != null && topic.getTopicType() == 2) {
                        //发布者为话题盒子进入的，携带话题id
                        intent.putExtra("dynamic_topic_id", topic.getTopicId());
                        intent.putExtra("dynamic_topic_name", topic.getTopicName());
                        intent.putExtra("dynamic_topic_desc", topic.getTopicContent());
                    }
                    startActivity(intent);
                } else if (topic.getTopicType() == 3) {
                    Intent intent = new Intent(this, SoundRecordActivity.class);
                    // The sound screen gets the whole topic object under "dynamic_topic" rather
                    // than separate fields, along with the fixed KEY_FLAG value.
                    intent.putExtra(TopicDetailActivity.FROM, TopicDetailActivity.FROM_TOPIC_PAGE);
                    intent.putExtra("KEY_FLAG", 1138);
                    if (topic != null && topic.getTopicType() == 3) {
                        intent.putExtra("dynamic_topic", topic);
                    }
                    startActivity(intent);
                }

                break;
        }
    }


    @Override
    public void sortByNewOrHot(int sort) {
        // Each choice stores the sort so that later refresh and load-more use it, then reloads
        // page 1 and the online count under a progress dialog. Values other than 1 and 2 change
        // nothing.
        switch (sort) {
            case 1:
                // 最新
                sortType = 1;
                DialogUtils.showProgressFragment("", getSupportFragmentManager());
                presenter.loadData(topic.getTopicId(), 1, 1, 0, 0);
                presenter.getOnlineStatus(topic.getTopicId());
                break;
            case 2:
                // 热门
                sortType = 2;
                DialogUtils.showProgressFragment("", getSupportFragmentManager());
                presenter.loadData(topic.getTopicId(), 1, 2, 0, 0);
                presenter.getOnlineStatus(topic.getTopicId());
                break;
        }
    }

    /**
     * adapter for feed reclyerview
     */
    final class FeedAdapter extends BaseRecyclerViewAdapter<DynamicFeed> {
        public FeedAdapter(RecyclerView recyclerView, List<DynamicFeed> data) {
            super(recyclerView, data);
        }

        @Override
        public int getItemViewType(int position) {
            // A base type of 0 marks a feed row. Its feed is feeds.get(position - 1), where the
            // minus one skips the header row at position 0. The feed's type string is parsed and
            // raised by 3: type "1" gives 4 (video), "2" gives 5 (image) and "3" gives 6 (audio).
            int s = super.getItemViewType(position);
            if (s == 0) {
                DynamicFeed dynamicFeed = feeds.get(position - 1);
                return (Integer.valueOf(dynamicFeed.getType()) + 4) - 1;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            // Only view types 4, 5 and 6 have holders; any other view type gets null here.
            switch (viewType) {
                case 4:
                    return new VideoFeedHolder(UIUtils.inflate(R.layout.item_topic_dynamic_video, parent));
                case 5:
                    return new ImageFeedHolder(UIUtils.inflate(R.layout.item_topic_dynamic_image, parent));
                case 6:
                    return new AudioFeedHolder(UIUtils.inflate(R.layout.item_topic_dynamic_audio, parent));
                default:
                    return null;
            }
        }

        @Override
        protected void onItemClicked(View v, int position) {
        }

        @Override
        public void setData(List<DynamicFeed> data) {
            super.setData(data);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        protected boolean hasMore() {
            // Load-more is offered only when a response exists, the first page held more than 5
            // feeds, and the server reports another page. For example, a first page of exactly 5
            // feeds never loads more, even when hasNext is true.
            return feedResponse != null && feeds.size() > 5 && feedResponse.hasNext();
        }

        @Override
        protected List onLoadMore() {
            // Both cursor values stay 0 unless the previous response reports a next page. In that
            // case they come from its commonTime and specialTime.
            long commonTime = 0;
            long dateline = 0;
            if (feedResponse != null && feedResponse.hasNext()) {
                commonTime = feedResponse.getContent().getCommonTime();
                dateline = feedResponse.getContent().getSpecialTime();
            }
            // The page number goes up before the request, so a failed request still uses up that
            // page number until the next loadData resets it.
            page++;
            // The request is made directly and returns its response, bypassing the presenter. Its
            // result replaces feedResponse, so the next hasMore and checkLoadMoreState calls read
            // this page, or null after a failure.
            feedResponse = NetworkDataApi.getDynamicListByTopicImme(topic.getTopicId(), page, sortType, commonTime, dateline);
            if (feedResponse != null && feedResponse.isSuccessful()) {
                // Only a successful response yields a list. A failed or missing response returns
                // null, which is then handed to checkLoadMoreState.
                return feedResponse.getContent().getData();
            } else {
                return null;
            }
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<DynamicFeed> nextPageUsers) {
            // The footer state comes from the last response: HAS_MORE when it reports a next page,
            // and NO_MORE otherwise. With no response at all, for example after a failed request
            // left feedResponse null, the base class decides.
            if (feedResponse != null) {
                if (feedResponse.hasNext()) {
                    return MoreViewHolder.State.HAS_MORE;
                } else {
                    return MoreViewHolder.State.NO_MORE;
                }
            }
            return super.checkLoadMoreState(nextPageUsers);
        }
    }

    final class VideoFeedHolder extends BaseViewHolder {
        private android.widget.ImageView avatar;
        private TextView timeText;
        private TextView nameText;
        private TextView contentText;
        private android.widget.ImageView videoImage;
        private Button focusButton;
        private Button playWithButton;
        private View videoContainer;
        private TextView lookCountText;
        TextView otherLikeText;
        private View divider;

        protected VideoFeedHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            videoImage = (android.widget.ImageView) itemView.findViewById(R.id.img_video);
            videoContainer = itemView.findViewById(R.id.video_container);
            divider = itemView.findViewById(R.id.v_divider);
            otherLikeText = (TextView) itemView.findViewById(R.id.tv_other_like);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_look_other_count);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            avatar = (android.widget.ImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.iv_name);
            focusButton = (Button) itemView.findViewById(R.id.btn_focus);
            playWithButton = (Button) itemView.findViewById(R.id.btn_play_with);

        }

        @Override
        public void bindData2View(Object data, final int position) {
            final DynamicFeed dynamicFeed = (DynamicFeed) data;
            // The avatar and nickname are set only when the feed has user info and the value is
            // not empty.
            if (dynamicFeed.getUserInfo() != null) {
                if (!TextUtils.isEmpty(dynamicFeed.getUserInfo().getUserIcon())) {
                    ImageLoader.loadCircle(avatar, dynamicFeed.getUserInfo().getUserIcon());
                }
                if (!TextUtils.isEmpty(dynamicFeed.getUserInfo().getNickName()))
                    nameText.setText(dynamicFeed.getUserInfo().getNickName());
            }


            // The avatar opens the poster's profile, keyed by the uid as a string.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicFeed != null && dynamicFeed.getUserInfo() != null) {
                        IntentUtils.toUserDetail(TopicDetailActivity.this, String.valueOf(dynamicFeed.getUserInfo().getUid()));
                    }
                }
            });

            // The creation time goes through TimeUtil.activeTime2 before it is shown.
            timeText.setText(TimeUtil.activeTime2(dynamicFeed.getCreateTime()));

            // A followed poster gets the grey "已关注" style, and everyone else gets the "加关注" style
            // with the orange text colour. focusSuccess flips isFollow and redraws the list, so
            // this branch is what switches the button after a successful follow.
            if (dynamicFeed.isFollow()) {
                focusButton.setClickable(false);
                focusButton.setBackgroundResource(R.drawable.btn_unfocus_bg);
                focusButton.setTextColor(getResources().getColor(R.color.C4));
                focusButton.setText("已关注");
            } else {
                focusButton.setClickable(true);
                focusButton.setBackgroundResource(R.drawable.btn_focus_bg);
                focusButton.setTextColor(Color.parseColor("#f6b215"));
                focusButton.setText("加关注");
            }


            // 显示的文本
            StringBuilder s = new StringBuilder();
            if (!StringUtils.isEmpty(dynamicFeed.getTopicName())) {
                s.append(dynamicFeed.getTopicName());
            }
            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc())) {
                s.append(dynamicFeed.getContentDesc());
            } else if (!StringUtils.isEmpty(dynamicFeed.getTag())) {
                s.append(dynamicFeed.getTag());
            }
            if (!StringUtils.isEmpty(s.toString())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(s.toString());
            } else {
                contentText.setVisibility(View.GONE);
            }

            // The read count is shown followed by the "人看过" suffix, for example 12 becomes
            // "12人看过".
            lookCountText.setText(dynamicFeed.getReadCount() + "人看过");
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentFeed is stored before the request so that focusSuccess can find this
                    // row when the presenter reports success.
                    currentFeed = dynamicFeed;
                    presenter.focus(dynamicFeed.getUserInfo().getUid(), dynamicFeed.getGuid());
                }
            });
            playWithButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmsAgentManager.clickDynamicShare();
                    // ToolsUtil.share receives the whole feed, and the tap is counted first
                    // through UmsAgentManager.
                    ToolsUtil.share(TopicDetailActivity.this, dynamicFeed);
                }
            });

            // 显示图片
            DynamicFeed.Video v = dynamicFeed.getVideo();
            // The cover is loaded only when the feed has a video with a first-frame path;
            // otherwise the image view is left as it is.
            if (v != null && !TextUtils.isEmpty(v.getFirstFramePath())) {
                ImageLoader.load(videoImage, v.getFirstFramePath());
            }
            videoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player screen receives the feed's guid as "cid", the feed itself, and
                    // this row's adapter position, which counts the header as position 0.
                    Intent starter = new Intent(TopicDetailActivity.this, PlayDynVideoActivity.class);
                    starter.putExtra("cid", String.valueOf(dynamicFeed.getGuid()));
                    starter.putExtra("dynamic_feed", dynamicFeed);
                    starter.putExtra("dynamic_position", position);
                    startActivity(starter);
                }
            });
            setTvOtherLikeDisplay(otherLikeText, dynamicFeed);
            otherLikeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking works only once: an already-liked feed ignores the tap, and there is
                    // no unlike path. The feed is marked liked locally before the presenter
                    // request with the fixed value 3. The label then goes up by one on screen: the
                    // "喜欢" placeholder becomes "1", a number n becomes n+1, and any text that
                    // fails to parse becomes "1".
                    if (dynamicFeed.getIsLike() != 1) {
                        ChatUtils.insertLikeMsg(1, dynamicFeed.getUserInfo().getUid(), dynamicFeed.getUserInfo().getUserIcon(), dynamicFeed.getImages().get(0), dynamicFeed.getGuid(), dynamicFeed.getType());
                        dynamicFeed.setIsLike(1);
                        presenter.likeOneDynamic(dynamicFeed.getGuid(), dynamicFeed.topicId, 3);
                        try {
                            if ("喜欢".equals(otherLikeText.getText().toString())) {
                                otherLikeText.setText("1");
                            } else {
                                otherLikeText.setText(Integer.valueOf(otherLikeText.getText().toString()).intValue() + 1 + "");
                            }

                        } catch (Exception e) {
                            otherLikeText.setText("1");
                        }
                        otherLikeText.setCompoundDrawables(likedDrawable, null, null, null);
                        otherLikeText.setTextColor(UIUtils.getColor(R.color.C14));
                    }

                }
            });

        }

    }


    public void setTvOtherLikeDisplay(TextView otherLikeText, DynamicFeed dynamicFeed) {
        // A liked feed never shows zero. A liked feed with a count of 0 or less shows "1", and a
        // positive count is shown as it is. A feed that is not liked and has no likes shows the
        // "喜欢" placeholder, which the like click handlers test for. For example, isLike 0 with a
        // count of 0 shows "喜欢", and isLike 1 with a count of 7 shows "7".
        if (dynamicFeed.getIsLike() == 1) {
            if (dynamicFeed.getLikeCount() <= 0) {
                otherLikeText.setText("1");
            } else {
                otherLikeText.setText("" + dynamicFeed.getLikeCount());
            }
            otherLikeText.setCompoundDrawables(likedDrawable, null, null, null);
            otherLikeText.setTextColor(UIUtils.getColor(R.color.C14));
        } else {
            if (dynamicFeed.getLikeCount() <= 0) {
                otherLikeText.setText("喜欢");
            } else {
                otherLikeText.setText("" + dynamicFeed.getLikeCount());
            }
            otherLikeText.setCompoundDrawables(likeDrawable, null, null, null);
            otherLikeText.setTextColor(UIUtils.getColor(R.color.C3));
        }
    }

    /**
     * Binds image feeds. Besides the fields shared with the video row, it has a nested grid of
     * images that is sized and filled on every bind.
     */
    final class ImageFeedHolder extends BaseViewHolder {

        private RecyclerView imagesRecycler;
        private android.widget.ImageView avatar;
        private TextView timeText;
        private TextView nameText;
        private TextView contentText;
        private Button focusButton;
        private Button playWithButton;
        private TextView lookCountText;
        TextView otherLikeText;

        protected ImageFeedHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            imagesRecycler = (RecyclerView) itemView.findViewById(R.id.rcv_dynamic_images);
            contentText = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            otherLikeText = (TextView) itemView.findViewById(R.id.tv_other_like);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_look_other_count);
            avatar = (android.widget.ImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.iv_name);
            focusButton = (Button) itemView.findViewById(R.id.btn_focus);
            playWithButton = (Button) itemView.findViewById(R.id.btn_play_with);
        }

        @Override
        public void bindData2View(Object data, final int position) {
            final DynamicFeed dynamicFeed = (DynamicFeed) data;

            // The grid's columns and box size follow the image count. 1 image gives one column in
            // a 200×200dp box, 2 give two columns in 260×125dp, 3 give three columns in 320×100dp,
            // and 4 give a 2×2 grid in 260×260dp. Any other count, including 0, gives three
            // columns 320dp wide: 210dp high up to 6 images and 320dp high from 7 on. The cast
            // needs the grid's parent to be a LinearLayout.
            if (dynamicFeed.getImages() != null) {
                LinearLayout.LayoutParams linearParams;
                if (dynamicFeed.getImages().size() == 1) {
                    imagesRecycler.setLayoutManager(new GridLayoutManager(TopicDetailActivity.this, 1));
                    linearParams = (LinearLayout.LayoutParams) imagesRecycler.getLayoutParams();
                    linearParams.height = UIUtils.dip2px(200);
                    linearParams.width = UIUtils.dip2px(200);
                } else if (dynamicFeed.getImages().size() == 4) {
                    imagesRecycler.setLayoutManager(new GridLayoutManager(TopicDetailActivity.this, 2));
                    linearParams = (LinearLayout.LayoutParams) imagesRecycler.getLayoutParams();
                    linearParams.height = UIUtils.dip2px(260);
                    linearParams.width = UIUtils.dip2px(260);
                } else if (dynamicFeed.getImages().size() == 2) {
                    imagesRecycler.setLayoutManager(new GridLayoutManager(TopicDetailActivity.this, 2));
                    linearParams = (LinearLayout.LayoutParams) imagesRecycler.getLayoutParams();
                    linearParams.height = UIUtils.dip2px(125);
                    linearParams.width = UIUtils.dip2px(260);
                } else if (dynamicFeed.getImages().size() == 3) {
                    imagesRecycler.setLayoutManager(new GridLayoutManager(TopicDetailActivity.this, 3));
                    linearParams = (LinearLayout.LayoutParams) imagesRecycler.getLayoutParams();
                    linearParams.height = UIUtils.dip2px(100);
                    linearParams.width = UIUtils.dip2px(320);
                } else {
                    imagesRecycler.setLayoutManager(new GridLayoutManager(TopicDetailActivity.this, 3));
                    linearParams = (LinearLayout.LayoutParams) imagesRecycler.getLayoutParams();
                    linearParams.width = UIUtils.dip2px(320);
                    if (dynamicFeed.getImages().size() <= 6) {
                        linearParams.height = UIUtils.dip2px(210);
                    } else {
                        linearParams.height = UIUtils.dip2px(320);
                    }
                }
                imagesRecycler.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                // Each bind builds a new inner adapter. Its fields are set after setAdapter and
                // then announced with notifyDataSetChanged; until then getItemCount sees null
                // images and reports 0.
                ImageListAdapter adapter = new ImageListAdapter();
                imagesRecycler.setAdapter(adapter);
                adapter.images = dynamicFeed.getImages();
                adapter.feed = dynamicFeed;
                // This is the feed's row position in the outer list. It is kept so the image
                // browser can report which feed was opened.
                adapter.position = position;
                adapter.notifyDataSetChanged();

            }

            // The time, user, follow, text and like code below repeats the video row's steps for
            // this feed.
            timeText.setText(TimeUtil.activeTime2(dynamicFeed.getCreateTime()));

            if (dynamicFeed.getUserInfo() != null) {
                if (!TextUtils.isEmpty(dynamicFeed.getUserInfo().getUserIcon())) {
                    ImageLoader.loadCircle(avatar, dynamicFeed.getUserInfo().getUserIcon());
                }
                if (!TextUtils.isEmpty(dynamicFeed.getUserInfo().getNickName()))
                    nameText.setText(dynamicFeed.getUserInfo().getNickName());
            }


            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicFeed != null && dynamicFeed.getUserInfo() != null) {
                        IntentUtils.toUserDetail(TopicDetailActivity.this, String.valueOf(dynamicFeed.getUserInfo().getUid()));
                    }
                }
            });

            if (dynamicFeed.isFollow()) {
                focusButton.setClickable(false);
                focusButton.setBackgroundResource(R.drawable.btn_unfocus_bg);
                focusButton.setTextColor(getResources().getColor(R.color.C4));
                focusButton.setText("已关注");
            } else {
                focusButton.setClickable(true);
                focusButton.setBackgroundResource(R.drawable.btn_focus_bg);
                focusButton.setTextColor(Color.parseColor("#f6b215"));
                focusButton.setText("加关注");
            }


            // 显示的文本
            StringBuilder s = new StringBuilder();
            if (!StringUtils.isEmpty(dynamicFeed.getTopicName())) {
                s.append(dynamicFeed.getTopicName());
            }
            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc())) {
                s.append(dynamicFeed.getContentDesc());
            } else if (!StringUtils.isEmpty(dynamicFeed.getTag())) {
                s.append(dynamicFeed.getTag());
            }
            if (!StringUtils.isEmpty(s.toString())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(s.toString());
            } else {
                contentText.setVisibility(View.GONE);
            }

            lookCountText.setText(dynamicFeed.getReadCount() + "人看过");
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the video row, the tapped feed is stored before the follow request so
                    // that focusSuccess can mark it.
                    currentFeed = dynamicFeed;
                    presenter.focus(dynamicFeed.getUserInfo().getUid(), dynamicFeed.getGuid());
                }
            });
            playWithButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmsAgentManager.clickDynamicShare();
                    ToolsUtil.share(TopicDetailActivity.this, dynamicFeed);
                }
            });
            setTvOtherLikeDisplay(otherLikeText, dynamicFeed);
            otherLikeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same one-way like as the video row: the feed is marked locally, the like is
                    // sent with the fixed value 3, and the label goes up by one, with the "喜欢"
                    // placeholder or text that fails to parse becoming "1".
                    if (dynamicFeed.getIsLike() != 1) {
                        ChatUtils.insertLikeMsg(1, dynamicFeed.getUserInfo().getUid(), dynamicFeed.getUserInfo().getUserIcon(), dynamicFeed.getImages().get(0), dynamicFeed.getGuid(), dynamicFeed.getType());
                        dynamicFeed.setIsLike(1);
                        presenter.likeOneDynamic(dynamicFeed.getGuid(), dynamicFeed.topicId, 3);

                        try {
                            if ("喜欢".equals(otherLikeText.getText().toString())) {
                                otherLikeText.setText("1");
                            } else {
                                otherLikeText.setText(Integer.valueOf(otherLikeText.getText().toString()).intValue() + 1 + "");
                            }

                        } catch (Exception e) {
                            otherLikeText.setText("1");
                        }
                        otherLikeText.setCompoundDrawables(likedDrawable, null, null, null);
                        otherLikeText.setTextColor(UIUtils.getColor(R.color.C14));
                    }

                }
            });

        }

        /**
         * Fills one feed's image grid. The images, feed and position fields are set by the
         * enclosing bind, not through a constructor, and stay null or 0 until that bind runs.
         */
        final class ImageListAdapter extends RecyclerView.Adapter {
            ArrayList<String> images;
            DynamicFeed feed;
            int position;

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ImageItemHolder(UIUtils.inflate(R.layout.layout_item_dynamic_image, parent));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

                ImageItemHolder h = (ImageItemHolder) holder;
                // The cast needs each cell's container to sit in a LinearLayout.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) h.container.getLayoutParams();

                // Cell sizes match the outer grid box. 1 image gives 200dp cells. 2 or 4 images
                // give 125dp cells, so two cells take 250dp of the 260dp box. 3 images or any
                // other count give 100dp cells, so three across take 300dp of the 320dp box.
                if (images.size() == 1) {
                    linearParams.height = UIUtils.dip2px(200);
                    linearParams.width = UIUtils.dip2px(200);
                } else if (images.size() == 2) {
                    linearParams.height = UIUtils.dip2px(125);
                    linearParams.width = UIUtils.dip2px(125);
                } else if (images.size() == 3) {
                    linearParams.height = UIUtils.dip2px(100);
                    linearParams.width = UIUtils.dip2px(100);
                } else if (images.size() == 4) {
                    linearParams.height = UIUtils.dip2px(125);
                    linearParams.width = UIUtils.dip2px(125);
                } else {
                    linearParams.height = UIUtils.dip2px(100);
                    linearParams.width = UIUtils.dip2px(100);
                }

                h.container.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

                // In this method the position parameter shadows the field. The parameter is the
                // tapped cell, used as the browser's start index, while
                // ImageListAdapter.this.position is the feed's row in the outer list. The
                // getDynamic call is made before the browser opens, whichever image is tapped.
                h.playOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击索引不是第一张也去请求接口
                        NetworkDataApi.getDynamic(NumberUtils.valueOf(feed.getGuid()), 0, 0, null);
                        // Every image URL becomes a bean with only its big-photo URL set, in grid
                        // order, so the browser index matches the tapped cell.
                        ArrayList<ImageView> imageList = new ArrayList<ImageView>();
                        for (String image : images) {
                            ImageView im = new ImageView();
                            im.setBigPhotoUrl(image);
                            imageList.add(im);
                        }
                        startActivity(IntentUtils.getBrowserIntent(imageList, "from_n_v_dynamic_y", position).putExtra("cid", feed.getGuid()).putExtra("dynamic_position", ImageListAdapter.this.position));
                    }
                });

                // Each cell loads its URL through Picasso, with the loading placeholder shown
                // until the image arrives.
                PicassoUtil.loadNomal(images.get(position), h.frameView, R.drawable.loading_item);
            }

            @Override
            public int getItemCount() {
                // A null or empty image list gives no cells.
                return images == null || images.size() == 0 ? 0 : images.size();
            }

            final class ImageItemHolder extends RecyclerView.ViewHolder {
                android.widget.ImageView frameView;
                android.widget.ImageView playOverlay;
                RelativeLayout container;

                public ImageItemHolder(View itemView) {
                    super(itemView);
                    frameView = (android.widget.ImageView) itemView.findViewById(R.id.videoFrame);
                    container = (RelativeLayout) itemView.findViewById(R.id.images_container);
                    playOverlay = (android.widget.ImageView) itemView.findViewById(R.id.iv_video_override);
                }
            }
        }
    }

    /**
     * Binds audio feeds. It adds a play toggle wired to the screen's shared player, a wave
     * animation, a time label and a blurred background image.
     */
    final class AudioFeedHolder extends BaseViewHolder {

        private TextView timeText;
        private android.widget.ImageView avatar;
        private TextView nameText;
        private TextView contentText;
        private android.widget.ImageView userAvatar;
        private Button focusButton;
        private Button playWithButton;
        private TextView lookCountText;
        /**
         * The wave animation is started and stopped by setWaveAnimating as playback changes. It is
         * attached to waveView once, in the constructor.
         */
        private AnimationDrawable waveAnimation;
        private android.widget.ImageView waveView;
        View radioContainer;
        TextView audioTimeText;
        android.widget.ImageView listenIcon;
        TextView otherLikeText;
        private View divider;
        /**
         * The duration string from the last bind. The listener's progress and idle callbacks read
         * it, so they show the duration of the feed this row holds now.
         */
        String audioDuration;
        protected AudioFeedHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            radioContainer = itemView.findViewById(R.id.ll_radio_container);
            audioTimeText = (TextView) itemView.findViewById(R.id.tv_audio_time);
            listenIcon = (android.widget.ImageView) itemView.findViewById(R.id.img_listen_audio);
            divider = itemView.findViewById(R.id.v_divider);
            otherLikeText = (TextView) itemView.findViewById(R.id.tv_other_like);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_look_other_count);
            userAvatar = (android.widget.ImageView) itemView.findViewById(R.id.img_listen_user);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            waveView = (android.widget.ImageView) itemView.findViewById(R.id.play_wave);
            avatar = (android.widget.ImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.iv_name);
            focusButton = (Button) itemView.findViewById(R.id.btn_focus);
            playWithButton = (Button) itemView.findViewById(R.id.btn_play_with);
            // The drawable from R.anim.wave_playing must be an AnimationDrawable for this cast to
            // succeed. It is attached to waveView and stopped, so a new row starts still.
            waveAnimation = (AnimationDrawable) UIUtils.getDrawable(R.anim.wave_playing);
            waveView.setImageDrawable(waveAnimation);
            // A tag of true means the next tap starts playback, and false means the next tap
            // pauses it.
            radioContainer.setTag(true);
            waveAnimation.stop();
        }

        @Override
        public void bindData2View(Object data, int position) {
            final DynamicFeed dynamicFeed = (DynamicFeed) data;
            if (dynamicFeed.getUserInfo() != null) {
                if (!TextUtils.isEmpty(dynamicFeed.getUserInfo().getUserIcon())) {
                    ImageLoader.loadCircle(avatar, dynamicFeed.getUserInfo().getUserIcon());
                }
                if (!TextUtils.isEmpty(dynamicFeed.getUserInfo().getNickName()))
                    nameText.setText(dynamicFeed.getUserInfo().getNickName());
            }


            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicFeed != null && dynamicFeed.getUserInfo() != null) {
                        IntentUtils.toUserDetail(TopicDetailActivity.this, String.valueOf(dynamicFeed.getUserInfo().getUid()));
                    }
                }
            });

            timeText.setText(TimeUtil.activeTime2(dynamicFeed.getCreateTime()));

            if (dynamicFeed.isFollow()) {
                focusButton.setClickable(false);
                focusButton.setBackgroundResource(R.drawable.btn_unfocus_bg);
                focusButton.setTextColor(getResources().getColor(R.color.C4));
                focusButton.setText("已关注");
            } else {
                focusButton.setClickable(true);
                focusButton.setBackgroundResource(R.drawable.btn_focus_bg);
                focusButton.setTextColor(Color.parseColor("#f6b215"));
                focusButton.setText("加关注");
            }
            // Every audio feed must carry audio data, since getAudio() is read here and again
            // below without a null check.
            audioDuration = dynamicFeed.getAudio().getAudioDuration();

            // 显示的文本
            StringBuilder s = new StringBuilder();
            if (!StringUtils.isEmpty(dynamicFeed.getTopicName())) {
                s.append(dynamicFeed.getTopicName());
            }
            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc())) {
                s.append(dynamicFeed.getContentDesc());
            } else if (!StringUtils.isEmpty(dynamicFeed.getTag())) {
                s.append(dynamicFeed.getTag());
            }
            if (!StringUtils.isEmpty(s.toString())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(s.toString());
            } else {
                contentText.setVisibility(View.GONE);
            }

            lookCountText.setText(dynamicFeed.getReadCount() + "人看过");
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentFeed = dynamicFeed;
                    presenter.focus(dynamicFeed.getUserInfo().getUid(), dynamicFeed.getGuid());
                }
            });
            playWithButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmsAgentManager.clickDynamicShare();

                    ToolsUtil.share(TopicDetailActivity.this, dynamicFeed);
                }
            });
            // The time label starts at zero elapsed against this feed's duration, for example
            // formatProgress(0, "") gives "00:00/00:00".
            audioTimeText.setText(formatProgress(0, dynamicFeed.getAudio().getAudioDuration()));
            // A recycled row starts as not playing, whatever its last feed did.
            radioContainer.setTag(true);
            // Tapping toggles through the tag. With true, the wave starts and the shared player
            // starts the URL with this row's listener, or does nothing when the URL is empty; with
            // false, the wave stops and the player pauses. The tag is then flipped. For example, a
            // first tap plays and sets false, a second tap pauses and sets true, and an IDLE state
            // from the player sets true again.
            radioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = dynamicFeed.getAudio().getAudioUrl();
                    boolean isPlaying = (Boolean) radioContainer.getTag();
                    setWaveAnimating(isPlaying);
                    if (isPlaying) {
                        if (!StringUtils.isEmpty(url)) {
                            audioPlayer.startPlay(url, stateListener);
                        }
                    } else {
                        audioPlayer.pausePlay();
                    }
                    radioContainer.setTag(!isPlaying);
                    // getDynamic is called on every toggle, both for play and for pause.
                    NetworkDataApi.getDynamic(Long.valueOf(dynamicFeed.getGuid()), 0, 0, null);
                }
            });

            // The like label and its one-way like tap follow the same rules as the video and image
            // rows.
            setTvOtherLikeDisplay(otherLikeText, dynamicFeed);

            otherLikeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicFeed.getIsLike() != 1) {
                        ChatUtils.insertLikeMsg(1, dynamicFeed.getUserInfo().getUid(), dynamicFeed.getUserInfo().getUserIcon(), dynamicFeed.getImages().get(0), dynamicFeed.getGuid(), dynamicFeed.getType());
                        dynamicFeed.setIsLike(1);
                        presenter.likeOneDynamic(dynamicFeed.getGuid(), dynamicFeed.topicId, 3);
                        try {
                            if ("喜欢".equals(otherLikeText.getText().toString())) {
                                otherLikeText.setText("1");
                            } else {
                                otherLikeText.setText(Integer.valueOf(otherLikeText.getText().toString()).intValue() + 1 + "");
                            }

                        } catch (Exception e) {
                            otherLikeText.setText("1");
                        }
                        otherLikeText.setCompoundDrawables(likedDrawable, null, null, null);
                        otherLikeText.setTextColor(UIUtils.getColor(R.color.C14));
                    }


                }
            });
            // A background that is a URL is loaded blurred through BlurBitmapDisplayer, with the
            // loading placeholder shown meanwhile; anything else gets the default voice
            // background.
            if (StringUtil.isUrl(dynamicFeed.getBgImg())) {
                ImageLoader.load(userAvatar, dynamicFeed.getBgImg(), R.drawable.loading_item, new BlurBitmapDisplayer());
            } else {
                userAvatar.setImageResource(R.drawable.voice_bg_default);
            }

        }

        /**
         * One listener per holder, handed to the shared player on start, so the player's states
         * update this row's icon, wave and time label. Playing shows the pause icon; paused shows
         * the play icon and stops the wave.
         */
        MediaPlayUtils.OnStateChangedListener stateListener = new MediaPlayUtils.OnStateChangedListener() {
            @Override
            public void onStateChanged(MediaPlayUtils.State state) {
                switch (state) {
                    case PLAYING_STATE:
                        listenIcon.setImageResource(R.drawable.dynamic_detail_audio_pause);
                        break;
                    case PLAYING_PAUSED_STATE:
                        listenIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                        setWaveAnimating(false);
                        break;
                    case IDLE_STATE:
                        // Stopped, ended or replaced by another row: the next tap plays again.
                        radioContainer.setTag(true);
                        listenIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                        setWaveAnimating(false);
                        audioTimeText.setText(formatProgress(0, audioDuration));
                        break;
                }
            }

            @Override
            public void onPlayingProgress(int current, int total, float ratio) {
                // The elapsed part is shown against the duration stored at the last bind of this
                // row.
                audioTimeText.setText(formatProgress(current, audioDuration));
            }

            @Override
            public void onError(MediaPlayUtils.State state) {
                // A download error gets its own fixed message, and any other state is named in the
                // toast. Either way the play icon returns and the wave stops.
                if (state == MediaPlayUtils.State.DOWNLOAD_ERROR) {
                    UIUtils.showToast("播放错误DD");
                } else {
                    UIUtils.showToast("播放错误 " + state);
                }
                listenIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                setWaveAnimating(false);
            }
        };

        /**
         * Starts or stops the wave animation set up in the constructor. It is shared by the tap
         * handler and the listener callbacks.
         */
        private void setWaveAnimating(boolean isAnimating) {
            if (isAnimating) {
                waveAnimation.start();
            } else {
                waveAnimation.stop();
            }
        }

        /**
         * The first argument is formatted as the elapsed part and the duration string as the
         * total, each through TimeUtil.formatTimer with " / " between them. An empty or null
         * duration gives the fixed "00:00/00:00". A duration that is not a number makes
         * Long.parseLong throw NumberFormatException.
         */
        String formatProgress(long maxDuration, String audioDuration) {
            if (!StringUtils.isEmpty(audioDuration)) {
                return TimeUtil.formatTimer(maxDuration) + " / " + TimeUtil.formatTimer(Long.parseLong(audioDuration));
            } else {
                return "00:00/00:00";
            }
        }
    }
}
