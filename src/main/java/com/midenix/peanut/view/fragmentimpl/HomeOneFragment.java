/*
 * Shows recommended posts in a two-column grid with pull-to-refresh and load-more, plus two header
 * lines: today's recommended users and the countdown to the next chance meeting. The presenter is
 * created with this fragment and calls back into the public result methods. Loading uses a shared
 * page counter: the first load and each refresh ask for page 1, and each successful response moves
 * page to the next one. The feeds list is shared with the adapter, so refresh clears it in place
 * and appends to it.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.response.GetDailyRecommendResponse;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.presenter.HomeFragmentPresenter;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended page of the older home tab: the posts the server recommends, with load-more,
 * today's recommended users as a line above them, and the countdown to the next meeting chance.
 */
public class HomeOneFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private HomeFragmentPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tipView;
    private TextView meetTip;
    /**
     * The same list object the adapter holds; it is cleared and appended to, never replaced.
     */
    private final List<TopicContentFeed> feeds = new ArrayList<TopicContentFeed>();
    /**
     * Kept so the adapter can ask whether the server has more pages.
     */
    private TopicContentFeedResponse lastResponse;
    private FeedAdapter adapter;
    /**
     * The next page to request; 1 before any load, then one past the last page received.
     */
    private int page = 1;
    /**
     * Marks that the next list response answers a pull-to-refresh rather than the first load.
     */
    private boolean refreshPending;
    private ViewPager parentPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        tipView = (TextView) view.findViewById(R.id.home_one_tip);
        meetTip = (TextView) view.findViewById(R.id.home_one_meet_tip);
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new FeedAdapter(recyclerView, feeds);
        recyclerView.setAdapter(adapter);
        presenter = new HomeFragmentPresenter(this);
        // The first load appends to the empty list, so refreshPending stays false here.
        presenter.getIndexRecommend(page);
        presenter.getDailyRecommendB2();
        presenter.getSpareTime();
        return view;
    }

    /** The older home tab's pager, which this page sits in. */
    public void setViewPager(ViewPager viewPager) {
        parentPager = viewPager;
    }

    /** Whether the countdown to the next meeting chance shows. */
    public boolean getIsShowMeetCountDown() {
        // False while the view has not been created as well as when the countdown is hidden.
        return meetTip != null && meetTip.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onRefresh() {
        refreshPending = true;
        // Always asks for page 1 regardless of how far load-more has gone.
        presenter.getIndexRecommend(1);
    }

    public void onTopicListResponse(TopicContentFeedResponse response) {
        // The spinner is stopped before the response is checked, so a failed refresh still ends
        // the spinner.
        stopRefreshUI();
        // The flag is read and cleared even on failure, so a failed refresh leaves the old rows
        // and the next response is treated as an append.
        boolean refreshed = refreshPending;
        refreshPending = false;
        if (response == null || !response.isSuccessful() || response.getContent() == null) {
            return;
        }
        lastResponse = response;
        // Example: after loading pages 1 to 3, page is 4; a refresh clears the rows, sets page to
        // 1, appends page 1, and page becomes 2.
        if (refreshed) {
            feeds.clear();
            page = 1;
        }
        feeds.addAll(response.getContent().getData());
        page++;
        adapter.setData(feeds);
        adapter.notifyDataSetChanged();
    }

    public void getRecommendDataSuccess(GetDailyRecommendResponse.ContentEntity content) {
        tipView.setVisibility(View.VISIBLE);
        // Reads as "today's recommendation: N people:" followed by the day's question, where N is
        // the size of the recommended list.
        tipView.setText("今日推荐 " + content.getData().size() + " 人：" + content.getQuestion());
    }

    public void getRecommendDataFailure() {
        tipView.setVisibility(View.GONE);
    }

    /** Shows how long until the next chance to meet someone. */
    public void getSpareTimeSuccess(long spareTime) {
        meetTip.setVisibility(View.VISIBLE);
        // spareTime is divided into whole minutes and never shown below 1: 150000 gives 2 minutes,
        // and 30000 gives 0, which becomes 1.
        meetTip.setText("距离下次偶遇还有 " + Math.max(1, spareTime / 60000) + " 分钟");
    }

    public void getSpareTimeFailure() {
        meetTip.setVisibility(View.GONE);
    }

    public void stopRefreshUI() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    final class FeedAdapter extends BaseRecyclerViewAdapter<TopicContentFeed> {

        FeedAdapter(RecyclerView recyclerView, List<TopicContentFeed> list) {
            super(recyclerView, list);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new FeedHolder(UIUtils.inflate(R.layout.item_home_recommend, parent));
        }

        @Override
        protected boolean hasMore() {
            // False until a list response has arrived, so load-more does nothing before the first
            // page.
            return lastResponse != null && lastResponse.hasNext();
        }

        @Override
        protected List<TopicContentFeed> onLoadMore() {
            // Requests the current page directly and returns its rows to the base adapter instead
            // of appending them itself.
            TopicContentFeedResponse response = presenter.getIndexRecommendImme(page);
            if (response == null || response.getContent() == null) {
                // A missing response or content yields null, and page and lastResponse stay
                // unchanged, so the same page is asked for next time.
                return null;
            }
            lastResponse = response;
            page++;
            return response.getContent().getData();
        }

        @Override
        protected void onItemClicked(View view, int position) {
            TopicContentFeed feed = getData().get(position);
            ToolsUtil.startVideoDetailsActivity(feed.getCid(), feed.getWidth(), feed.getHeight(), feed.getUid(), getActivity(), 1);
        }
    }

    /**
     * Static, so it holds no reference to the fragment; each cell shows the first frame of the
     * post's video and "name：description".
     */
    static final class FeedHolder extends BaseViewHolder {

        private final ImageView image;
        private final TextView text;

        FeedHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.recommend_image);
            text = (TextView) itemView.findViewById(R.id.recommend_text);
        }

        @Override
        public void bindData2View(Object data, int position) {
            TopicContentFeed feed = (TopicContentFeed) data;
            text.setText(feed.getUserName() + "：" + feed.getContentDesc());
            ImageLoader.load(image, feed.getFirstFramePath(), R.drawable.img_loading);
        }
    }
}
