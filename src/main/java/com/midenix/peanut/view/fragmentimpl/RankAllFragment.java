/*
 * Shows the all-time income ranking in a one-column list, with two displays of gift notices (the
 * GiftRedHistoryResponse list) above it: a LimitScrollerView2 fed by GiftRedScrollAdapter, and a
 * single banner that playGiftRedAnimation cycles through one item at a time. initGiftRed hands the
 * same notice list to both displays, and onStart and onStop start and stop them. The banner loop
 * belongs to the giftRedAnimator field: each animation stage moves on only while it is the set
 * stored there, so clearing the field ends the loop. setData fills the ranking list, and each
 * bound row can record the current user's rank in myRankAllP.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.response.GiftRedHistoryResponse;
import com.midenix.peanut.model.response.InComeRankResponse;
import com.midenix.peanut.util.AmountUtils;
import com.midenix.peanut.view.widget.LimitScrollerView2;

import java.util.List;

public class RankAllFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {

	RecyclerView recyclerView;

	private TextView newText;
	private LinearLayout newLayout;
	private ImageView iconView;
	private GiftRedScrollAdapter scrollAdapter;
	/**
	 * The banner set now running, or null when stopped; the listeners compare their own set with
	 * this field to decide whether to continue, so replacing or clearing it ends the earlier
	 * chain.
	 */
	private AnimatorSet giftRedAnimator;
	/**
	 * The list last passed to initGiftRed, kept so onStart can resume the banner after onStop.
	 */
	private List<GiftRedHistoryResponse.ListBean> giftRedList;
	/**
	 * Pixel distance the banner slides along translationX, taken from UIUtils.dip2px(215) in
	 * onCreateView.
	 */
	int slideDistance;
	public LimitScrollerView2 limitScroll;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rank_all, null);
		recyclerView = (RecyclerView) view
				.findViewById(R.id.topic_recyclerview);
		// A vertical staggered grid with one span lays the rows out as a single column.
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
				1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(staggeredGridLayoutManager);
		newText = (TextView) view.findViewById(R.id.text_new);
		newLayout = (LinearLayout) view.findViewById(R.id.text_new_layout);
		iconView = (ImageView) view.findViewById(R.id.iv_icon);
		slideDistance = UIUtils.dip2px(215);
		limitScroll = (LimitScrollerView2) view.findViewById(R.id.limitScroll);
		// The scroller starts with an adapter that has no items; initGiftRed fills it and then
		// passes it to setDataAdapter again.
		scrollAdapter = new GiftRedScrollAdapter();
		limitScroll.setDataAdapter(scrollAdapter);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private RankAllAdapter adapter;
	/**
	 * 1-based rank of the current user, written by AllRankViewHolder when that user's row is
	 * bound; it stays 0 until then.
	 */
	public int myRankAllP;

	/**
	 * Must run after onCreateView, because the first call builds the adapter on recyclerView;
	 * later calls swap the list into the same adapter and redraw every row.
	 */
	protected void setData(List<InComeRankResponse.TotalRankingBean> list) {
		if (adapter == null) {
			adapter = new RankAllAdapter(recyclerView, list);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onStop() {
		super.onStop();
		// stopGiftRedAnimation clears giftRedAnimator before it cancels, so the cancelled set's
		// listeners see that they are stale and do not queue the next item.
		limitScroll.cancel();
		stopGiftRedAnimation();
	}

	@Override
	public void onStart() {
		super.onStart();
		limitScroll.startScroll();
		// Resumes the banner only when initGiftRed has supplied data and no loop is running; it
		// continues from currentIndex, not from the first item.
		if (giftRedList != null && giftRedAnimator == null) {
			playGiftRedAnimation(giftRedList);
		}
	}

	public void initGiftRed(GiftRedHistoryResponse giftRedHistoryResponse) {
		final List<GiftRedHistoryResponse.ListBean> dataList = giftRedHistoryResponse
				.getList();
		// The old loop stops before the list is swapped, so its listeners cannot advance the new
		// one; currentIndex is kept, so it must still be a valid index into the new list.
		stopGiftRedAnimation();
		giftRedList = dataList;
		scrollAdapter.items = dataList;
		limitScroll.setDataAdapter(scrollAdapter);
		playGiftRedAnimation(dataList);
	}

	private void stopGiftRedAnimation() {
		// The field is cleared before cancel because cancelling an AnimatorSet also calls
		// onAnimationEnd, and the end listeners continue only while their set is the one in
		// giftRedAnimator.
		AnimatorSet running = giftRedAnimator;
		giftRedAnimator = null;
		if (running != null) {
			running.cancel();
		}
	}

	final class GiftRedScrollAdapter implements LimitScrollerView2.LimitScrollAdapter {
		private List<GiftRedHistoryResponse.ListBean> items;

		@Override
		public int getCount() {
			// Zero until initGiftRed assigns items.
			return items == null ? 0 : items.size();
		}

		@Override
		public View getView(int position) {
			// Returns null when the fragment has no activity to inflate with.
			if (getActivity() == null
					|| LayoutInflater.from(getActivity()) == null) {
				return null;
			}
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.limit_scroller_item2, null, false);
			ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
			TextView presentText = (TextView) view.findViewById(R.id.tv_text);
			String text = items.get(position).getNickName();
			// Type 1 gets the present background and the gift suffix, and every other type gets
			// the red background; the banner instead handles types other than 1 and 2 separately.
			if (items.get(position).getType() == 1) {
				view.setBackgroundResource(R.drawable.present_bg);
				text += " 刚收到了礼物";
			} else {
				view.setBackgroundResource(R.drawable.red_bg);
				text += " 刚收到了红包";
			}
			// The tag holds the same text that is displayed.
			view.setTag(text);
			ImageLoader.load(iconView, items.get(position).getIcon());
			presentText.setText(text);
			return view;
		}
	}

	/**
	 * Index of the item the banner shows next; it persists across stop, restart and new lists.
	 */
	int currentIndex = 0;

	/**
	 * Shows dataList[currentIndex] in the banner, then slides it out and back, and queues the next
	 * item. An empty list fails at the first get. onStop stops the loop and onStart starts it again.
	 */
	void playGiftRedAnimation(final List<GiftRedHistoryResponse.ListBean> dataList) {
		String text;
		text = dataList.get(currentIndex).getNickName();
		// Types 1 and 2 each pick a background and a fixed suffix; any other type shows its point
		// value converted by AmountUtils.changeF2Y, and if that conversion throws, the text stays
		// as the bare nickname.
		if (dataList.get(currentIndex).getType() == 1) {
			newLayout.setBackgroundResource(R.drawable.present_bg);
			text += " 刚收到了礼物";
		} else if (dataList.get(currentIndex).getType() == 2) {
				newLayout.setBackgroundResource(R.drawable.red_bg);
				text += " 刚收到了红包";
		} else {
			newLayout.setBackgroundResource(R.drawable.rank_all);
			try {
				text += " 钱包新增" + AmountUtils.changeF2Y(dataList.get(currentIndex).getPoint()) + "积分";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		newLayout.setTag(text);

		ImageLoader.loadCircle(iconView, dataList.get(currentIndex).getIcon());
		newText.setText(text);
		// Stage one: the 2000 ms set on the AnimatorSet applies to each child, so the slide to
		// slideDistance and the fade from 1 to 0 take 2 s each, 4 s in all.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(newLayout,
				"translationX", new float[] { newLayout.getX(), slideDistance });
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(newLayout, "alpha",
				new float[] { 1.0f, 0.0f });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(2000);
		set.playSequentially(animator1, animator2);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A set that was cancelled or replaced ends here without starting the next stage.
				if (animation != giftRedAnimator) {
					return;
				}
				// Stage two moves the banner to -slideDistance and fades it back in, at 100 ms per
				// child, before the next item is shown.
				ObjectAnimator animator1 = ObjectAnimator.ofFloat(newLayout,
						"translationX", new float[] { newLayout.getX(), -slideDistance });
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(newLayout,
						"alpha", new float[] { 0, 1 });
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playSequentially(animator1, animator2);
				animatorSet.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The next notice is queued when the reset ends. After
						// the last item the index wraps to 0, so the list plays in a cycle.
						if (animation != giftRedAnimator) {
							return;
						}
						// With three items the index runs 0, 1, 2; then 3 fails the size check and
						// the index is reset to 0.
						currentIndex += 1;
						if (currentIndex < dataList.size()) {
							playGiftRedAnimation(dataList);
						} else {
							currentIndex = 0;
							playGiftRedAnimation(dataList);
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
				// Stored before start so that this set's own end listener passes the identity
				// check.
				giftRedAnimator = animatorSet;
				animatorSet.setDuration(100).start();

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		// Stored before start so that the end listener above recognises this set as current.
		giftRedAnimator = set;
		set.start();
	}

	final class AllRankViewHolder extends BaseViewHolder {
		private ImageView userIcon;
		private ImageView userSex;
		private TextView userName;
		private TextView userAge;
		private TextView userDesc;
		private ImageView attentStatus;
		private TextView attentText;
		private RelativeLayout attentLayout;
		private RelativeLayout firstBgLayout;

		@Override
		public void bindData2View(Object data, int position) {
			final InComeRankResponse.TotalRankingBean listBean = (InComeRankResponse.TotalRankingBean) data;
			ImageLoader.loadCircle(userIcon, listBean.getIcon());
			// Rows 0 to 2 get ring drawables; every other row sets white, so a recycled view drops
			// any ring it had.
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

			firstBgLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			userName.setText(listBean.getNickName());

			userAge.setText(listBean.getAge() + "");

			// Messages longer than 14 characters are cut to their first 14 plus an ellipsis, so a
			// 20-character message shows 17 characters.
			if (listBean.getActionMsg() != null) {
				String strDesc = listBean.getActionMsg() + "";
				if(strDesc.length() > 14){
					strDesc = strDesc.substring(0, 14) + "...";
				}
				userDesc.setText(strDesc);
				userDesc.setBackgroundColor(Color.WHITE);
			} else {
				userDesc.setText("");
			}

			// Income passes through AmountUtils.changeF2Y and gets a currency sign; if the
			// conversion throws, the view keeps its earlier text.
			try {
				attentText.setText("￥" + AmountUtils.changeF2Y(listBean.getIncome()+""));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The current user's row is highlighted and its rank stored as position + 1, so
			// position 4 gives myRankAllP 5; other rows reset to the transparent background
			// because views are reused.
			if ((listBean.getUserId() + "").equals(MyApplication
					.getInstance().getUser_2().getUserId())) {
				myRankAllP = position + 1;
				firstBgLayout.setBackgroundResource(R.drawable.round_bg_ff7866);
			} else {
				firstBgLayout
						.setBackgroundResource(R.color.transparent_background00);
			}
		}

		protected AllRankViewHolder(View view) {
			super(view);
			userIcon = (ImageView) view.findViewById(R.id.user_icon);
			userSex = (ImageView) view.findViewById(R.id.user_sex);
			userName = (TextView) view.findViewById(R.id.user_name);
			userAge = (TextView) view.findViewById(R.id.user_age);
			userDesc = (TextView) view.findViewById(R.id.user_desc);
			attentStatus = (ImageView) view.findViewById(R.id.attent_stutes);
			attentText = (TextView) view.findViewById(R.id.add_attent);
			attentLayout = (RelativeLayout) view
					.findViewById(R.id.add_attent_layout);
			firstBgLayout = (RelativeLayout) view
					.findViewById(R.id.first_bg_layout);
		}

	}

	final class RankAllAdapter extends BaseRecyclerViewAdapter<InComeRankResponse.TotalRankingBean> {

		public RankAllAdapter(RecyclerView recyclerView, List<InComeRankResponse.TotalRankingBean> datas) {
			super(recyclerView, datas);
		}

		/**
		 * The ranking is a single page, so the adapter never loads more.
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
		protected MoreViewHolder.State checkLoadMoreState(List<InComeRankResponse.TotalRankingBean> newDatas) {
			return super.checkLoadMoreState(newDatas);
		}

		@Override
		protected void onItemClicked(View view, int position) {
		}

		@Override
		protected BaseViewHolder onCreateViewHolder(int viewType,
				ViewGroup parent) {
			// Every row uses the item_rank layout and an AllRankViewHolder.
			View view = UIUtils.inflate(R.layout.item_rank, parent);
			return new AllRankViewHolder(view);
		}

		@Override
		public void onBindViewHolder(BaseViewHolder holder, int index) {
			super.onBindViewHolder(holder, index);
		}

	}
}
