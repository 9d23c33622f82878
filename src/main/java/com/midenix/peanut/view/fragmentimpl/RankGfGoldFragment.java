/*
 * Shows a ranking of users by amount in a single-column RecyclerView and reports the logged-in
 * user's place to the host activity. onCreateView builds the list, creates a MyGfRankPresenter
 * bound to this fragment and asks it for the gold ranking. loadListData keeps the list from a
 * status-1 response. It writes the current user's 1-based position to myRankDayP and to
 * goldRankCount on the host GirlFriendRankActivity's rankFragment, then calls setData. setData
 * attaches or refreshes GoldRankAdapter. Its holder shows a top-three circle, the amount converted
 * through AmountUtils, and a highlight on the current user's row.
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
import com.midenix.peanut.model.response.GfGoldRankResponse;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.MyGfRankPresenter;
import com.midenix.peanut.util.AmountUtils;
import com.midenix.peanut.view.activityimpl.virus.GirlFriendRankActivity;

import java.util.List;

public class RankGfGoldFragment extends Fragment {
    private RecyclerView recyclerView;
    private GoldRankAdapter adapter;
    private GirlFriendRankActivity activity;
    private UserDatas userDatas;
    /**
     * List from the last status-1 response, shared with the adapter; null before the first one.
     */
    private List<GfGoldRankResponse.ListBean> rankList;
    private MyGfRankPresenter presenter;
    /**
     * Most recent response passed to loadListData, whatever its status.
     */
    GfGoldRankResponse response;
    /**
     * Current user's 1-based place in rankList, or 0 when the last status-1 list did not contain
     * the user.
     */
    public int myRankDayP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's root is inflated without parent layout params; the
        // returned view is attached to the container by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_rank_gf1, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        // A single vertical span makes the staggered grid a plain list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        activity = (GirlFriendRankActivity) getActivity();
        userDatas = LogInPresenter.getUserDatas();
        presenter=new MyGfRankPresenter(this);
        // Requested on each view creation, so a recreated view fetches the ranking again.
        presenter.getMyGoldRanking();
        return view;
    }

    /**
     * Only a status of 1 is handled. Otherwise the list and rank stay as they were, and only the
     * response is stored. A status of 1 casts getActivity(), so the fragment must be attached.
     */
    public void loadListData(GfGoldRankResponse response) {
        this.response=response;
        if (response.getStatus() == 1) {
            rankList=response.getList();
            // pos is incremented before each comparison, so positions are 1-based: a match on the
            // first entry gives 1, and on the fifth gives 5.
            int pos=0;
            myRankDayP = 0;
            ((GirlFriendRankActivity) getActivity()).rankFragment.goldRankCount = myRankDayP;
            for (GfGoldRankResponse.ListBean topicListBean:rankList){
                ++pos;
                // Ids are compared as strings. Without a match, myRankDayP and goldRankCount stay
                // 0. With two matches, the later position wins.
                if ((topicListBean.getUserId()+"").equals(MyApplication.getInstance().getUser_2().getUserId())){
                    myRankDayP = pos;
                    ((GirlFriendRankActivity) getActivity()).rankFragment.goldRankCount = myRankDayP;
                }

            }
            setData();
        }
    }

    /**
     * Needs recyclerView from onCreateView. The first call creates and attaches the adapter. Later
     * calls give it the new list and notifyDataSetChanged so all visible rows are bound again.
     */
    protected void setData() {
        if (adapter == null) {
            adapter = new GoldRankAdapter(recyclerView,rankList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(rankList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter for one fixed page: hasMore returns false, onLoadMore supplies no rows, and clicks
     * do nothing.
     */
    final class GoldRankAdapter extends BaseRecyclerViewAdapter<GfGoldRankResponse.ListBean> {

        public GoldRankAdapter(RecyclerView recyclerView, List<GfGoldRankResponse.ListBean> datas) {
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
        protected final MoreViewHolder.State checkLoadMoreState(List<GfGoldRankResponse.ListBean> datas) {
            return super.checkLoadMoreState(datas);
        }

        @Override
        protected final BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            // Every row uses item_rank_gf whatever viewType is.
            return new GoldRankViewHolder(UIUtils.inflate(R.layout.item_rank_gf, parent));
        }

        @Override
        public final void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }

    final class GoldRankViewHolder extends BaseViewHolder {
        private ImageView userIconView;
        private ImageView userSexView;
        private TextView userNameView;
        private TextView userAgeView;
        private TextView userDescView;
        private ImageView userNewView;
        private ImageView attentStatusView;
        private TextView addAttentView;
        private RelativeLayout addAttentLayout;
        private RelativeLayout firstBgLayout;

        protected GoldRankViewHolder(View itemView) {
            super(itemView);
            userIconView = (ImageView) itemView.findViewById(R.id.user_icon);
            userSexView = (ImageView) itemView.findViewById(R.id.user_sex);
            userNameView = (TextView) itemView.findViewById(R.id.user_name);
            userAgeView = (TextView) itemView.findViewById(R.id.user_age);
            userDescView = (TextView) itemView.findViewById(R.id.user_desc);
            userNewView = (ImageView) itemView.findViewById(R.id.user_new);
            attentStatusView = (ImageView) itemView.findViewById(R.id.attent_stutes);
            addAttentView = (TextView) itemView.findViewById(R.id.add_attent);
            addAttentLayout = (RelativeLayout) itemView.findViewById(R.id.add_attent_layout);
            firstBgLayout= (RelativeLayout) itemView.findViewById(R.id.first_bg_layout);
        }

        @Override
        public final void bindData2View(Object item, int position) {
            // The cast is unchecked, so the adapter must only hold GfGoldRankResponse.ListBean
            // entries.
            GfGoldRankResponse.ListBean singleTopic= (GfGoldRankResponse.ListBean) item;
            ImageLoader.loadCircle(userIconView,singleTopic.getUserIcon());
            // Rows 0 to 2 get the first, second and third circle drawables. The default resets a
            // recycled holder to white so that it loses any earlier circle.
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
            // The amount is passed to AmountUtils.changeF2Y as a string and shown after a currency
            // sign. If the conversion throws, the trace is printed, binding goes on, and the text
            // keeps whatever it showed before, which on a recycled row is the earlier row's
            // amount.
            try {
                addAttentView.setText("￥"+ AmountUtils.changeF2Y(singleTopic.getAmount()+""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ids are compared as strings. Only the logged-in user's row gets round_bg_ff7866, and
            // other rows are reset to transparent so recycled holders lose the highlight.
            if ((singleTopic.getUserId()+"").equals(MyApplication.getInstance().getUser_2().getUserId())){
                firstBgLayout.setBackgroundResource(R.drawable.round_bg_ff7866);
            }else {
                firstBgLayout.setBackgroundResource(R.color.transparent_background00);
            }

        }
    }
}
