/*
 * Shows notifications loaded from NotifyContract in a pull-to-refresh RecyclerView, with an
 * empty-state image when the query returns nothing. initView wires the widgets and registers a
 * ContentObserver on NotifyContract.INSERT_NOTIFY that calls initData when that URI changes;
 * onDestroy unregisters it. initData loads the first page of up to pageSize items and rebuilds a
 * footer button that either appends older records through loadMoreHistory or reloads the first
 * page. canLoadMore holds which of the two the next tap does. A double tap on the navigation bar
 * scrolls the list back to the top.
 */
package com.midenix.peanut.view.activityimpl;

import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.NotifySubListAdapter;
import com.midenix.peanut.dao.NotifyContract;
import com.midenix.peanut.model.bean.NotifyCommonObj;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class NotifyLookMeListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NotifySubListAdapter adapter;
    private List<NotifyCommonObj> notifyList;
    private ImageView emptyView;

    /**
     * Serves as the row limit for the first page and as the first figure in the history range
     * string.
     */
    private static int pageSize = 50;

    /**
     * Double-tap state: clickCount counts taps in the current window, and a lastClickTime of 0
     * means no tap is pending.
     */
    private int clickCount = 0;
    private long lastClickTime = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_look_activity);
        NavigationBar mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(this);
        initView();
        initData();
    }

    public void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.praise_noti_new_refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.praise_noti_new_recyclerview);
        emptyView = (ImageView) findViewById(R.id.nobody_look_me);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.GRAY);
        // With notifyForDescendants false, only changes reported on this exact URI trigger a
        // reload.
        getContentResolver().registerContentObserver(NotifyContract.INSERT_NOTIFY, false, contentObserver);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotifySubListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.navigation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A pending tap older than 300 ms starts a new window. Taps at t=0 and t=250 reach
                // clickCount 2 and scroll up. Taps at t=0 and t=400 reset the count, so the second
                // tap counts as 1 and opens a new window.
                if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime > 300) {
                    clickCount = 0;
                }
                clickCount++;
                if (clickCount == 1) {
                    lastClickTime = System.currentTimeMillis();
                } else if (clickCount == 2) {
                    // Clearing both values makes a third quick tap start a fresh pair rather than
                    // count as 3.
                    lastClickTime = 0l;
                    clickCount = 0;
                    // 该逻辑表示双击
                    if (recyclerView != null && adapter.getItemCount() > 0) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            }
        });

    }

    public void initData() {
        notifyList = NotifyContract.findAllByGroupType(this, "2", pageSize);
        // A null or empty result shows the empty image, but the adapter still receives the result.
        if (null != notifyList && notifyList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setData(notifyList);
        adapter.notifyDataSetChanged();


        // A new footer is inflated on every call and replaces the previous one. The button text
        // and canLoadMore therefore return to their initial state after every reload, including
        // reloads from the observer, a pull-to-refresh or the collapse tap.
        footerView = LayoutInflater.from(this).inflate(R.layout.notify_item_footer, recyclerView, false);
        historyButton = (Button) footerView.findViewById(R.id.btn_history);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap appends history and relabels the button "收起". The next tap calls
                // initData, which reloads the first page and restores the footer.
                if (canLoadMore) {
                    loadMoreHistory();
                    canLoadMore = false;
                    historyButton.setText("收起");
                } else {
                    initData();
                }
            }
        });
        historyButton.setText("点击查看历史通知");
        adapter.setFooterView(footerView);
        canLoadMore = true;
    }

    @Override
    public void onRefresh() {
        // The reload runs synchronously, so the spinner is stopped straight after it.
        initData();
        stopRefresh();
        canLoadMore = true;
    }

    public void startRefresh() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            // The spinner is switched on through a post to the view's message queue rather than
            // directly.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    public void stopRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadMoreHistory() {
        // The cursor is the static NotifySubListAdapter.lastRecordTime, and the range string
        // becomes " 50,1000" when pageSize is 50.
        List<NotifyCommonObj> moreHistory = NotifyContract.findMoreHistory(this, NotifySubListAdapter.lastRecordTime,
                "1", " " + pageSize + "," + 1000);
        adapter.addData(moreHistory);
    }

    Button historyButton;
    boolean canLoadMore = true;
    View footerView = null;

    /**
     * Change callbacks arrive through a Handler bound to the looper of the thread that constructs
     * the activity.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public final void onChange(boolean selfChange) {
            LogUtil.e("Notify_onchange", "=================");
            initData();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView, so no reload reaches the
        // activity after it is destroyed.
        getContentResolver().unregisterContentObserver(contentObserver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the navigation bar's left button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.navi_left_btn :
                finish();
                break;

            default:
                break;
        }
    }
}
