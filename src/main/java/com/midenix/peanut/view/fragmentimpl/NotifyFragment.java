/*
 * Shows the notification list with a header of like and look counts, a footer that expands older
 * notifications, and a button that marks everything read. Data comes from NotifyContract queries
 * run in AsyncTasks on ThreadManager's short pool, and each onPostExecute writes the views on the
 * UI thread. initData is the central reload: it checks the unread total, refreshes both header
 * counters, and loads the first pageSize notifications while dropping expired ones. It runs on
 * activity creation, pull-to-refresh, unhide, the footer's fold action and every
 * insert-notification change. Two content observers, registered in onActivityCreated and
 * unregistered in onDestroy, tie the screen to database changes.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.NotifyAdapter;
import com.midenix.peanut.dao.NotifyContract;
import com.midenix.peanut.model.bean.NotifyCommonObj;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.NotifyLikeMeListActivity;
import com.midenix.peanut.view.activityimpl.NotifyLookMeListActivity;
import com.midenix.peanut.view.widget.NavigationBar;
import com.yy.analytics.UmsAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View headerView;
    private TextView likeReadedText;
    private TextView likeUnreadText;
    private ImageView likeUnreadIcon;
    private TextView lookReadedText;
    private TextView lookUnreadText;
    private ImageView lookUnreadIcon;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Size of the first load. loadMoreHistory also sends it to findMoreHistory inside the text "
     * 50,1000".
     */
    public static int pageSize = 50;
    RecyclerView recyclerView;
    NotifyAdapter adapter;
    /**
     * Tap count and time of the first tap, used by the navigation bar's double-tap-to-top check.
     */
    int clickCount = 0;
    long lastClickTime = 0l;
    /**
     * Header counters are written on the pool thread in doInBackground and read on the UI thread
     * in onPostExecute and updateGroupCount.
     */
    long likeReadCount;
    long likeUnreadCount;
    long lookReadCount;
    long lookUnreadCount;
    /**
     * Current first-page list. The mark-all-read button also edits it in place.
     */
    List<NotifyCommonObj> notifyList;
    Button historyButton;
    /**
     * True while only the first page shows. The footer button then loads history; when false, it
     * reloads the first page.
     */
    boolean historyFolded = true;
    View footerView = null;
    TextView setReadedView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notify_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        // Without a root view, the widget setup is skipped and only the data load starts.
        if (rootView == null) {
            initData();
            return;
        }
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.praise_noti_new_refreshlayout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.praise_noti_new_recyclerview);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.GRAY);
        // Passing false means only changes to these exact URIs trigger the observers. Insert
        // changes reload everything, update changes only recount the header.
        UIUtils.getContentResolver().registerContentObserver(NotifyContract.INSERT_NOTIFY, false, insertObserver);
        UIUtils.getContentResolver().registerContentObserver(NotifyContract.UPDATE_NOTIFY, false, updateObserver);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotifyAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.notify_item_header, recyclerView, false);
        likeReadedText = (TextView) headerView.findViewById(R.id.tv_like_readed);
        likeUnreadText = (TextView) headerView.findViewById(R.id.tv_like_unread);
        lookReadedText = (TextView) headerView.findViewById(R.id.tv_look_readed);
        lookUnreadText = (TextView) headerView.findViewById(R.id.tv_look_unread);
        likeUnreadIcon = (ImageView) headerView.findViewById(R.id.img_like_unread);
        lookUnreadIcon = (ImageView) headerView.findViewById(R.id.img_look_unread);
        headerView.findViewById(R.id.rl_like_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Collapses the like header badge right away. The database rows for group "1"
                    // are marked read after the list activity is started.
                    updateGroupCount("1");
                    getActivity().startActivity(new Intent(NotifyFragment.this.getActivity(), NotifyLikeMeListActivity.class));
                    NotifyContract.updateAllByGroup(getActivity(), "1");
                    UmsAgentManager.clickMyFans();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        headerView.findViewById(R.id.rl_look_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same sequence as the like header, for group "2" and the look list.
                    updateGroupCount("2");
                    getActivity().startActivity(new Intent(NotifyFragment.this.getActivity(), NotifyLookMeListActivity.class));
                    NotifyContract.updateAllByGroup(getActivity(), "2");
                    UmsAgentManager.clickMyVisitor();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        adapter.setHeaderView(headerView);
        final NavigationBar navigationBar = (NavigationBar) rootView.findViewById(R.id.navigation);
        navigationBar.setLeftLayoutVisiable(View.VISIBLE);
        navigationBar.setLeftArrowVisiable(true);
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        navigationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 连续点击
                    if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime) > 300) {
                        clickCount = 0;
                    }
                    clickCount++;
                    if (clickCount == 1) {
                        lastClickTime = System.currentTimeMillis();
                    } else if (clickCount == 2) {
                        lastClickTime = 0l;
                        clickCount = 0;
                        if (recyclerView != null && adapter.getItemCount() > 0) {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setReadedView = (TextView) rootView.findViewById(R.id.tv_set_readed);
        setReadedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 设置全部已读
                    if (notifyList != null) {
                        // In-memory items are marked first so the redraw shows them read without
                        // waiting for the database update.
                        for (NotifyCommonObj notify : notifyList) {
                            notify.setIsRead(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    NotifyContract.asycSetReadYesForAllNotifies(getActivity());
                    setReadedView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initData();
    }

    @Override
    public void onDestroy() {
        // Matches the two registrations in onActivityCreated.
        UIUtils.getContentResolver().unregisterContentObserver(insertObserver);
        UIUtils.getContentResolver().unregisterContentObserver(updateObserver);
        super.onDestroy();
    }

    public void initData() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Read state "0" with an empty group filter counts unread notifications across
                // groups. The mark-all-read button shows only when this count is positive.
                return NotifyContract.findCountByReadState(getActivity(),"0","");
            }

            @Override
            protected void onPostExecute(Object o) {
                    // The boxed result is unboxed here, so the query's value must be a non-null
                    // number.
                    long unreadCount = (long) o;
                if ( unreadCount > 0) {
                setReadedView.setVisibility(View.VISIBLE);
                }else{
                    setReadedView.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(ThreadManager.getShortPool().getPool());

        // refreshLikeCounts and refreshLookCounts both query on the pool.
        refreshLikeCounts();
        refreshLookCounts();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Assigned on the pool thread and read in onPostExecute. Group type "0" and
                // pageSize limit this first page.
                notifyList = NotifyContract.findAllByGroupType(getActivity(), "0", pageSize);
                return notifyList;
            }

            @Override
            protected void onPostExecute(Object o) {
                Iterator<NotifyCommonObj> it = notifyList.iterator();
                NotifyCommonObj notify;
                while (it.hasNext()) {
                    notify = it.next();
                    // A null or "0" lifeTime never expires. Otherwise it is compared with the
                    // current millisecond time. Example: a lifeTime 5000 below now gives day =
                    // -5000, so the item is removed through the iterator and deleted from the
                    // database.
                    if (notify.getLifeTime() != null && !notify.getLifeTime().equals("0")) {
                        long day = Long.parseLong(notify.getLifeTime()) - System.currentTimeMillis();
                        if (day <= 0) {
                            it.remove();
                            NotifyContract.deleteNotify(UmsAgent.mContext, notify);
                        }
                    }
                }
                adapter.setData(notifyList);
                adapter.notifyDataSetChanged();
                // The footer is inflated once and reused, but its button listener and label are
                // set again on every load.
                if (footerView == null) {
                    footerView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.notify_item_footer, recyclerView, false);
                }

                historyButton = (Button) footerView.findViewById(R.id.btn_history);
                historyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (historyFolded) {
                                loadMoreHistory();
                                recyclerView.smoothScrollToPosition(8);
                                historyFolded = false;
                                historyButton.setText("收起");
                            } else {
                                initData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Every first-page load resets the footer to its folded state.
                historyButton.setText("点击查看历史通知");
                adapter.setFooterView(footerView);
                recyclerView.smoothScrollToPosition(0);
                historyFolded = true;
            }
        }.executeOnExecutor(ThreadManager.getShortPool().getPool());

        NotifyContract.findAttendCountByReadStateNew(getActivity());

    }

    private void refreshLikeCounts() {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                List<Long> list = new ArrayList<Long>();
                likeReadCount = NotifyContract.findCountByReadState(getActivity(), "1", "1");
                likeUnreadCount = NotifyContract.findCountByReadState(getActivity(), "0", "1");
                list.add(likeReadCount);
                list.add(likeUnreadCount);

                return list;
            }

            @Override
            protected void onPostExecute(Object o) {
                // A positive unread count shows the read total plus a "+n" badge. With none,
                // updateGroupCount shows the combined total and hides the badge.
                Long like = likeUnreadCount;
                if (like > 0) {
                    likeReadedText.setText(likeReadCount + "");
                    likeUnreadText.setVisibility(View.VISIBLE);
                    likeUnreadText.setText("+" + likeUnreadCount);
                    likeUnreadIcon.setVisibility(View.VISIBLE);
                } else {
                    updateGroupCount("1");
                }
            }
        }.executeOnExecutor(ThreadManager.getShortPool().getPool());
    }

    private void refreshLookCounts() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                lookReadCount = NotifyContract.findCountByReadState(getActivity(), "1", "2");
                lookUnreadCount = NotifyContract.findCountByReadState(getActivity(), "0", "2");
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Same rule as the like counters, for the look group.
                if (lookUnreadCount > 0) {
                    lookReadedText.setText(lookReadCount + "");
                    lookUnreadText.setVisibility(View.VISIBLE);
                    lookUnreadText.setText("+" + lookUnreadCount);
                    lookUnreadIcon.setVisibility(View.VISIBLE);
                } else {
                    updateGroupCount("2");
                }
            }
        }.executeOnExecutor(ThreadManager.getShortPool().getPool());
    }

    private void updateGroupCount(String groupId) {
        // Any id other than "1" is handled as group "2". Example: 7 read and 3 unread shows 10
        // with the badge and icon hidden.
        if (groupId.equals("1")) {
            likeUnreadText.setVisibility(View.GONE);
            likeReadedText.setText((likeReadCount + likeUnreadCount) + "");
            likeUnreadIcon.setVisibility(View.GONE);
        } else {
            lookUnreadText.setVisibility(View.GONE);
            lookReadedText.setText((lookReadCount + lookUnreadCount) + "");
            lookUnreadIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads everything, since changes may have happened while it
        // was hidden.
        if (!hidden) {
            initData();
        }
    }

    private ContentObserver insertObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.e("Notify_onchange", "=================");
            initData();
        }
    };
    private ContentObserver updateObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.e("Notify_update", "=================");
            // Update changes only recount the header. The list itself is reloaded only by insert
            // changes.
            refreshLookCounts();
            refreshLikeCounts();
        }
    };

    @Override
    public void onRefresh() {
        initData();
        // The spinner is stopped at once rather than when the background tasks finish.
        stopRefresh();
        historyFolded = true;
    }

    public void startRefresh() {
        if (refreshLayout == null)
            return;

        if (!refreshLayout.isRefreshing()) {
            // setRefreshing(true) is posted to the view's queue instead of called directly.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    public void stopRefresh() {
        if (refreshLayout == null)
            return;

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadMoreHistory() {
        // Queries on the pool and appends on the UI thread. NotifyAdapter.lastRecordTime is static
        // and shared across adapters.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // The pageSize offset in the text argument is meant to skip rows already shown in
                // the first page.
                return NotifyContract.findMoreHistory(getActivity(), NotifyAdapter.lastRecordTime, "0", " " + pageSize + ",1000");
            }

            @Override
            protected void onPostExecute(Object o) {
                // Appends rather than replaces, so the first page stays on top. Folding later
                // calls initData, which resets the list to the first page.
                adapter.addData((List<NotifyCommonObj>) o);
            }
        }.executeOnExecutor(ThreadManager.getShortPool().getPool());
    }
}
