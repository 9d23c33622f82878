/*
 * Shows a list of recent visitors that grows from a local store. On every resume or swipe-refresh,
 * getData asks the presenter for visitors newer than the saved timestamp. A response passed to
 * loadListData is written row by row into VisitorContacts, and the screen then shows everything
 * findAll returns, not just the new rows. The response timestamp is kept in the field and in
 * shared preferences so the next fetch starts from it. The adapter is built once and refilled
 * after that, and each row opens the visitor's space page when tapped.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.dao.VisitorContacts;
import com.midenix.peanut.model.bean.UserVisitorBean;
import com.midenix.peanut.model.response.VistorListResponse;
import com.midenix.peanut.presenter.MyAttentListPresenter;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class VisitorFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private MyAttentListPresenter presenter;
    VistorListResponse response;
    /**
     * Size of the latest response's visitor list, counted before that list is swapped for the
     * merged store contents; rows with a position below it get the new mark.
     */
    private int visitorCount;
    /**
     * Server timestamp as a string. It starts from the activity intent's "visitor_timestamp" extra
     * and is replaced after each response; null or empty means fetch from 0.
     */
    private String timestamp;
    private RecyclerView recyclerView;
    private VisitorAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private NavigationBar navigationBar;
    private View emptyView;
    /**
     * After loadListData this holds the full store contents from findAll, not the raw response
     * list.
     */
    private List<UserVisitorBean> visitors;

    public VisitorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_visitor, null);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.topic_recyclerview);
        // A staggered grid with one vertical span lays the rows out as a plain vertical list.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        navigationBar = (NavigationBar) rootView.findViewById(R.id.navigation);
        // The cast assumes the host is a FragContainerActivity; any other host throws
        // ClassCastException when the back button is tapped.
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragContainerActivity) getActivity()).finishSelf();
            }
        });
        emptyView = rootView.findViewById(R.id.empty_page);
        presenter = new MyAttentListPresenter(this);
        // Must be set before onResume calls getData. It is read from the intent, not from
        // preferences, even though loadListData saves under the same key.
        timestamp = getActivity().getIntent().getStringExtra("visitor_timestamp");
        return rootView;
    }

    @Override
    public void onResume() {
        // Fetching on every resume means returning to this screen always asks for visitors newer
        // than the current timestamp.
        getData();
        super.onResume();
    }

    public void getData() {
        // Example: null or "" calls getMyVisitor(0); "1500" calls getMyVisitor(1500L). A
        // non-numeric string makes parseLong throw NumberFormatException.
        if (timestamp == null || timestamp.equals("")) {
            presenter.getMyVisitor(0);
        } else {
            presenter.getMyVisitor(Long.parseLong(timestamp));
        }
    }

    /**
     * Order matters here: visitorCount is taken from the response before visitors is replaced by
     * the merged store. Example: 3 new visitors and 10 stored rows afterwards give visitorCount 3
     * and a title count of 10.
     */
    public void loadListData(VistorListResponse response) {
        this.response = response;
        this.visitors = response.getVisitors();
        this.visitorCount = visitors.size();
        for (UserVisitorBean userVisitorBean : visitors) {
            VisitorContacts.insert(getActivity(), userVisitorBean);
        }
        this.visitors = VisitorContacts.findAll(getActivity());
        // The server timestamp becomes the lower bound for the next getData call, in this instance
        // and, through preferences, later.
        this.timestamp = response.getTimestamp() + "";
        SharePreferenceUtil.saveString("visitor_timestamp", timestamp);
        setData();
        navigationBar.setmCenterTitle("最近访客 (" + visitors.size() + ")");
    }

    /**
     * A null or empty list shows the empty page but leaves any existing adapter as it was.
     * stopRefreshUI runs in both branches so the spinner always stops once data arrives.
     */
    protected void setData() {
        if (visitors != null && visitors.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new VisitorAdapter(recyclerView, visitors);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(visitors);
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        stopRefreshUI();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same path as onResume; the spinner is stopped in setData.
        getData();
    }


    /**
     * The visitor list has no paging: hasMore is always false and onLoadMore returns null. Taps
     * are handled by the holder's own layout listener, not onItemClicked.
     */
    final class VisitorAdapter extends BaseRecyclerViewAdapter<UserVisitorBean> {

        public VisitorAdapter(RecyclerView recyclerView,
                              List<UserVisitorBean> list) {
            super(recyclerView, list);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new VisitorViewHolder(UIUtils.inflate(R.layout.item_visitor, parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        protected boolean hasMore() {
            return false;
        }

        @Override
        protected void onItemClicked(View view, int position) {

        }

        @Override
        protected List onLoadMore() {
            return null;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<UserVisitorBean> list) {
            return super.checkLoadMoreState(list);
        }

    }

    /**
     * 最近访客
     */
    final class VisitorViewHolder extends BaseViewHolder {
        private ImageView icon;
        private LinearLayout nameAgeLayout;
        private TextView time;
        private ImageView sex;
        private TextView name;
        private TextView age;
        private TextView desc;
        private ImageView newMark;
        private RelativeLayout layout;

        protected VisitorViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.user_icon);
            sex = (ImageView) view.findViewById(R.id.user_sex);
            name = (TextView) view.findViewById(R.id.user_name);
            age = (TextView) view.findViewById(R.id.user_age);
            desc = (TextView) view.findViewById(R.id.user_desc);
            newMark = (ImageView) view.findViewById(R.id.user_new);
            time = (TextView) view.findViewById(R.id.time);
            layout = (RelativeLayout) view.findViewById(R.id.main_layout);
            nameAgeLayout = (LinearLayout) view.findViewById(R.id.user_name_age);
        }

        @Override
        public final void bindData2View(final Object data, final int position) {
            final UserVisitorBean bean = (UserVisitorBean) data;
            // Sex 0 selects the male icon, background and default avatar; any other value,
            // including unknown ones, gets the female set.
            if (bean.getSex() == 0) {
                sex.setImageResource(R.drawable.encounter_male);
                nameAgeLayout.setBackgroundResource(R.drawable.encounter_shape_male);
                ImageLoader.loadCircle(icon, bean.getIcon(), R.drawable.default_head_man_round, true);
            } else {
                sex.setImageResource(R.drawable.encounter_female);
                nameAgeLayout.setBackgroundResource(R.drawable.encounter_shape_female);
                ImageLoader.loadCircle(icon, bean.getIcon(), R.drawable.default_head_woman_round, true);
            }
            // The listener is set again on every bind because holders are recycled and must open
            // the space of the bean now bound.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsUtil.startSpaceActivity(bean.getUserId(), 0, 0, getActivity());
                }
            });
            // the first visitorCount entries are the newly fetched visitors
            if (position < visitorCount) {
                newMark.setVisibility(View.VISIBLE);
            } else {
                newMark.setVisibility(View.GONE);
            }
            name.setText(bean.getNickName());
            age.setText(bean.getAge() + "");

            // The sign takes priority and is cut to its first 10 characters; for example, a
            // 15-character sign shows characters 0 to 9. Otherwise a non-empty purpose is shown on
            // its own background. Otherwise text and background are cleared so a recycled row
            // keeps nothing from before.
            if (bean.getSign() != null) {
                String descstr = bean.getSign();
                if (descstr.length() > 10) {
                    descstr = descstr.substring(0, 10);
                }
                desc.setText(descstr);
                desc.setBackgroundColor(Color.WHITE);
            } else if (!bean.getPurpose().equals("")) {
                desc.setText(bean.getPurpose());
                desc.setBackgroundResource(R.drawable.shape_visitor_purpose_bg);
            } else {
                desc.setText("");
                desc.setBackgroundResource(0);
            }
            // visitTime arrives as a string and is parsed to a long before TimeUtil formats it;
            // non-numeric text throws.
            time.setText(TimeUtil.whatTimeNew(Long.parseLong(bean.getVisitTime())));
        }
    }

    /**
     * setRefreshing is posted so it runs after the pending layout pass. It is skipped when the
     * view is not yet created or a refresh is already showing.
     */
    public void startRefreshUI() {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * Safe to call at any time: it does nothing before the view exists or when no refresh is
     * showing.
     */
    public void stopRefreshUI() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
