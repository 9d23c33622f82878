/*
 * Shows the users the current user follows in a single-column pull-to-refresh list and pages
 * through more of them. getData, also run by a swipe refresh, resets page to 1 and asks the
 * presenter. loadListData takes the first-page response; on success it replaces the list, sets
 * page to 2 and calls setData, which shows the adapter or the empty page and updates the title
 * count. The adapter's load-more calls the presenter synchronously. The shared response field,
 * overwritten by both paths, drives hasMore and the footer state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.model.response.FollowingsResponse;
import com.midenix.peanut.presenter.MyAttentListPresenter;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.AttentActivity;

import java.util.List;

/**
 * 已关注用户列表
 */
public class MyAttentListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private MyAttentListPresenter presenter;

    /**
     * Holds only the first page. Items added by load-more are not counted in the title.
     */
    private List<FollowingsResponse.FollowingsBean> attentList;
    private AttentActivity activity;
    /**
     * The page number for the next request. getData resets it to 1, a successful first page
     * sets it to 2, and onLoadMore moves it forward only after a non-null response.
     */
    private int page;

    TextView emptyText;
    private View emptyPage;
    /**
     * Holds the most recent response from either loadListData or onLoadMore. hasMore and
     * checkLoadMoreState both read it.
     */
    FollowingsResponse response;
    private AttentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_attent, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        emptyPage= view.findViewById(R.id.empty_page);
        emptyText= (TextView) view.findViewById(R.id.empty_text);
        emptyText.setText("暂无"+ToolsUtil.followText()+"的人");
        presenter = new MyAttentListPresenter(this);
        // The host must be an AttentActivity, or this cast throws ClassCastException.
        activity = (AttentActivity) getActivity();
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getData() {
        page = 1;
        presenter.getMyAttentList(page);
    }

    public void loadListData(FollowingsResponse response) {
        this.response = response;
        // If getIsSucceed() is not 1, nothing changes: the list, page and refresh spinner all stay
        // as they were.
        if (response.getIsSucceed() == 1) {
            attentList = response.getFollowings();
            page = 2;
            setData();
        }
    }

    /**
     * A null or empty list shows the empty page and leaves any existing adapter untouched. The
     * first non-empty list creates the adapter; later ones swap its data and redraw it.
     */
    protected void setData() {
        if (attentList != null && attentList.size() > 0) {
            emptyPage.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new AttentAdapter(recyclerView, attentList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(attentList);
                adapter.notifyDataSetChanged();
            }
        }else{
            emptyPage.setVisibility(View.VISIBLE);
        }
        stopRefreshUI();
        AttentFragment.setTitle(ToolsUtil.followText(), attentList == null ? 0 : attentList.size());
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Posts setRefreshing(true) to the view's message queue instead of calling it directly. It
     * does nothing if the spinner is already showing.
     */
    public void startRefreshUI() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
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

    final class AttentViewHolder extends BaseViewHolder {

        private ImageView iconView;
        private ImageView sexView;
        private View nameAgeLayout;
        private TextView nameView;
        private TextView ageView;
        private TextView descView;
        private ImageView statusView;
        private TextView addAttentView;
        private RelativeLayout addAttentLayout;

        protected AttentViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.user_icon);
            sexView = (ImageView) view.findViewById(R.id.user_sex);
            nameAgeLayout = view.findViewById(R.id.user_name_age);
            nameView = (TextView) view.findViewById(R.id.user_name);
            ageView = (TextView) view.findViewById(R.id.user_age);
            descView = (TextView) view.findViewById(R.id.user_desc);
            statusView = (ImageView) view.findViewById(R.id.attent_stutes);
            addAttentView = (TextView) view.findViewById(R.id.add_attent);
            addAttentLayout = (RelativeLayout) view.findViewById(R.id.add_attent_layout);
        }

        @Override
        public void bindData2View(Object data, int position) {
            final FollowingsResponse.FollowingsBean attent = (FollowingsResponse.FollowingsBean) data;
            // Sex 0 picks the male icon, background and default avatar; any other value picks the
            // female set.
            if (attent.getFollowUserView().getSex() == 0) {
                sexView.setImageResource(R.drawable.encounter_male);
                ImageLoader.loadCircle(iconView, attent.getFollowUserView().getIcon(), R.drawable.default_head_man_round, true);
                nameAgeLayout.setBackgroundResource(R.drawable.encounter_shape_male);
            } else {
                sexView.setImageResource(R.drawable.encounter_female);
                nameAgeLayout.setBackgroundResource(R.drawable.encounter_shape_female);
                ImageLoader.loadCircle(iconView, attent.getFollowUserView().getIcon(), R.drawable.default_head_woman_round, true);
            }
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsUtil.startSpaceActivity(attent.getFollowUserView().getUserId() + "", 0, 0, getActivity());
                }
            });
            nameView.setText(attent.getFollowUserView().getNickName());
            ageView.setText(attent.getFollowUserView().getAge() + "");
            if (attent.getFollowUserView().getSign() != null) {
                // Signatures longer than 14 characters are cut to their first 14 plus "...". When
                // the signature is null, a non-empty purpose is shown with its own background;
                // otherwise the text is blank.
                String sign = attent.getFollowUserView().getSign() + "";
                if (sign.length() > 14) {
                    sign = sign.substring(0, 14) + "...";
                }
                descView.setText(sign);
                descView.setBackgroundColor(Color.WHITE);
            }else{
                if (attent.getFollowUserView().getPurpose() != null && !attent.getFollowUserView().getPurpose().equals("")){
                    descView.setText(attent.getFollowUserView().getPurpose()+"");
                    descView.setBackgroundResource(R.drawable.shape_visitor_purpose_bg);
                } else {
                    descView.setText("");
                    descView.setBackgroundColor(Color.WHITE);
                }
            }
            //关注状态 设置条件
            if (attent.getFriend() == 1) {
                addAttentView.setText("互相"+ ToolsUtil.followText());
            } else {
                addAttentView.setText("已"+ToolsUtil.followText());
            }
            addAttentLayout.setBackgroundResource(R.drawable.list_btn2_disable);
            addAttentView.setTextColor(getResources().getColor(R.color.C6));
            addAttentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.local_foced, 0, 0, 0);
        }

    }

    final class AttentAdapter extends BaseRecyclerViewAdapter<FollowingsResponse.FollowingsBean> {

        public AttentAdapter(RecyclerView recyclerView, List<FollowingsResponse.FollowingsBean> arrs) {
            super(recyclerView, arrs);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new AttentViewHolder(UIUtils.inflate(R.layout.item_attent, parent));
        }

        @Override
        protected boolean hasMore() {
            if (response != null) {
                LogUtil.d(TAG, "hasMore :: " + response.getHasNext());
                // More pages are offered only while the latest response has getHasNext() equal to
                // 1.
                return response.getHasNext() == 1;
            } else {
                return false;
            }
        }

        @Override
        protected List<FollowingsResponse.FollowingsBean> onLoadMore() {
            // Blocks until the presenter returns. On success, page goes up by one: after the first
            // page it requests page 2 and moves to 3. A null response keeps page as it is, returns
            // null and sets response to null, so hasMore then reports false.
            response = presenter.getMyAttentListImme(page);
            List<FollowingsResponse.FollowingsBean> rets = null;
            if (response != null) {
                page++;
                rets = response.getFollowings();
            }
            return rets;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<FollowingsResponse.FollowingsBean> loaded) {
            // With a response, the footer state follows getHasNext(); with none, the base class
            // decides.
            if (response != null) {
                if (response.getHasNext() == 1) {
                    return MoreViewHolder.State.HAS_MORE;
                } else {
                    return MoreViewHolder.State.NO_MORE;
                }
            }
            return super.checkLoadMoreState(loaded);
        }

        /**
         * Row taps do nothing; only the avatar has its own listener, which opens that user's
         * space.
         */
        @Override
        protected void onItemClicked(View view, int position) {

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }

}
