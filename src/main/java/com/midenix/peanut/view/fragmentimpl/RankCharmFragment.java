/*
 * Shows the charm ranking in a one-column list and reports the current user's place in it to the
 * host activity. onCreateView builds the list, reads the logged-in user's data and asks
 * MyGfRankPresenter for the ranking. loadListData takes a response, and only when its status is 1
 * does it scan the list, write the user's 1-based position into the host's
 * rankFragment.charmRankCount and call setData. CharmRankViewHolder draws the rows: it marks the
 * top three and highlights the current user's row.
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
import com.midenix.peanut.model.response.GfCharmRankResponse;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.MyGfRankPresenter;
import com.midenix.peanut.view.activityimpl.virus.GirlFriendRankActivity;

import java.util.List;

public class RankCharmFragment extends Fragment {

	private RecyclerView recyclerView;
	private UserDatas userDatas;
	private MyGfRankPresenter presenter;
	private GirlFriendRankActivity girlFriendActivity;
	private CharmRankAdapter adapter;
	private List<GfCharmRankResponse.ListBean> listData;
	/**
	 * The latest response passed to loadListData, stored whatever its status.
	 */
	GfCharmRankResponse response;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rank_gf1, null);
		recyclerView = (RecyclerView) view
				.findViewById(R.id.topic_recyclerview);
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
				1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(staggeredGridLayoutManager);
		// The cast requires the fragment to be hosted by GirlFriendRankActivity.
		girlFriendActivity = (GirlFriendRankActivity) getActivity();
		userDatas = LogInPresenter.getUserDatas();
		// The ranking is requested each time the view is created.
		presenter = new MyGfRankPresenter(RankCharmFragment.this);
		presenter.getMyCharmRanking();
		return view;
	}

	public void loadListData(GfCharmRankResponse response) {
		this.response = response;
		// Any other status leaves listData and the shown list as they were.
		if(response.getStatus() == 1){
			listData = response.getList();
			// p is the 0-based index of the bean being checked, so a match at the third item
			// stores 3; if the user id appears more than once, the last match wins.
			int p = 0;
			for(GfCharmRankResponse.ListBean bean : listData){
				if(("" +bean.getUserId()).equals(MyApplication.getInstance().getUser_2().getUserId())){
					((GirlFriendRankActivity) getActivity()).rankFragment.charmRankCount = (p+1);
				}
				p++;
			}
			setData();
		}
	}

	/**
	 * Reads listData, so it relies on loadListData having set it; the first call creates the
	 * adapter, and later calls swap the data into it.
	 */
	protected void setData() {
		if (adapter == null) {
			adapter = new CharmRankAdapter(recyclerView, listData);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setData(listData);
			adapter.notifyDataSetChanged();
		}
	}

	final class CharmRankViewHolder extends BaseViewHolder {
		private ImageView userIcon;
		private ImageView userSex;
		private TextView userName;
		private TextView userAge;
		private TextView userDesc;
		private ImageView newTag;
		private ImageView attentStatus;
		private TextView attentText;
		private RelativeLayout attentLayout;
		private RelativeLayout firstBgLayout;

		@Override
		public void bindData2View(Object data, int position) {
			GfCharmRankResponse.ListBean listBean = (GfCharmRankResponse.ListBean) data;
			ImageLoader.loadCircle(userIcon, listBean.getUserIcon());
			// Rows 0 to 2 get ring drawables and the rest a white background, set on every bind
			// because views are recycled.
			switch (position) {
			case 0:
				userIcon.setBackgroundResource(R.drawable.firstcircle);
				break;
			case 1:
				userIcon.setBackgroundResource(R.drawable.secondcircle);
				break;
			case 2:
				userIcon.setBackgroundResource(R.drawable.thirdcircle);
				break;
			default:
				userIcon.setBackgroundColor(Color.WHITE);
				break;
			}
			userName.setText(listBean.getUserNickname());
			// The charm value is shown as plain text, with no conversion.
			attentText.setText(listBean.getCharmValue() + "");

			// The current user's row gets the highlight, and every other row is reset to
			// transparent.
			if ((listBean.getUserId() + "").equals(MyApplication
					.getInstance().getUser_2().getUserId())) {
				firstBgLayout.setBackgroundResource(R.drawable.round_bg_ff7866);
			} else {
				firstBgLayout.setBackgroundResource(R.color.transparent_background00);
			}
		}

		protected CharmRankViewHolder(View view) {
			super(view);
			userIcon = (ImageView) view.findViewById(R.id.user_icon);
			userSex = (ImageView) view.findViewById(R.id.user_sex);
			userName = (TextView) view.findViewById(R.id.user_name);
			userAge = (TextView) view.findViewById(R.id.user_age);
			userDesc = (TextView) view.findViewById(R.id.user_desc);
			newTag = (ImageView) view.findViewById(R.id.user_new);
			attentStatus = (ImageView) view.findViewById(R.id.attent_stutes);
			attentText = (TextView) view.findViewById(R.id.add_attent);
			attentLayout = (RelativeLayout) view
					.findViewById(R.id.add_attent_layout);
			firstBgLayout = (RelativeLayout) view
					.findViewById(R.id.first_bg_layout);
		}

	}

	final class CharmRankAdapter extends BaseRecyclerViewAdapter<GfCharmRankResponse.ListBean> {

		public CharmRankAdapter(RecyclerView recyclerView, List<GfCharmRankResponse.ListBean> datas) {
			super(recyclerView, datas);
		}

		/**
		 * The ranking is one page, so the adapter never loads more.
		 */
		@Override
		protected boolean hasMore() {
			return false;
		}

		@Override
		protected List onLoadMore() {
			return null;
		}

		@Override
		protected MoreViewHolder.State checkLoadMoreState(List<GfCharmRankResponse.ListBean> newDatas) {
			return super.checkLoadMoreState(newDatas);
		}

		@Override
		protected void onItemClicked(View view, int position) {
		}

		@Override
		protected BaseViewHolder onCreateViewHolder(int viewType,
				ViewGroup parent) {
			// Each row uses the item_rank_gf layout.
			View view = UIUtils.inflate(R.layout.item_rank_gf, parent);
			return new CharmRankViewHolder(view);
		}

		@Override
		public void onBindViewHolder(BaseViewHolder holder, int index) {
			super.onBindViewHolder(holder, index);
		}

	}

	public int myRankDayP;
}
