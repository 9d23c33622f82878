/*
 * Shows a ranking of users by activity in a single-column RecyclerView and marks where the
 * logged-in user stands. onCreateView builds the list view, creates a MyGfRankPresenter bound to
 * this fragment and asks it for the active ranking. loadListData takes a ranking response. On
 * status 1 it keeps the list, finds the current user's 1-based position, copies it to
 * activeRankCount on the host GirlFriendRankActivity's rankFragment, and hands the list to
 * setData. setData attaches or refreshes ActiveRankAdapter, whose holder draws each row with a
 * top-three circle, an active-to-total figure and a highlight on the current user's row.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserDatas;
import com.midenix.peanut.model.response.GfActiveRankResponse;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.MyGfRankPresenter;
import com.midenix.peanut.view.activityimpl.virus.GirlFriendRankActivity;

import java.util.List;

public class RankGfActiveFragment extends Fragment {
    private RecyclerView recyclerView;
    private ActiveRankAdapter adapter;
    private GirlFriendRankActivity activity;
    private UserDatas userDatas;
    /**
     * List from the last status-1 response, and the list the adapter is built around; null until
     * such a response arrives.
     */
    private List<GfActiveRankResponse.ListBean> rankList;
    private MyGfRankPresenter presenter;
    /**
     * Most recent response passed to loadListData, kept whatever its status.
     */
    GfActiveRankResponse response;
    /**
     * 1-based position of the current user in rankList, for example 3 when the user is the third
     * entry; holds the field default 0 until a match is found.
     */
    public int myRankDayP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's root is inflated without parent layout params; the
        // returned view is attached to the container by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_rank_gf1, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        // One span in a vertical StaggeredGridLayoutManager lays the rows out as a plain vertical
        // list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        activity = (GirlFriendRankActivity) getActivity();
        userDatas = LogInPresenter.getUserDatas();
        presenter=new MyGfRankPresenter(this);
        presenter.getActiveRanking();
        return view;
    }

    /**
     * setData uses recyclerView, so this needs onCreateView to have run first. Only status 1
     * updates the list and rank; any other status just replaces the stored response.
     */
    public void loadListData(GfActiveRankResponse response) {
        this.response=response;
        if (response.getStatus() == 1) {
            rankList=response.getList();
            // pos is incremented before each comparison, so positions start at 1: for a list [A,
            // B, me] the match sets myRankDayP to 3.
            int pos=0;
            for (GfActiveRankResponse.ListBean topicListBean:rankList){
                ++pos;
                // The entry's id is turned into a string to compare with the logged-in user's id.
                // If nothing matches, myRankDayP and activeRankCount keep the values from an
                // earlier response. With several matches the last one wins. The getActivity() cast
                // needs the fragment to be attached to a GirlFriendRankActivity.
                if ((topicListBean.getUserId()+"").equals(MyApplication.getInstance().getUser_2().getUserId())){
                    myRankDayP = pos;
                    ((GirlFriendRankActivity) getActivity()).rankFragment.activeRankCount = myRankDayP;
                }

            }
            setData();
        }
    }

    /**
     * The first call creates the adapter around rankList and attaches it. Later calls swap in the
     * new list and call notifyDataSetChanged so every visible row is bound again.
     */
    protected void setData() {
        if (adapter == null) {
            adapter = new ActiveRankAdapter(recyclerView,rankList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(rankList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for one fixed page: hasMore returns false, onLoadMore supplies no rows, and row
     * clicks do nothing.
     */
    final class ActiveRankAdapter extends BaseRecyclerViewAdapter<GfActiveRankResponse.ListBean> {

        public ActiveRankAdapter(RecyclerView recyclerView, List<GfActiveRankResponse.ListBean> datas) {
            super(recyclerView, datas);
        }

        @Override
        protected final void onItemClicked(View view, int position) {


        }

        @Override
        protected final boolean hasMore() {
            return false;
        }

        @Override
        protected final List onLoadMore() {
            return null;
        }

        @Override
        protected final MoreViewHolder.State checkLoadMoreState(List<GfActiveRankResponse.ListBean> datas) {
            return super.checkLoadMoreState(datas);
        }

        @Override
        protected final BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new ActiveRankViewHolder(UIUtils.inflate(R.layout.item_rank_gf, parent));
        }

        @Override
        public final void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }

    final class ActiveRankViewHolder extends BaseViewHolder {
        private ImageView userIconView;
        private ImageView userSexView;
        private TextView userNameView;
        private TextView userAgeView;
        private TextView userDescView;
        private ImageView userNewView;
        private ImageView attentStatusView;
        private TextView addAttentView;
        private LinearLayout activeLayout;
        private TextView activeCountView;
        private TextView activeTotalView;
        private RelativeLayout firstBgLayout;

        protected ActiveRankViewHolder(View itemView) {
            super(itemView);
            userIconView = (ImageView) itemView.findViewById(R.id.user_icon);
            userSexView = (ImageView) itemView.findViewById(R.id.user_sex);
            userNameView = (TextView) itemView.findViewById(R.id.user_name);
            userAgeView = (TextView) itemView.findViewById(R.id.user_age);
            userDescView = (TextView) itemView.findViewById(R.id.user_desc);
            userNewView = (ImageView) itemView.findViewById(R.id.user_new);
            attentStatusView = (ImageView) itemView.findViewById(R.id.attent_stutes);
            addAttentView = (TextView) itemView.findViewById(R.id.add_attent);
            activeLayout= (LinearLayout) itemView.findViewById(R.id.active_layout);
            activeCountView= (TextView) itemView.findViewById(R.id.active_layout_tv1);
            activeTotalView= (TextView) itemView.findViewById(R.id.active_layout_tv2);
            firstBgLayout= (RelativeLayout) itemView.findViewById(R.id.first_bg_layout);
        }

        @Override
        public final void bindData2View(Object item, int position) {
            // The cast is unchecked, so the adapter must only hold GfActiveRankResponse.ListBean
            // entries.
            GfActiveRankResponse.ListBean singleTopic= (GfActiveRankResponse.ListBean) item;
            ImageLoader.loadCircle(userIconView,singleTopic.getUserIcon());
            // Positions 0, 1 and 2 get the first, second and third circle drawables. The default
            // branch sets white so that a recycled holder that once showed a top-three row loses
            // its circle.
            switch (position) {
                case 0:
                    userIconView.setBackgroundResource(R.drawable.firstcircle);
                    break;
                case 1:
                    userIconView.setBackgroundResource(R.drawable.secondcircle);
                    break;
                case 2:
                    userIconView.setBackgroundResource(R.drawable.thirdcircle);
                    break;
                default:
                    userIconView.setBackgroundColor(Color.WHITE);
                    break;
            }
            userNameView.setText(singleTopic.getUserNickname());
            // The guard avoids dividing by zero. Multiplying by 100 before dividing gives a
            // whole-number percentage: with integer values, 3 active of 8 gives 300 / 8 = 37,
            // shown as 37%. A count of 0 clears the text.
            if (singleTopic.getCount()>0){
                addAttentView.setText(singleTopic.getActiveCount()*100/singleTopic.getCount()+"%");
            }else {
                addAttentView.setText("");
            }
            // Only the logged-in user's row gets round_bg_ff7866. The else branch resets recycled
            // rows to transparent.
            if ((singleTopic.getUserId()+"").equals(MyApplication.getInstance().getUser_2().getUserId())){
                firstBgLayout.setBackgroundResource(R.drawable.round_bg_ff7866);
            }else {
                firstBgLayout.setBackgroundResource(R.color.transparent_background00);
            }
            // The layout is made visible on every bind. Its two texts show the active count, then
            // a slash, the total and a suffix, for example 3 and /8 followed by the suffix.
            activeLayout.setVisibility(View.VISIBLE);
            activeCountView.setText(singleTopic.getActiveCount()+"");
            activeTotalView.setText("/"+singleTopic.getCount()+"在线");
        }
    }
}
