/*
 * Shows topic content feeds, loaded through HomeFragmentThreePresenter, in a two-column staggered
 * grid with pull-to-refresh and paging. onCreateView requests page 1. onTopicListResponse takes
 * each page response, replaces or extends feeds, advances page and passes the list to setData,
 * which builds or refreshes TopicCardAdapter. The adapter can also fetch further pages through a
 * presenter call that returns the response directly, and it shares page and topicResponse with the
 * fragment. Card heights follow each feed's width-to-height ratio. A tap opens either a space
 * screen or a video detail screen, depending on ToolsUtil.isYuanquan().
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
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
import com.midenix.peanut.presenter.HomeFragmentThreePresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.TopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeThreeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView topicRecyclerView;
    TextView emptyText;
    HomeFragmentThreePresenter presenter;
    private TopicCardAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noNetworkLayout;
    /**
     * Next page number to request. Refresh and later resumes reset it to 1, and each successful
     * response increments it, whether that response arrives in onTopicListResponse or in the
     * adapter's onLoadMore.
     */
    private int page = 1;
    /**
     * On page 1 this is the response's own data list; later pages are appended to that same list,
     * and the adapter is given it.
     */
    private List<TopicContentFeed> feeds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_three, null);
        presenter = new HomeFragmentThreePresenter(this);
        topicRecyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        StaggeredGridLayoutManager staggeredGridLayoutManager
                = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        emptyText = (TextView)view.findViewById(R.id.text);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.nowafi_layout);
        // With no network at start, the no-network view replaces the empty text, but the page-1
        // request below is still made.
        if (!NetworkUtil.hasAnyNetWork()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        // The flag is set here so the onResume that follows creation skips a second page-1
        // request.
        loadedInCreateView = true;
        presenter.getFollowingTopicContent(page);
        return view;
    }

    private boolean loadedInCreateView;

    @Override
    public void onResume() {
        super.onResume();
        // Every later resume reloads from the first page, which replaces any pages appended since;
        // the first resume after onCreateView relies on the request made there.
        if (loadedInCreateView) {
            loadedInCreateView = false;
            return;
        }
        page = 1;
        presenter.getFollowingTopicContent(page);
    }

    /**
     * Set from the page-1 response here, or from every onLoadMore call; hasMore and
     * checkLoadMoreState read its hasNext.
     */
    TopicContentFeedResponse topicResponse;

    /**
     * The spinner is stopped first on every outcome. After a successful page 1, page becomes 2. A
     * null or failed response shows the empty text. A successful but empty page leaves the empty
     * text as it was.
     */
    public void onTopicListResponse(TopicContentFeedResponse response) {
        stopRefreshUI();
        if (response != null && response.isSuccessful()) {
            noNetworkLayout.setVisibility(View.INVISIBLE);
            if (page == 1) {
                this.topicResponse = response;
                feeds = response.getContent().getData();
            } else {
                // Appending assumes feeds already holds an earlier page; topicResponse is not
                // replaced on this path.
                feeds.addAll(response.getContent().getData());
            }
            page++;
            if(feeds.size()>0){
                emptyText.setVisibility(View.GONE);
            }
            setData();
        }else{
            emptyText.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first call creates the adapter over feeds. Later calls pass the list again, because page
     * 1 may have replaced the list object, and then redraw every item.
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

    @Override
    public void onRefresh() {
        page = 1;
        presenter.getFollowingTopicContent(page);
    }

    public void startRefreshUI() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            // The change is posted to the view's queue instead of being applied at once, and it is
            // skipped when the spinner already shows.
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

    /**
     * 1000 heights in pixels, refilled by each new adapter, used for positions that have no feed.
     */
    private List<Integer> randomHeights;

    final class TopicCardAdapter extends BaseRecyclerViewAdapter<TopicContentFeed> {

        public TopicCardAdapter(RecyclerView recyclerView, List<TopicContentFeed> list) {
            super(recyclerView, list);
            // Example at density 2: base 340px and range 160px, and nextInt returns 0..159, so
            // heights fall in 340..499px.
            int baseHeight = UIUtils.dip2px(170);
            int randomHeightSpace = UIUtils.dip2px(80);
            Random rd = new Random();
            randomHeights = new ArrayList<>();
            for (int i = 0; i < 1000; i++) {
                int randomHeight = rd.nextInt(randomHeightSpace);
                randomHeights.add(randomHeight + baseHeight);
            }

            // Example: a 1080px screen at density 3 gives (1080 - 90) / 2 = 495px per column.
            int w = UIUtils.getScreenWidth()-UIUtils.dip2px(30);
            itemWidth = w/2;
        }

        private final int itemWidth ;

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new TopicCardViewHolder(UIUtils.inflate(R.layout.item_topic_card_home, parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

            int height;
            // Positions past the end of the data take a stored random height, wrapping every 1000
            // positions.
            if (getData() != null && getData().size() > position) {
                TopicContentFeed feed = getData().get(position);
                // Example with itemWidth 495 at density 3: a 720x1280 feed gives 1280 / 720 * 495
                // + 93 = 973px, while a feed with a zero size gets a square image plus 31dp, 495 +
                // 93 = 588px.
                if(feed.getHeight()==0||feed.getWidth()==0){
                    height = itemWidth + UIUtils.dip2px(31);
                    Log.v("mengl",height+":fang");
                }else{
                    height = feed.getHeight();
                    float h = height / (feed.getWidth() * 1.0f) * itemWidth + UIUtils.dip2px(31);
                    height = (int) h;
                    Log.v("mengl",h+":chang");
                }
            } else {
                height = randomHeights.get(position % 1000);
            }

            lp.height = height;
            Log.v("mengl",lp.height+":zuizhong");
            holder.itemView.setLayoutParams(lp);
            // The height is applied before the base class binds the data.
            super.onBindViewHolder(holder, position);
        }
        @Override
        protected void onItemClicked(View v, int position) {
            // In the isYuanquan branch, the uids of all loaded feeds are collected, duplicates are
            // removed, and anyone in Constants.SAY_HELLO_PEOPLES is dropped. The tapped uid and
            // the remaining list are then passed on. Otherwise video details open with the feed's
            // size and uid, passing 3 where HomeTwoFragment passes 2.
            TopicContentFeed feed = getData().get(position);
            if (ToolsUtil.isYuanquan()){
                List<String> uids = new ArrayList<String>();
                for (int i = 0;i < feeds.size();i++){
                    uids.add(feeds.get(i).getUid());
                }
                List<String> list = new ArrayList<>();
                list = ToolsUtil.removeDuplicate(uids);
                if(Constants.SAY_HELLO_PEOPLES.size()>0){
                    for(int i=0;i<Constants.SAY_HELLO_PEOPLES.size();i++){
                        if(list.contains(Constants.SAY_HELLO_PEOPLES.get(i))){
                            // remove(Object) drops the first matching uid.
                            list.remove(Constants.SAY_HELLO_PEOPLES.get(i));
                        }
                    }
                }
                   ToolsUtil.startSpaceActivity(feed.getUid()+"",list);
                return;
            }
            ToolsUtil.startVideoDetailsActivity(feed.getCid(),feed.getWidth(),feed.getHeight(),feed.getUid(),getActivity(),3);

        }

        @Override
        protected boolean hasMore() {
            // False until some response has been stored.
            return topicResponse != null ? topicResponse.hasNext() : false;
        }

        @Override
        protected List onLoadMore() {
            // topicResponse is replaced even when the call fails, so hasMore then reflects this
            // call. On failure it returns null and page stays unchanged, so the next attempt asks
            // for the same page.
            topicResponse = presenter.getFollowingTopicContentImme(page);
            List<TopicContentFeed> list = null;
            if (topicResponse != null && topicResponse.isSuccessful()) {
                page++;
                list = topicResponse.getContent().getData();
            }
            return list;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<TopicContentFeed> list) {
            // When no response has been stored yet, the base class decides from the returned list.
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
            topicNameText = (TextView)itemView.findViewById(R.id.topic_name);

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

            stateText.setText(TimeUtil.whatTime(feed.getCreateTime()));
            stateIcon.setVisibility(View.GONE);
            Picasso.with(UIUtils.getContext()).load(feed.getFirstFramePath())
                    .transform(new TopRoundTransform()).into(videoFirstFrame);

            topicNameText.setText(feed.getTopicName());


        }
    }

}
