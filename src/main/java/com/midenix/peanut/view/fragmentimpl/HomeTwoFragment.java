/*
 * Shows topic content feeds, loaded through HomeFragmentTwoPresenter.getIndexLocal, as a
 * two-column staggered grid with pull-to-refresh and paging. onCreateView requests page 1.
 * onTopicListResponse replaces the list for page 1 or appends later pages, advances page and
 * refreshes TopicCardAdapter through setData. The adapter fetches more pages itself with
 * getIndexLocalImme, sharing page and topicResponse with the fragment. There is no reload on
 * resume and no empty-state text. Cards show a distance and open a space screen or a video detail
 * screen on tap.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkUtil;
import com.midenix.peanut.presenter.HomeFragmentTwoPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.TopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeTwoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView topicRecyclerView;
    HomeFragmentTwoPresenter presenter;
    private TopicCardAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noNetworkLayout;
    /**
     * Next page number to request. Only onRefresh resets it to 1, and both onTopicListResponse and
     * onLoadMore increment it after each successful page.
     */
    private int page = 1;
    /**
     * After page 1 this is the response's own data list, and later pages are appended to it.
     */
    private List<TopicContentFeed> feeds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_two, null);
        presenter = new HomeFragmentTwoPresenter(this);
        topicRecyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        StaggeredGridLayoutManager staggeredGridLayoutManager
                = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        noNetworkLayout = (LinearLayout) view.findViewById(R.id.nowafi_layout);
        // The no-network view only shows here. Any later successful response hides it, and the
        // request below is made anyway.
        if (!NetworkUtil.hasAnyNetWork()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        presenter.getIndexLocal(page);

        return view;
    }

    /**
     * Holds the page-1 response or the latest onLoadMore response; paging decisions read its
     * hasNext.
     */
    TopicContentFeedResponse topicResponse;

    /**
     * A null or failed response only stops the spinner and leaves the grid unchanged. After a
     * successful page 1, the next request asks for page 2.
     */
    public void onTopicListResponse(TopicContentFeedResponse response) {
        stopRefreshUI();
        if (response != null && response.isSuccessful()) {
            noNetworkLayout.setVisibility(View.INVISIBLE);
            if (page == 1) {
                this.topicResponse = response;
                feeds = response.getContent().getData();
            } else {
                // Appends to the list taken from page 1, without replacing topicResponse.
                feeds.addAll(response.getContent().getData());
            }
            page++;
            setData();
        }
    }

    /**
     * A later call passes the list again because a new page 1 swaps the list object, then redraws
     * every item.
     */
    protected void setData() {
        if (adapter == null) {
            adapter = new TopicCardAdapter(topicRecyclerView, feeds);
            topicRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(feeds);
            adapter.notifyDataSetChanged();
        }
    }

    public void startRefreshUI() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            // The posted call sets the spinner later on the view's queue, and it is skipped if the
            // spinner already shows.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    public void stopRefreshUI() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.getIndexLocal(page);
    }

    /**
     * 1000 pixel heights, refilled each time an adapter is built, used only for positions with no
     * feed.
     */
    private List<Integer> randomHeights;

    final class TopicCardAdapter extends BaseRecyclerViewAdapter<TopicContentFeed> {

        public TopicCardAdapter(RecyclerView recyclerView, List<TopicContentFeed> list) {
            super(recyclerView, list);
            // Example at density 3: base 510px, range 240px, giving heights of 510..749px.
            int baseHeight = UIUtils.dip2px(170);
            int randomHeightSpace = UIUtils.dip2px(80);
            Random rd = new Random();
            randomHeights = new ArrayList<>();
            for (int i = 0; i < 1000; i++) {
                int randomHeight = rd.nextInt(randomHeightSpace);
                randomHeights.add(randomHeight + baseHeight);
            }
            // Column width is half the screen width less 30dp. Example: (720 - 60) / 2 = 330px on
            // a 720px screen at density 2.
            int w = UIUtils.getScreenWidth() - UIUtils.dip2px(30);
            itemWidth = w / 2;
        }

        private final int itemWidth;

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new TopicCardViewHolder(UIUtils.inflate(R.layout.item_topic_card_home, parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

            int height;
            // Positions beyond the data wrap through the 1000 stored random heights.
            if (getData() != null && getData().size() > position) {
                TopicContentFeed feed = getData().get(position);
                // Example with itemWidth 330 at density 2: a 1280x720 feed gives 720 / 1280 * 330
                // + 62 = 247px, while a zero width or height gives 330 + 62 = 392px.
                if (feed.getHeight() == 0 || feed.getWidth() == 0) {
                    height = itemWidth + UIUtils.dip2px(31);
                } else {
                    height = feed.getHeight();
                    float h = height / (feed.getWidth() * 1.0f) * itemWidth + UIUtils.dip2px(31);
                    height = (int) h;
                }
            } else {
                height = randomHeights.get(position % 1000);
            }

            lp.height = height;
            holder.itemView.setLayoutParams(lp);
            super.onBindViewHolder(holder, position);
        }

        @Override
        protected void onItemClicked(View v, int position) {
            TopicContentFeed feed = getData().get(position);
            if (ToolsUtil.isYuanquan()) {
                List<String> uids = new ArrayList<String>();
                for (int i = 0; i < feeds.size(); i++) {
                    uids.add(feeds.get(i).getUid());
                }
                List<String> list = new ArrayList<>();
                list = ToolsUtil.removeDuplicate(uids);
                if (Constants.SAY_HELLO_PEOPLES.size() > 0) {
                    for (int i = 0; i < Constants.SAY_HELLO_PEOPLES.size(); i++) {
                        if (list.contains(Constants.SAY_HELLO_PEOPLES.get(i))) {
                            list.remove(Constants.SAY_HELLO_PEOPLES.get(i));
                        }
                    }
                }
                ToolsUtil.startSpaceActivity(feed.getUid() + "", list);
                return;
            }
            ToolsUtil.startVideoDetailsActivity(feed.getCid(), feed.getWidth(), feed.getHeight(), feed.getUid(), getActivity(), 2);
        }

        @Override
        protected boolean hasMore() {
            // Nothing more is offered until a response has been stored.
            return topicResponse != null ? topicResponse.hasNext() : false;
        }

        @Override
        protected List onLoadMore() {
            topicResponse = presenter.getIndexLocalImme(page);
            List<TopicContentFeed> list = null;
            if (topicResponse != null && topicResponse.isSuccessful()) {
                page++;
                list = topicResponse.getContent().getData();
            }
            return list;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<TopicContentFeed> list) {
            return topicResponse != null ? (topicResponse.hasNext() ? MoreViewHolder.State.HAS_MORE
                    : MoreViewHolder.State.NO_MORE)
                    : super.checkLoadMoreState(list);
        }
    }

    final class TopicCardViewHolder extends BaseViewHolder {
        private final ImageView userIcon;
        private final ImageView videoFirstFrame;
        private final ImageView mediaTypeIcon;
        private final ImageView sexIcon;
        private final ImageView stateIcon;
        private TextView stateText;
        private TextView topicNameText;


        protected TopicCardViewHolder(View itemView) {
            super(itemView);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            videoFirstFrame = (ImageView) itemView.findViewById(R.id.video_fisrtFrame);
            mediaTypeIcon = (ImageView) itemView.findViewById(R.id.media_type);
            sexIcon = (ImageView) itemView.findViewById(R.id.sex_icon);
            stateIcon = (ImageView) itemView.findViewById(R.id.state_icon);
            stateText = (TextView) itemView.findViewById(R.id.state_text);
            topicNameText = (TextView) itemView.findViewById(R.id.topic_name);

        }

        @Override
        public void bindData2View(Object data, int position) {
            TopicContentFeed feed = (TopicContentFeed) data;

            if (feed.getGender() == 0) {
                sexIcon.setImageResource(R.drawable.icon_man);

                ImageLoader.loadRoundCircle(userIcon, feed.getIcon(), R.drawable.default_usericon_boy, true);
            } else {
                sexIcon.setImageResource(R.drawable.icon_woman);
                ImageLoader.loadRoundCircle(userIcon, feed.getIcon(), R.drawable.default_usericon_girl, true);
            }

            stateText.setText(feed.getDistance());
            stateIcon.setVisibility(View.GONE);
            Picasso.with(UIUtils.getContext()).load(feed.getFirstFramePath())
                    .transform(new TopRoundTransform()).into(videoFirstFrame);

            topicNameText.setText(feed.getTopicName());


        }
    }

}
