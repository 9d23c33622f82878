/*
 * Lists the feed items of one discovery topic in a pull-to-refresh list. The topic id and title
 * come from the launching Intent. loadMore asks the presenter for the page held in pageNumber, and
 * onGetDataSuccess appends that page, or replaces the list for page 1, then advances the counter.
 * A pull resets the counter to 1. A draft observer, registered with SendTopicHelper for the life
 * of the activity, hands the current draft and the add button to SendTopicHelper whenever drafts
 * change.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.FIndLasqAdapter;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.response.GetDiscoverIndexResponse;
import com.midenix.peanut.net.NetworkUtil;
import com.midenix.peanut.presenter.FindFragmentLasqPresenter;
import com.midenix.peanut.util.SendTopicHelper;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.widget.FindFragmentLasqView;

import java.util.ArrayList;
import java.util.List;

public class FindLasqActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FindFragmentLasqView {

    private TextView titleView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private List<TopicContentFeed> contentList;
    private FIndLasqAdapter feedAdapter;
    private FindFragmentLasqPresenter presenter;
    SwipeRefreshLayout refreshLayout;
    private String topicName;
    private ImageView addImageView;
    /**
     * The next page to request; 1 means the next success replaces the list. Only a success
     * advances it, so after a failure the same page is requested again.
     */
    private int pageNumber = 1;
    private int topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_find_lasq);
        presenter = new FindFragmentLasqPresenter(this);
        topicName = getIntent().getStringExtra("KEY_TOPIC_NAME");
        // Falls back to -1 when the extra is absent, and is passed to the presenter unchanged.
        topicId = getIntent().getIntExtra("KEY_TOPIC_TOPICID", -1);
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerView);
        emptyLayout = (LinearLayout) findViewById(R.id.nowafi_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // A missing or empty topic name falls back to the default title.
        if (StringUtil.isEmpty(topicName)) {
            topicName = "发现";
        }
        titleView.setText(topicName);
        addImageView = (ImageView) findViewById(R.id.add);
        addImageView.setVisibility(View.GONE);
        addImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        // Pairs with the unregister call in onDestroy.
        SendTopicHelper.regitst(true, draftObserver);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Without any network, only the empty view is shown and nothing is requested; a later pull
        // still calls loadMore.
        if (!NetworkUtil.hasAnyNetWork()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            loadMore();
            if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                // Posting runs setRefreshing from the view's message queue after the current
                // layout pass, so the spinner shows during the first load.
                refreshLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }
    }

    @Override
    public void onGetDataSuccess(GetDiscoverIndexResponse response) {
        emptyLayout.setVisibility(View.INVISIBLE);
        List<TopicContentFeed> content = response.getContent();
        // The list and adapter are created on the first success only; later pages add to the same
        // list the adapter holds.
        if (feedAdapter == null) {
            contentList = new ArrayList<TopicContentFeed>();
            feedAdapter = new FIndLasqAdapter(recyclerView, contentList, this);
            recyclerView.setAdapter(feedAdapter);
        }
        // Example: after a pull, page 1 clears the old items and pageNumber becomes 2, so the next
        // loadMore asks for page 2 and appends it.
        if (pageNumber == 1) {
            contentList.clear();
        }
        contentList.addAll(content);
        feedAdapter.notifyDataSetChanged();
        stopRefreshing();
        pageNumber++;
    }

    @Override
    public void onGetDataFailure() {
        // pageNumber is not advanced here, so a retry asks for the same page.
        stopRefreshing();
        ToolsUtil.showToast(this, "获取列表失败");
    }

    @Override
    public void loadMore() {
        // Requests whatever page pageNumber points at; onRefresh calls it right after resetting
        // the counter.
        presenter.getDiscoverByTopicId(pageNumber, topicId);
    }

    @Override
    public void startFindLasqActivity(String tagName, int topicId) {

    }

    @Override
    public Activity getMyContext() {
        return this;
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadMore();
    }

    private void stopRefreshing() {
        // Turns the spinner off only if it is showing, so both success and failure can call it
        // safely.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SendTopicHelper.regitst(false, draftObserver);
    }

    /**
     * Runs on the UI handler, so it can touch addImageView directly. Each change reads the current
     * draft again through DraftContacts.find.
     */
    private ContentObserver draftObserver = new ContentObserver(UIUtils.getHandler()) {
        @Override
        public void onChange(boolean selfChange) {
            Draft draft = DraftContacts.find(UIUtils.getContext());
            SendTopicHelper.onDrafLoaded(addImageView, draft);

        }
    };
}
