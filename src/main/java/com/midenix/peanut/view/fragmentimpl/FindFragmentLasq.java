/*
 * Shows a paged feed of topic entries in a pull-to-refresh list, and keeps the add button in step
 * with the saved draft. onRefresh resets the page counter to 1 and asks the presenter for that
 * page. The presenter answers through onGetDataSuccess or onGetDataFailure, and only a success
 * advances the counter, so the next loadMore asks for the following page. A content observer is
 * registered while the view exists and re-reads the draft whenever it is notified.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.FIndLasqAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetDiscoverIndexResponse;
import com.midenix.peanut.net.NetworkUtil;
import com.midenix.peanut.presenter.FindFragmentLasqPresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SendTopicHelper;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.widget.FindFragmentLasqView;

import java.util.ArrayList;
import java.util.List;

public class FindFragmentLasq extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, FindFragmentLasqView {

    private Context context;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private List<TopicContentFeed> feeds;
    private FIndLasqAdapter adapter;
    private FindFragmentLasqPresenter presenter;
    /**
     * Next page to request, starting at 1; onRefresh resets it and each successful load increments
     * it.
     */
    private int page = 1;
    TextView titleView;
    ImageView addButton;
    UserView userView;
    private LinearLayout noNetworkLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_lasq, null);
        userView = MyApplication.getInstance().getUserView();
        presenter = new FindFragmentLasqPresenter(this);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.nowafi_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        feeds = new ArrayList<TopicContentFeed>();
        adapter = new FIndLasqAdapter(recyclerView, feeds, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        addButton = (ImageView) view.findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Paired with the unregister call in onDestroyView, so the observer only fires while this
        // view exists.
        SendTopicHelper.regitst(true, draftObserver);
        // With no network, only the no-network layout is shown and no request is made; otherwise
        // the first load starts on its own.
        if (!NetworkUtil.hasAnyNetWork()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            // Posting defers the spinner and the first request until after onCreateView returns.
            // By then context has been assigned below, and onGetDataFailure and
            // startFindLasqActivity both use it.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
        context = getActivity();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SendTopicHelper.regitst(false, draftObserver);
    }

    ContentObserver draftObserver = new ContentObserver(UIUtils.getHandler()) {

        @Override
        public final void onChange(boolean selfChange) {
            // Runs on the UIUtils handler; the button is updated from whatever draft DraftContacts
            // returns at that moment.
            Draft draft = DraftContacts.find(UIUtils.getContext());
            SendTopicHelper.onDrafLoaded(addButton, draft);
        }
    };

    @Override
    public void onGetDataSuccess(GetDiscoverIndexResponse response) {
        noNetworkLayout.setVisibility(View.INVISIBLE);
        List<TopicContentFeed> tmpFeeds = response.getContent();
        // Page 1 marks a fresh list: the old entries are dropped and, for a user whose sex is 1, a
        // marker entry is added to the new batch.
        if (page == 1) {
            feeds.clear();
            UserView user = MyApplication.getInstance().getUserView();
            // With no user view, sex stays 0 and no marker is added.
            int sex = 0;
            if (user != null) {
                sex = MyApplication.getInstance().getUserView().getSex();
            }
            if (sex == 1) {
                TopicContentFeed advertFeed = new TopicContentFeed();
                advertFeed
                        .setContentDesc("KEY_TOPIC_ADVERT");
                // 广告插在第三位，列表不足时放在末尾
                tmpFeeds.add(Math.min(2, tmpFeeds.size()), advertFeed);
            }
        }
        feeds.addAll(tmpFeeds);
        adapter.notifyDataSetChanged();
        stopRefreshing();
        // A failed request leaves page unchanged, so the next loadMore retries the same page.
        page++;
    }

    @Override
    public void onGetDataFailure() {
        // The list and page counter stay as they were; only the spinner stops and a toast is
        // shown.
        stopRefreshing();
        ToolsUtil.showToast(context, "获取列表失败");
    }

    // 加载
    @Override
    public void loadMore() {
        // Results come back later through onGetDataSuccess or onGetDataFailure.
        presenter.getDiscoverIndex(page);

    }

    @Override
    public void startFindLasqActivity(String topicName, int topicId) {
        IntentUtils.startFindLasqActivity(context, topicName, topicId);
    }

    @Override
    public Activity getMyContext() {
        return getActivity();
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the success handler clear the old entries instead of appending to
        // them.
        page = 1;
        loadMore();
    }

    private void stopRefreshing() {
        // Does nothing when no refresh indicator is showing, as after a loadMore that was not
        // started by a pull.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
