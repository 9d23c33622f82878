/*
 * Shows a ranking of users by count in a single-column RecyclerView and reports the logged-in
 * user's place to the host activity. onCreateView builds the list, creates a MyGfRankPresenter
 * bound to this fragment and requests the count ranking. On status 1, loadListData first sets
 * countRankCount on the host GirlFriendRankActivity's rankFragment to 0. For the entry whose user
 * id matches the logged-in user, it then stores the 1-based position there and shows it in the
 * rankFragment's getMoney and getMoneyText views. It then passes the list to setData.
 * CountRankViewHolder draws each row with a top-three circle, the count with a unit suffix and a
 * highlight for the current user.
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
import com.midenix.peanut.model.response.GfCountRankResponse;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.MyGfRankPresenter;
import com.midenix.peanut.view.activityimpl.virus.GirlFriendRankActivity;

import java.util.List;

public class RankGfCountFragment extends Fragment {
    private RecyclerView recyclerView;
    private CountRankAdapter adapter;
    private GirlFriendRankActivity activity;
    private UserDatas userDatas;
    /**
     * List from the last status-1 response; the adapter is created around it, and it is null
     * before that.
     */
    private List<GfCountRankResponse.ListBean> rankList;
    private MyGfRankPresenter presenter;
    /**
     * Most recent response passed to loadListData, kept whatever its status.
     */
    GfCountRankResponse response;
    public int myRankDayP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's root is inflated without parent layout params; the
        // returned view is attached to the container by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_rank_gf1, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        // One span in a vertical StaggeredGridLayoutManager gives a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        activity = (GirlFriendRankActivity) getActivity();
        userDatas = LogInPresenter.getUserDatas();
        presenter=new MyGfRankPresenter(this);
        // Requested on each view creation, so a recreated view fetches the ranking again.
        presenter.getMyCountRanking();
        return view;
    }
    /**
     * Only a status of 1 counts as success, and any other status changes nothing but the stored
     * response. A status of 1 casts getActivity(), so the fragment must be attached.
     */
    public void loadListData(GfCountRankResponse response) {
        this.response=response;
        if (response.getStatus() == 1) {
            rankList=response.getList();
            // pos is incremented before each comparison, so the third entry gives 3.
            // countRankCount is cleared to 0 before the scan, so a list without the current user
            // reports 0 rather than an earlier position.
            int pos=0;
            ((GirlFriendRankActivity) getActivity()).rankFragment.countRankCount=0;
            for (GfCountRankResponse.ListBean topicListBean:rankList){
                ++pos;
                // Ids are compared as strings. On a match, the position goes into countRankCount
                // and into getMoneyText, which is made visible, with a label in getMoney. A later
                // duplicate overwrites an earlier one. Without a match these two views are not
                // touched and keep what they showed before.
                if ((topicListBean.getUserId()+"").equals(MyApplication.getInstance().getUser_2().getUserId())){
                    ((GirlFriendRankActivity) getActivity()).rankFragment.countRankCount=pos;
                    ((GirlFriendRankActivity) getActivity()).rankFragment.getMoney.setText("你当前位列第");
                    ((GirlFriendRankActivity) getActivity()).rankFragment.getMoneyText.setText(pos+"");
                    ((GirlFriendRankActivity) getActivity()).rankFragment.getMoneyText.setVisibility(View.VISIBLE);
                }

            }
            setData();
        }
    }

    /**
     * The first call creates and attaches the adapter. Later calls hand it the new list and
     * notifyDataSetChanged so all visible rows are bound again.
     */
    protected void setData() {
        if (adapter == null) {
            adapter = new CountRankAdapter(recyclerView,rankList);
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
    final class CountRankAdapter extends BaseRecyclerViewAdapter<GfCountRankResponse.ListBean> {

        public CountRankAdapter(RecyclerView recyclerView, List<GfCountRankResponse.ListBean> datas) {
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
        protected final MoreViewHolder.State checkLoadMoreState(List<GfCountRankResponse.ListBean> datas) {
            return super.checkLoadMoreState(datas);
        }

        @Override
        protected final BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            // Every row uses item_rank_gf whatever viewType is.
            return new CountRankViewHolder(UIUtils.inflate(R.layout.item_rank_gf, parent));
        }

        @Override
        public final void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }

    final class CountRankViewHolder extends BaseViewHolder {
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

        protected CountRankViewHolder(View itemView) {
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
            // The cast is unchecked, so the adapter must only hold GfCountRankResponse.ListBean
            // entries.
            GfCountRankResponse.ListBean singleTopic= (GfCountRankResponse.ListBean) item;
            ImageLoader.loadCircle(userIconView,singleTopic.getUserIcon());
            // Rows 0 to 2 get the first, second and third circle drawables. The default branch
            // resets recycled holders to white so that a former top-three row loses its circle.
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
            // The count is shown with a fixed unit suffix, for example 12 followed by the suffix.
            addAttentView.setText(singleTopic.getCount()+"人");
            // Only the logged-in user's row is highlighted. The else branch clears the highlight
            // from recycled rows.
            if ((singleTopic.getUserId()+"").equals(MyApplication.getInstance().getUser_2().getUserId())){
                firstBgLayout.setBackgroundResource(R.drawable.round_bg_ff7866);
            }else {
                firstBgLayout.setBackgroundResource(R.color.transparent_background00);
            }

        }
    }
}
