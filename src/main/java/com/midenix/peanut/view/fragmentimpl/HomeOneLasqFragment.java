/*
 * Shows the first home page: a two-column grid of IndexLasq cards loaded in pages through
 * HomeFragmentPresenter, with pull-to-refresh, loading of further pages by the adapter, and a
 * sound plus a sliding banner when a refresh reports new entries. The first request is sent from
 * onCreateView with page 1 and the lastTime saved in the "sayHello" preferences.
 * onTopicListResponse replaces the list for page 1 and appends to it otherwise, then advances page
 * and rebinds the adapter. The banner and the blinking refresh icon belong to the host activity's
 * HomeLasqFragment, whose view must already exist. Constants.needRefresh and
 * Constants.isRefreshing are shared flags: a three-minute timer sets needRefresh and starts the
 * blink, and a refresh clears it.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.model.bean.IndexLasq;
import com.midenix.peanut.model.response.IndexLasqResponse;
import com.midenix.peanut.net.NetworkUtil;
import com.midenix.peanut.presenter.HomeFragmentPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页第一个界面
 * 
 */
public class HomeOneLasqFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefreshLayout;
	HomeFragmentPresenter presenter;
	/**
	 * Next page number to request; 1 means the response replaces the list instead of extending it.
	 */
	private int page = 1;
	IndexLasqResponse response;
	private List<IndexLasq> lasqList;
	/**
	 * Set only by onRefresh, so the initial load never plays the sound or shows the banner.
	 */
	private boolean isReflaching;
	/**
	 * Server time taken from the last page-1 response; it is persisted and sent with every page-1
	 * request.
	 */
	private long lastTime = 0;
	LinearLayout noWifiLayout;
	private RelativeLayout textRefreshLayout;
	private TextView newDescView;
	private ImageView refreshImage;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Number of leading items that show the new tag.
	 */
	private int newCount = 0;
	private SoundPool soundPool;
	private int soundId;
	private boolean hasShownTenMinuteTip;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_home_one, null);
		// One playback stream; the id returned by load is what play needs later.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(getActivity(), R.raw.refresh, 1);
		preferences = getActivity().getSharedPreferences("sayHello", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		lastTime = preferences.getLong("lastTime", 0);
		hasShownTenMinuteTip = preferences.getBoolean("isTenMOut", false);
		if (!hasShownTenMinuteTip) {  //10分钟后记下已超时
			// The delay is 10 * 60 * 1000 = 600000 ms. It is scheduled only while the stored flag
			// is false, so once committed it is not scheduled again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					hasShownTenMinuteTip = true;
					preferencesEditor.putBoolean("isTenMOut", true);
					preferencesEditor.commit();
				}
			}, 10 * 60 * 1000L);
			
		}
		recyclerView = (RecyclerView) inflate.findViewById(R.id.topic_recyclerview);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(layoutManager);
		swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		noWifiLayout = (LinearLayout) inflate.findViewById(R.id.nowafi_layout);
		// Assumes the host is HomeActivity and its mFragment1 is a HomeLasqFragment whose views
		// are already bound; otherwise the cast or the field reads fail.
		HomeLasqFragment mFragment1 = (HomeLasqFragment) ((HomeActivity) getActivity()).mFragment1;
		textRefreshLayout = mFragment1.textRefreshLayout;
		newDescView = mFragment1.textRefresh;
		refreshImage = mFragment1.refresh;
		refreshImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		// The no-network layout is hidden again once a non-null response arrives.
		if (!NetworkUtil.hasAnyNetWork()) {
			noWifiLayout.setVisibility(View.VISIBLE);
		}
		presenter = new HomeFragmentPresenter(this);
		isReflaching = false;
		presenter.getIndexRecommendLasq(page, lastTime);
		
		return inflate;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (soundPool != null) {
			// Released and nulled with the view, since a SoundPool holds native audio resources.
			soundPool.release();
			soundPool = null;
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// A pending refresh keeps the icon blinking; otherwise the blink stops and a timer is
		// armed.
		if (Constants.needRefresh) {
			startBlink(refreshImage);
		} else {
			stopBlink(refreshImage);
			// isRefreshing marks a timer already queued, so repeated resumes or refreshes do not
			// queue more than one.
			if (!Constants.isRefreshing) {
				Constants.isRefreshing = true;
				// After 3 * 60 * 1000 = 180000 ms the icon blinks and needRefresh is set, which
				// also lets HomeLasqFragment refresh when it is shown again.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (refreshImage != null) {
							startBlink(refreshImage);
							Constants.isRefreshing = false;
							Constants.needRefresh = true;
						}
					}
				}, 3 * 60 * 1000);
				
			}
		}
	}


	public void onTopicListResponse(IndexLasqResponse response) {
		stopRefreshUI();
		if (response != null) {
			noWifiLayout.setVisibility(View.INVISIBLE);
			if (page == 1) {
				this.response = response;
				lasqList = response.getContent().getData();
				lastTime = this.response.getContent().getCurrentTime();
				preferencesEditor.putLong("lastTime", lastTime);
				preferencesEditor.commit();
				String newDesc = this.response.getContent().getNewDesc();
				newCount = this.response.getContent().getNewCount();
				hasShownTenMinuteTip = preferences.getBoolean("isTenMOut", false);
				// Sound and banner play only for a refresh that reports a non-null description and
				// a nonzero count.
				if (isReflaching && newDesc != null && newCount != 0) {
					try {
						// Left and right volume 1, priority 0, no loop, normal rate.
						soundPool.play(soundId, 1, 1, 0, 0, 1);
						newDescView.setText(newDesc);
						// Slides the banner down from one own height above its place to its place
						// over 1000 ms.
						TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
								TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
						animation.setDuration(1000);
						textRefreshLayout.setVisibility(View.VISIBLE);
						textRefreshLayout.setAnimation(animation);
						// After 2000 ms the banner is hidden and slides back up by one own height.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
										TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
								animation.setDuration(1000);
								textRefreshLayout.setVisibility(View.INVISIBLE);
								textRefreshLayout.setAnimation(animation);
							}
						}, 2000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				lasqList.addAll(response.getContent().getData());
			}
			// After the first response page becomes 2, so the adapter's next load asks for page 2.
			page++;
			setData();
		} else {
			UIUtils.showToast("");
		}
	}

	protected void setData() {
		// The adapter is created on the first data and reused afterward, only swapping its list.
		if (adapter == null) {
			adapter = new TopicAdapter(recyclerView, lasqList);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setData(lasqList);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onRefresh() {
		// A manual refresh clears the pending state, stops the blink and re-arms the three-minute
		// timer if none is queued.
		if(Constants.needRefresh){
			stopBlink(refreshImage);
			Constants.needRefresh = false;
			if (!Constants.isRefreshing) {
				Constants.isRefreshing = true;
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (refreshImage != null) {
							startBlink(refreshImage);
							Constants.isRefreshing = false;
							Constants.needRefresh = true;
						}
					}
				}, 3 * 60 * 1000);
			}
		}
		isReflaching = true;
		// Resetting page to 1 makes the response replace the list and refresh lastTime.
		page = 1;
		presenter.getIndexRecommendLasq(page, lastTime);
	}

	public void startRefreshUI() {
		if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
			// Posted to the view's queue so the spinner is set after any pending layout pass.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
				}
			});
		}
	}

	public void stopRefreshUI() {
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}
	
	private static void startBlink(View view) {
		if (view != null) {
			// Fades from full to zero in 300 ms and reverses forever, so one fade-out-and-in cycle
			// takes 600 ms; stopBlink ends it by clearing the animation.
			Animation animation = new AlphaAnimation(1.0f, 0);
			animation.setDuration(300);
			animation.setInterpolator(new LinearInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			view.startAnimation(animation);
		}
	}
	
	private static void stopBlink(View view) {
		if (view != null) {
			view.clearAnimation();
		}
	}
	
	private TopicAdapter adapter;

	final class TopicAdapter extends BaseRecyclerViewAdapter<IndexLasq> {

		final class TopicViewHolder extends BaseViewHolder {
			private final ImageView videoFrame;
			private final ImageView mediaTypeView;
			private final TextView ageView;
			private final TextView nameView;
			private final TextView addressView;
			private final TextView newTagView;

			@Override
			public void bindData2View(Object item, int position) {
				IndexLasq data = (IndexLasq) item;
				ImageLoader.load(videoFrame, data.getIcon(), 1, R.drawable.img_loading, R.drawable.img_loading, false);
				ageView.setText("" + data.getAge());
				nameView.setText(data.getUserName());
				addressView.setText(data.getArea());
				// With newCount 3, positions 0, 1 and 2 get the new tag and every later card hides
				// it.
				if (position < newCount) {
					newTagView.setVisibility(View.VISIBLE);
				} else {
					newTagView.setVisibility(View.INVISIBLE);
				}
			}

			protected TopicViewHolder(View itemView) {
				super(itemView);
				videoFrame = (ImageView) itemView.findViewById(R.id.video_fisrtFrame);
				mediaTypeView = (ImageView) itemView.findViewById(R.id.media_type);
				ageView = (TextView) itemView.findViewById(R.id.age);
				nameView = (TextView) itemView.findViewById(R.id.name);
				addressView = (TextView) itemView.findViewById(R.id.address);
				newTagView = (TextView) itemView.findViewById(R.id.text_new);
			}
		}

		public TopicAdapter(RecyclerView recyclerView, List<IndexLasq> dataList) {
			super(recyclerView, dataList);
		}

		/**
		 * Half of the screen width minus dip2px(30), plus dip2px(39); if those calls returned 90
		 * and 117 on a 1080 px screen, the height would be (1080 - 90) / 2 + 117 = 612.
		 */
		private final int itemHeight = (UIUtils.getScreenWidth() - UIUtils.dip2px(30)) / 2 + UIUtils.dip2px(33 + 6);

		@Override
		public void onBindViewHolder(BaseViewHolder holder, int position) {
			try {
				if (holder instanceof TopicViewHolder) {
					// The fixed height is applied before the base class binds the card; any
					// exception during binding is printed and dropped.
					ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
					layoutParams.height = itemHeight;
					holder.itemView.setLayoutParams(layoutParams);
				}
				super.onBindViewHolder(holder, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
			return new TopicViewHolder(UIUtils.inflate(R.layout.item_topic_card_home_lasq, parent));
		}

		@Override
		protected boolean hasMore() {
			// Whether more pages exist is read from the last page-1 response; before any response
			// it reports none.
			if (response == null) {
				return false;
			}
			LogUtil.d(TAG, "hasMore :: " + response.hasNext());
			return response.hasNext();
		}

		IndexLasqResponse latestResponse;

		@Override
		protected List onLoadMore() {
			// The fetch returns its response directly; on null the page is not advanced, so the
			// next attempt asks for the same page again.
			latestResponse = presenter.getIndexRecommendImmeLasq(page);
			if (latestResponse == null) {
				return null;
			}
			page++;
			return latestResponse.getContent().getData();
		}

		@Override
		protected MoreViewHolder.State checkLoadMoreState(List<IndexLasq> data) {
			// After a load-more, that response decides the footer state; until one exists, the
			// base class decides.
			if (latestResponse != null) {
				return latestResponse.hasNext() ? MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE;
			}
			return super.checkLoadMoreState(data);
		}

		@Override
		protected void onItemClicked(View view, int position) {
			IndexLasq lasq = getData().get(position);
			// The list passed on holds each uid from lasqList once, minus those stored in the
			// comma-separated "sayHelloUsers" preference; nothing happens when
			// ToolsUtil.isYuanquan() is false.
			if (ToolsUtil.isYuanquan()) {
				List<String> sayHellolist = new ArrayList<String>();
				for (int i = 0; i < lasqList.size(); i++) {
					sayHellolist.add(lasqList.get(i).getUid() + "");
				}
				List<String> resultMembers = new ArrayList<String>();
				sayHellolist = ToolsUtil.removeDuplicate(sayHellolist);
				String string = preferences.getString("sayHelloUsers", "");
				// An empty stored string skips the split, so no uids are removed.
				if (!string.equals("")) {
					String[] split = string.split(",");
					for (int i = 0; i < split.length; i++) {
						if (sayHellolist.contains(split[i])) {
							sayHellolist.remove(split[i]);
						}
					}
				}
				ToolsUtil.startSpaceActivityNew(lasq.getUid() + "", sayHellolist);
			}
		}

	}
}
