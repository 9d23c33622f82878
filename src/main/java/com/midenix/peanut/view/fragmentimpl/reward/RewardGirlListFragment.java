/*
 * Shows a single-column list of reward items with pull-to-refresh, paged loading and a countdown
 * on each item. requestList starts a first-page fetch. onTopicListResponse stores the result in
 * listResponse and contentList, then calls setData to build or update the adapter. The inner
 * adapter loads further pages synchronously, using the last item's create time as the cursor, and
 * overwrites listResponse so that paging follows the newest page. Tapping an item's answer button
 * records clickedPosition and asks the server whether a chance is left; onSuccess reads that
 * position back to choose which publishing screen to open.
 */
package com.midenix.peanut.view.fragmentimpl.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.event.RefreshGirlRewardList;
import com.midenix.peanut.heartanim.HeartLayout;
import com.midenix.peanut.model.response.RewardGrilListResponse;
import com.midenix.peanut.model.response.reward.FreeTimeResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.RewardGirlPresenter;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.SoundRecordActivity;
import com.midenix.peanut.view.holder.reward.RewardGirlHeadHolder;
import com.midenix.peanut.view.widget.countdown.CountdownView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @action 小姐姐悬赏列表
 */
public class RewardGirlListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NetWorkCallBack {

	RecyclerView recyclerView;
	RewardGirlPresenter presenter;
	SwipeRefreshLayout swipeRefreshLayout;
	LinearLayout noWifiLayout;
	/**
	 * Holds the latest page: first the one passed to onTopicListResponse, then each page
	 * onLoadMore fetches. hasMore, checkLoadMoreState and the next load cursor all read it.
	 */
	RewardGrilListResponse listResponse;
	/**
	 * Items of the first page only; setData hands this list to the adapter, which then holds the
	 * displayed rows.
	 */
	List<RewardGrilListResponse.ContentBean> contentList;
	RewardGirlAdapter adapter;

	private int pageIndex = 1;
	private long lastRequestTime = 0;
	private int offset = 0;
	/**
	 * Page size sent with both the first-page request and every load-more request.
	 */
	private int pageSize = 20;
	private TextView animText;
	private ImageView animImg;
	/**
	 * Each onCreateView replaces it with the newly inflated layout.
	 */
	public HeartLayout heartLayout;
	public static float pointX;
	public static float pointY;
	/**
	 * Gift pictures the heart animation uses while the list is empty; once items exist they are
	 * swapped for emptyPics.
	 */
	private int[] presentPics = {R.drawable.reward_present_bag, R.drawable.reward_present_banana,
			R.drawable.reward_present_car, R.drawable.reward_present_card, R.drawable.reward_present_choco,
			R.drawable.reward_present_condom, R.drawable.reward_present_cuke, R.drawable.reward_present_diamond,
			R.drawable.reward_present_dice, R.drawable.reward_present_eggplant, R.drawable.reward_present_fengyoujing,
			R.drawable.reward_present_hi, R.drawable.reward_present_kiss, R.drawable.reward_present_leisi,
			R.drawable.reward_present_lipstick, R.drawable.reward_present_perfum, R.drawable.reward_present_teddy,
			R.drawable.reward_present_watch};
	private int[] emptyPics = new int[]{};
	/**
	 * Main-thread handler for heartRunnable. The runnable reposts itself every 2000 ms, so it
	 * keeps running until removeCallbacks stops it.
	 */
	Handler handler = new Handler();
	Runnable heartRunnable = new Runnable() {
		@Override
		public void run() {
			heartLayout.playDefault();
			handler.postDelayed(this, 2000);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reward_girl, null);
		// Clearing the adapter makes the next setData create a fresh adapter for this newly
		// inflated RecyclerView instead of updating one bound to an earlier view.
		adapter = null;
		requestList();

		recyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
		recyclerView.setLayoutManager(layoutManager);

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);

		noWifiLayout = (LinearLayout) view.findViewById(R.id.nowafi_layout);
		heartLayout = (HeartLayout) view.findViewById(R.id.heart_layout);
		animText = (TextView) view.findViewById(R.id.anmi_text);
		animImg = (ImageView) view.findViewById(R.id.anmi_img);


		// The heart origin is fixed in dp converted to pixels: 165 dp across and 375 - 105 = 270
		// dp down.
		int heartX = UIUtils.dip2px(165);
		int heartY = UIUtils.dip2px(375 - 105);
		heartLayout.setPointX(heartX);
		heartLayout.setPointY(heartY);
		heartLayout.setNewPointXy(false);
		heartLayout.setPic(presentPics);
		// The guard prevents a second registration when the view is recreated while the fragment
		// instance, and its registration, are still alive; onDestroy unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return view;
	}

	@Subscribe
	public void onEventMainThread(RefreshGirlRewardList event) {
		// Forces setData to build a new adapter for the reloaded first page.
		adapter = null;
		requestList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops the self-reposting heart loop so it does not keep running after the fragment is
		// gone.
		handler.removeCallbacks(heartRunnable);
	}

	private void requestList() {
		// Each request creates a new presenter; onLoadMore later uses whichever presenter was
		// created last.
		presenter = new RewardGirlPresenter(this);
		// The first page is keyed by the current time in milliseconds; later pages use the last
		// item's create time as the cursor.
		presenter.getRewardGirlList(System.currentTimeMillis(), pageSize);
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * With a null response, only the refresh spinner is stopped. Otherwise the list is shown and
	 * each item's content id is logged as displayed.
	 */
	public void onTopicListResponse(RewardGrilListResponse response) {
		stopRefreshUI();
		if (response != null) {
			noWifiLayout.setVisibility(View.INVISIBLE);
			listResponse = response;
			contentList = response.getContent();
			setData();
			if (contentList != null) {
				for (RewardGrilListResponse.ContentBean bean : contentList) {
					UmsAgentManager.themeDisplayFemale(bean.getContentId() + "");
				}
			}
			// A non-empty list hides the empty-state text and image, clears the heart pictures and
			// cancels the heart loop.
			if (contentList != null && contentList.size() > 0) {
				animText.setVisibility(View.GONE);
				animImg.setVisibility(View.GONE);
				heartLayout.setPic(emptyPics);
				handler.removeCallbacks(heartRunnable);
			} else {
				heartLayout.setPic(presentPics);
				// With an empty list, the heart loop starts 3 s later. It is posted on the handler
				// alone, so a filled list or onDestroy cancels it and a second empty list restarts it.
				handler.removeCallbacks(heartRunnable);
				handler.postDelayed(heartRunnable, 3000);
				animText.setVisibility(View.VISIBLE);
				animImg.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * With no adapter, a new one is bound to the RecyclerView; otherwise its data is replaced and
	 * redrawn. A null contentList leaves the list unchanged.
	 */
	protected void setData() {
		if (contentList != null) {
			if (adapter == null) {
				adapter = new RewardGirlAdapter(recyclerView, contentList);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.setData(contentList);
				adapter.notifyDataSetChanged();
			}
			// When the response carries a weiguan section, a RewardGirlHeadHolder view becomes the
			// adapter header. Its bindData2View is empty because the header's data is set here,
			// once.
			if (listResponse != null && listResponse.getWeiguan() != null) {
				RewardGirlHeadHolder holder = new RewardGirlHeadHolder(getActivity());
				holder.setData(listResponse.getWeiguan());
				adapter.setHeaderHolder(new BaseViewHolder(holder.getRootView()) {
					@Override
					public void bindData2View(Object object, int mPosition) {

					}
				});
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh fetches the first page again but keeps the adapter, so setData updates
		// it in place.
		requestList();
	}

	/**
	 * 启动下拉刷新动画
	 */
	public void startRefreshUI() {
		if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
			// setRefreshing is posted to the view's message queue rather than called directly.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
				}
			});
		}
	}

	/**
	 * 停止下拉刷新动画
	 */
	public void stopRefreshUI() {
		// Only an active spinner is stopped, so calling this when nothing is refreshing does
		// nothing.
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * 悬赏展示holder
	 */
	final class RewardGirlViewHolder extends BaseViewHolder {
		private final ImageView typeIcon;
		private final ImageView giftImage;
		private TextView giftText;
		private final TextView replayCountText;
		private final TextView nameText;
		private final TextView newText;
		private final Button answerButton;
		private CountdownView timer;

		protected RewardGirlViewHolder(View rootView) {
			super(rootView);
			typeIcon = (ImageView) rootView.findViewById(R.id.type_pic);
			giftImage = (ImageView) rootView.findViewById(R.id.reward_gift2);
			giftText = (TextView) rootView.findViewById(R.id.reward_gift1);
			replayCountText = (TextView) rootView.findViewById(R.id.reward_replay_count);
			nameText = (TextView) rootView.findViewById(R.id.reward_name);
			newText = (TextView) rootView.findViewById(R.id.text_new);
			answerButton = (Button) rootView.findViewById(R.id.answer_reward);
			timer = (CountdownView) rootView.findViewById(R.id.txt_timer);
		}

		@Override
		public void bindData2View(final Object object, final int position) {
			final RewardGrilListResponse.ContentBean bean = (RewardGrilListResponse.ContentBean) object;
			nameText.setText(bean.getContentUrl());
			// The participant count is capped at countLimit in the bean itself; for example,
			// number 12 with limit 10 becomes 10 and shows as 10/10.
			if (bean.getNumber() >= bean.getCountLimit())
				bean.setNumber(bean.getCountLimit());
			replayCountText.setText("已有" + bean.getNumber() + "/" + bean.getCountLimit() + "人参与");
			ImageLoader.load(giftImage, bean.getGiftImg());
			//倒计时操作

			timer.start(bean.timeLeft());
			// Holders are recycled, so the listener is replaced on each bind. It captures the
			// reward from this bind, which it takes out of the list when its time is up.
			timer.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
				@Override
				public void onEnd(CountdownView cv) {
					// Removes the captured bean from the adapter's current data and redraws the
					// whole list.
					adapter.getData().remove(bean);
					adapter.notifyDataSetChanged();
				}
			});

			// 此处判断活动类型
			switch (bean.getType()) {
				// Type 2 uses reward_icon3 and type 3 uses reward_icon2. Any other type keeps
				// whatever icon the recycled holder last showed.
				case 1:
					typeIcon.setImageResource(R.drawable.reward_icon1);
					break;
				case 2:
					typeIcon.setImageResource(R.drawable.reward_icon3);
					break;
				case 3:
					typeIcon.setImageResource(R.drawable.reward_icon2);
					break;
			}

			// 去回复逻辑
			answerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmsAgentManager.clickGetReward();
					// With a header present, adapter positions are shifted by one, so position 1
					// maps to data index 0. onSuccess reads adapter.getData() at this index.
					if (adapter.getHeaViewHolder() != null) {
						clickedPosition = position - 1;
					} else {
						clickedPosition = position;
					}
					// The fragment is the callback, so the answer arrives in onSuccess under the
					// hasHiBoiChance tag.
					NetworkDataApi.hasHiBoChance(bean.getGuid() + "", RewardGirlListFragment.this);
				}
			});

			// A full item gets the disabled background and cannot be clicked. The else branch
			// restores both, because holders are reused across items.
			if (bean.getCountLimit() <= bean.getNumber()) {
				answerButton.setText("已满员");
				answerButton.setBackgroundResource(R.drawable.ho_btn1_disabled);
				answerButton.setClickable(false);
				answerButton.setFocusable(false);
			} else {
				answerButton.setText("参与收礼物");
				answerButton.setBackgroundResource(R.drawable.selector_the_city_follow);
				answerButton.setClickable(true);
				answerButton.setFocusable(true);
			}
		}
	}

	/**
	 * Data index of the last tapped item, shared between the click listener and onSuccess.
	 */
	int clickedPosition;

	/**
	 * 悬赏列表adapter
	 */
	final class RewardGirlAdapter extends BaseRecyclerViewAdapter<RewardGrilListResponse.ContentBean> {
		/**
		 * Create time of the last item of the latest page, sent as the cursor for the next page.
		 */
		long loadCursor = 0L;

		public RewardGirlAdapter(RecyclerView recycler, List<RewardGrilListResponse.ContentBean> dataList) {
			super(recycler, dataList);
		}

		@Override
		protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
			return new RewardGirlViewHolder(UIUtils.inflate(R.layout.item_reward_girl, parent));
		}

		@Override
		protected void onItemClicked(View itemView, int position) {
		}

		@Override
		public void onBindViewHolder(BaseViewHolder holder, int position) {
			// Any exception during binding is printed and swallowed, and that row keeps whatever
			// it showed before.
			try {
				if (holder instanceof RewardGirlViewHolder) {
					ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

					holder.itemView.setLayoutParams(params);
				}
				super.onBindViewHolder(holder, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected boolean hasMore() {
			if (listResponse != null) {
				LogUtil.d(TAG, "hasMore :: " + listResponse.getHasNext());
				// Paging continues only when hasNext equals 1; any other value, or no response at
				// all, ends it.
				if (listResponse.getHasNext() == 1)
					return true;
			}
			return false;
		}

		@Override
		protected List<RewardGrilListResponse.ContentBean> onLoadMore() {
			// The cursor comes from the last item of the page held in listResponse, which is the
			// newest page fetched so far.
			loadCursor = listResponse.getContent().get(listResponse.getContent().size() - 1).getCreateTime();
			// The fetch is synchronous. Its result replaces listResponse, so the next hasMore
			// check and the next cursor both come from this page.
			RewardGirlListFragment.this.listResponse = presenter.getRewardGirlListImme(loadCursor, pageSize);
			if (listResponse != null) {
				for (RewardGrilListResponse.ContentBean bean : listResponse.getContent()) {
					UmsAgentManager.themeDisplayFemale(bean.getGuid() + "");
				}
			}
			List<RewardGrilListResponse.ContentBean> subList = null;
			if (listResponse != null) {
				// pageIndex counts the load-more pages that returned a response.
				pageIndex++;
				subList = listResponse.getContent();
			}
			// Null when the request returned no response.
			return subList;
		}

		@Override
		protected MoreViewHolder.State checkLoadMoreState(List<RewardGrilListResponse.ContentBean> dataList) {
			if (listResponse != null) {
				// The footer state is taken from the latest page's hasNext flag; the base
				// adapter's own check is used only when no response exists.
				return ((listResponse.getHasNext() == 1) ? MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE);
			}
			return super.checkLoadMoreState(dataList);
		}
	}

	@Override
	public boolean onStart(String tag) {
		return false;
	}

	@Override
	public boolean onSuccess(String tag, Object o) {
		if (tag.equals("/plugin/hiGirl/hasHiBoiChance.gg")) {
			FreeTimeResponse responseData = (FreeTimeResponse) o;
			// Picks the tapped item from the adapter's current data at clickedPosition.
			RewardGrilListResponse.ContentBean bean = adapter.getData().get(clickedPosition);

			// A content value of 1 means a chance is available. Type 1 only shows a toast; type 2
			// opens DynamicPublishPhoto and type 3 opens SoundRecordActivity, each with the
			// reward's guid and content id.
			if (responseData.getContent() == 1) {
				switch (bean.getType()) {
					case 1:
						UIUtils.showToast("该功能暂未开放");
						break;
					case 2:
						Intent intent = new Intent(getActivity(), DynamicPublishPhoto.class);
						intent.putExtra("rewardPublishPhoto", 1);
						intent.putExtra("rewardId", bean.getGuid());
						intent.putExtra("rewardId_contentId", bean.getContentId() + "");
						startActivity(intent);
						break;
					case 3:
						Intent intent2 = new Intent(getActivity(), SoundRecordActivity.class);
						intent2.putExtra("KEY_FLAG", 1140);
						intent2.putExtra("rewardId", bean.getGuid());
						intent2.putExtra("rewardId_contentId", bean.getContentId() + "");
						startActivity(intent2);
						break;
				}
			} else {
				// Any other content value shows a short toast saying the item is full.
				Toast.makeText(getActivity(), "当前参与人数已满员", Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	@Override
	public boolean onFailure(String tag, HttpException error) {
		return false;
	}

	@Override
	public boolean onLoading(String tag, long totalSize,
	                         long currentSize, boolean isDownloading) {
		return false;
	}
}
