/*
 * Shows the feeds of one topic, passed in the launching intent, as cards in a two-column staggered
 * grid with pull-to-refresh and paged loading. onCreate reads the topic and starts the spinner,
 * then onRefresh asks TopicCategoryModel for page 1. onTopicListResponse stores a page result and
 * passes the list to the inner adapter, which fetches later pages itself in onLoadMore. The
 * refresh path and onLoadMore share pageIndex and topicResponse, and both take the activity's lock
 * when changing pageIndex. The draft observer and the EventBus subscription are registered in
 * onCreate and released in onDestroy.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.net.image.PicassoUtil;
import com.flyup.utils.HeartbeatManager;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.databinding.FTopicCategoryDetailBinding;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.response.GetLastTopicContentFeedResponse;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.util.SendTopicHelper;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.viewModel.TopicCategoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicCategoryDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    SharedPreferences sharedPreferences;

    private FTopicCategoryDetailBinding binding;
    private TopicCategoryModel topicModel;
    private Topic topic;

    /**
     * Stays null until setData runs after the first successful page, so onTopicContentFeedEvent
     * ignores events until then.
     */
    private TopicCardAdapter adapter;

    /**
     * Next page to request: reset to 1 by a refresh and advanced by one after each successful
     * page, whether it came through onTopicListResponse or onLoadMore.
     */
    private int pageIndex = 1;

    //下拉刷新时间
    private long lastUpdateTime;

    //话题详情列表
    private List<TopicContentFeed> topicFeeds;
    /**
     * Only read by the fresh_layout click; while it is null that click reloads page 1 instead of
     * appending.
     */
    private List<TopicContentFeed> freshFeeds;
    /**
     * Latest page response, overwritten by both page 1 and onLoadMore; its hasNext decides hasMore
     * and the load-more state.
     */
    private TopicContentFeedResponse topicResponse;

    /**
     * Filled by the adapter constructor with 50 pixel heights, used for rows at positions past the
     * data.
     */
    private List<Integer> randomHeights;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("sayHello", Context.MODE_PRIVATE);
        binding = (FTopicCategoryDetailBinding) bindView(R.layout.f_topic_category_detail);
        binding.navigation.setLeftBtnOnClickListener(this);
        binding.rightButton.setOnClickListener(this);
        binding.freshLayout.setOnClickListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeColors(Color.GRAY);
        binding.topicRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.freshLayout.setVisibility(View.GONE);
        // Lets draft changes update the right button; onDestroy registers it off again.
        SendTopicHelper.regitst(true, draftObserver);
        EventBus.getDefault().register(this);

        topicModel = new TopicCategoryModel(this);
        // A missing extra leaves topic null, so getName throws; the catch shows a toast and
        // finishes, and the return keeps onRefresh from using the null topic.
        try {
            topic = getIntent().getParcelableExtra("KEY_PARCELABLE_TOPIC");
            binding.navigation.setmCenterTitle(topic.getName());
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast("\u8bdd\u9898\u5df2\u6d88\u5931\u5728\u4eba\u6d77");
            finish();
            return;
        }
        // The spinner stays on until onTopicListResponse or onRefreshTopicListResponse stops it.
        startRefreshUI();
        onRefresh();
    }

    /**
     * The first call builds the adapter around the current list; later calls hand it the new list
     * and redraw every row.
     */
    protected void setData() {
        if (adapter == null) {
            adapter = new TopicCardAdapter(binding.topicRecyclerview, topicFeeds);
            binding.topicRecyclerview.setAdapter(adapter);
        } else {
            adapter.setData(topicFeeds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Same lock as onLoadMore, which only advances pageIndex if it still equals the page it
        // fetched, so this reset is not undone by a load-more that was already running.
        synchronized (this) {
            pageIndex = 1;
        }
        topicModel.getTopicList(pageIndex, topic.getGuid());
    }

    public void startRefreshUI() {
        // Posting defers setRefreshing to the view's message queue, so it runs after the current
        // pass such as onCreate finishes.
        if (binding != null && binding.swipeRefreshLayout != null && !binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    binding.swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    private void stopRefreshUI() {
        if (binding != null && binding.swipeRefreshLayout != null && binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * On page 1 the list, response and refresh time are replaced; any other page is appended to
     * the existing list. Either way pageIndex moves on, e.g. from 1 to 2 after the first page. A
     * null or failed response shows a toast and leaves the list and pageIndex as they were.
     */
    public void onTopicListResponse(TopicContentFeedResponse response) {
        stopRefreshUI();
        if (response != null && response.isSuccessful()) {
            if (pageIndex == 1) {
                topicResponse = response;
                lastUpdateTime = System.currentTimeMillis();
                topicFeeds = response.getContent().getData();
            } else {
                topicFeeds.addAll(response.getContent().getData());
            }
            pageIndex++;
            setData();
        } else {
            UIUtils.showToast("服务响应异常");
        }
    }

    public void onRefreshTopicListResponse(GetLastTopicContentFeedResponse response) {
        stopRefreshUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;

            case R.id.right_button:
                UmsAgentManager.categoryPublish();
                break;

            // Hides the banner, then appends freshFeeds if there are any or otherwise reloads page
            // 1 with the spinner; both cases scroll to the top.
            case R.id.fresh_layout:
                binding.freshText.setVisibility(View.GONE);
                binding.freshLayout.setVisibility(View.INVISIBLE);
                if (freshFeeds != null) {
                    topicFeeds.addAll(freshFeeds);
                    adapter.setData(topicFeeds);
                    adapter.notifyDataSetChanged();
                }else {
                    startRefreshUI();
                    // Resets paging to the first page, as onRefresh does.
                    pageIndex = 1;
                    topicModel.getTopicList(pageIndex, topic.getGuid());
                }
                binding.topicRecyclerview.scrollToPosition(0);
                break;
        }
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
    protected void onDestroy() {
        // Undoes the registrations made in onCreate and drops any heartbeat request kept under
        // TAG.
        HeartbeatManager.getInstance().removeRequest(TAG);
        SendTopicHelper.regitst(false, draftObserver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Card adapter over topicFeeds: it sizes each card from the feed's aspect ratio, loads further
     * pages through the model and opens the video detail screen on click.
     */
    final class TopicCardAdapter extends BaseRecyclerViewAdapter<TopicContentFeed> {

        private final int cardWidth;

        public TopicCardAdapter(RecyclerView recyclerView, List<TopicContentFeed> data) {
            super(recyclerView, data);

            // Fallback heights run from 170dp up to just under 250dp, because nextInt(range)
            // yields 0 to range-1 pixels on top of min; at a density of 2 that is 340 to 499 px.
            int fixHigh = 170;
            int randomHigh = 80;
            int min = UIUtils.dip2px(fixHigh);
            int range = UIUtils.dip2px(randomHigh);
            Random random = new Random();

            randomHeights = new ArrayList<>();
            for (int i = 0; i < 50; i++) {
                randomHeights.add(random.nextInt(range) + min);
            }

            // Screen width minus 30dp, split between the two columns; e.g. a 1080 px screen at
            // density 3 gives (1080 - 90) / 2 = 495 px.
            cardWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(30)) / 2;
        }

        @Override
        public void setData(List<TopicContentFeed> data) {
            super.setData(data);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new TopicCardViewHolder(UIUtils.inflate(R.layout.item_topic_card, parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The height is set before the base class binds the row. A 720x1280 feed on a 495 px
            // card gets a rate of about 1.78, so 880 px plus 31dp. A zero width or height gives a
            // square plus 31dp, and positions past the data cycle through randomHeights with
            // position % 50.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (getData() != null && getData().size() > position) {
                TopicContentFeed feed = getData().get(position);
                if (feed.getHeight() == 0 || feed.getWidth() == 0) {
                    lp.height = cardWidth + UIUtils.dip2px(31);
                } else {
                    float rate = feed.getHeight() / (feed.getWidth() * 1.0f);
                    lp.height = (int) (cardWidth * rate + UIUtils.dip2px(31));
                }
            } else {
                lp.height = randomHeights.get(position % 50);
            }
            holder.itemView.setLayoutParams(lp);
            super.onBindViewHolder(holder, position);
        }

        @Override
        protected boolean hasMore() {
            // False until a page response has been stored.
            return topicResponse != null ? topicResponse.hasNext() : false;
        }

        @Override
        protected List onLoadMore() {
            // The page is captured before the request so that pageIndex is advanced only if no
            // other path changed it meanwhile. A failed or null response returns null and does not
            // advance it.
            final int page = pageIndex;
            topicResponse = topicModel.getTopicListImme(page, topic.getGuid());
            List<TopicContentFeed> result = null;
            if (topicResponse != null && topicResponse.isSuccessful()) {
                synchronized (TopicCategoryDetailActivity.this) {
                    if (pageIndex == page) {
                        pageIndex++;
                    }
                }
                result = topicResponse.getContent().getData();
            }
            return result;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<TopicContentFeed> result) {
            MoreViewHolder.State state = null;
            if (topicResponse != null) {
                state = topicResponse.hasNext() ? MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE;
            } else {
                state = super.checkLoadMoreState(result);
            }
            return state;
        }

        @Override
        protected void onItemClicked(View v, int position) {
            TopicContentFeed feed = getData().get(position);
            // Passes the feed's cid, size and uid, this activity and the value 4.
            ToolsUtil.startVideoDetailsActivity(feed.getCid(), feed.getWidth(), feed.getHeight(),
                    feed.getUid(), TopicCategoryDetailActivity.this, 4);
        }

        final class TopicCardViewHolder extends BaseViewHolder {

            private final ImageView userIcon;
            private final ImageView videoFirstFrame;
            private final ImageView mediaTypeIcon;
            private final ImageView sexIcon;
            private final ImageView stateIcon;
            private TextView stateText;

            protected TopicCardViewHolder(View itemView) {
                super(itemView);
                userIcon = (ImageView) itemView.findViewById(R.id.user_icon);
                videoFirstFrame = (ImageView) itemView.findViewById(R.id.video_fisrtFrame);
                mediaTypeIcon = (ImageView) itemView.findViewById(R.id.media_type);
                sexIcon = (ImageView) itemView.findViewById(R.id.sex_icon);
                stateIcon = (ImageView) itemView.findViewById(R.id.state_icon);
                stateText = (TextView) itemView.findViewById(R.id.state_text);
            }

            @Override
            public void bindData2View(Object object, int position) {
                TopicContentFeed feed = (TopicContentFeed) object;
                // Gender 0 gets the man icon and the boy default avatar; any other value gets the
                // woman versions.
                if (feed.getGender() == 0) {
                    sexIcon.setImageResource(R.drawable.icon_man);
                    ImageLoader.loadRoundCircle(userIcon, feed.getIcon(), R.drawable.default_usericon_boy,true);
                } else {
                    sexIcon.setImageResource(R.drawable.icon_woman);
                    ImageLoader.loadRoundCircle(userIcon, feed.getIcon(), R.drawable.default_usericon_girl,true);
                }

                // Only type 1 shows the media type badge; INVISIBLE keeps its space in the layout.
                if (feed.getType() == 1) {
                    mediaTypeIcon.setVisibility(View.VISIBLE);
                } else {
                    mediaTypeIcon.setVisibility(View.INVISIBLE);
                }

                //判断是否是源圈，如果是则，隐藏该部分数据
                if (ToolsUtil.isYuanquan()){
                    stateText.setVisibility(View.INVISIBLE);
                    stateIcon.setVisibility(View.INVISIBLE);
                }

                // Text and icon are set in every case; when the branch above hid them, they remain
                // invisible.
                if (feed.isOnline()) {
                    stateText.setText(R.string.on_line);
                    stateIcon.setImageResource(R.drawable.ioc_online);
                } else {
                    stateText.setText(R.string.off_line);
                    stateIcon.setImageResource(R.drawable.ioc_offline);
                }
                PicassoUtil.loadTopRound(feed.getFirstFramePath(), videoFirstFrame);
            }
        }
    }

    /**
     * Runs on the UI handler; each change reloads the stored draft and updates the right button
     * from it.
     */
    ContentObserver draftObserver = new ContentObserver(UIUtils.getHandler()) {
        @Override
        public void onChange(boolean selfChange) {
            Draft draft = DraftContacts.find(getApplicationContext());
            SendTopicHelper.onDrafLoaded(binding.rightButton, draft);
        }
    };

    /**
     * Inserts a posted feed at the top of the grid once the first page and the adapter exist;
     * earlier events are dropped.
     */
    @Subscribe
    public void onTopicContentFeedEvent(TopicContentFeed topicContentFeed) {
        LogUtil.i(TAG, "receive event :: " + topicContentFeed);
        if (topicFeeds != null && adapter != null) {
            adapter.addItem(0, topicContentFeed);
            adapter.notifyDataSetChanged();
        }
    }
}
