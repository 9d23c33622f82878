/*
 * Lists the locally stored notifications of the like group in a RecyclerView with pull-to-refresh.
 * onCreate wires the views and calls initData, and onRefresh calls initData again to rebuild the
 * list; the back button finishes.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.NotifySubListAdapter;
import com.midenix.peanut.dao.NotifyContract;
import com.midenix.peanut.model.bean.NotifyCommonObj;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

/**
 * 赞过我的人: the notifications of group "1" (likes and follows), opened from the notify list's
 * header, which marks them read.
 */
public class NotifyLikeMeListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private NotifySubListAdapter adapter;
    private ImageView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_like_activity);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.praise_noti_new_refreshlayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.praise_noti_new_recyclerview);
        emptyView = (ImageView) findViewById(R.id.nobody_look_me);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotifySubListAdapter(this);
        recyclerView.setAdapter(adapter);
        initData();
    }

    public void initData() {
        // Reads synchronously through NotifyContract, capped at 1000 rows; both the list and the
        // empty picture are rebuilt from this one result.
        List<NotifyCommonObj> notifyList = NotifyContract.findAllByGroupType(this, NotifyContract.GROUP_TYPE_LIKE, 1000);
        // The placeholder image shows only when no rows came back.
        emptyView.setVisibility(notifyList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setData(notifyList);
    }

    @Override
    public void onRefresh() {
        initData();
        // initData has already finished by now, because it runs on this same thread, so the
        // spinner can stop at once.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navi_left_btn) {
            finish();
        }
    }
}
