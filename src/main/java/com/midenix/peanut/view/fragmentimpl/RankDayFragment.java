/*
 * Shows a daily ranking in a RecyclerView, with a sliding "just received a red packet" notice and
 * a LimitScrollerView2 ticker of recent gift and red-packet entries. Callers push data in: setData
 * fills or refreshes the ranking adapter, and initGiftRed hands the history list to both the
 * ticker and the notice loop. The notice loop chains two AnimatorSets through their end callbacks.
 * The noticeAnimator field marks which chain is live, so onStop can end the loop and onStart can
 * resume it from the stored noticeList. onCreateView must run first, since every other method uses
 * the views it looks up.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserDatas;
import com.midenix.peanut.model.response.GiftRedHistoryResponse;
import com.midenix.peanut.model.response.InComeRankResponse;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.AmountUtils;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.RankActivity;
import com.midenix.peanut.view.widget.LimitScrollerView2;

import java.util.List;

public class RankDayFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private RankAdapter rankAdapter;
    private ScrollAdapter scrollAdapter;
    /**
     * Set from getActivity() in onCreateView, and used later for the send-to-all button, the rank
     * text and the profile clicks.
     */
    private RankActivity rankActivity;
    private UserDatas userData;
    /**
     * The 1-based rank of the signed-in user, written by RankViewHolder when that user's row is
     * bound; it stays at its last value if that row is never bound.
     */
    public int myRankDayP;
    public LimitScrollerView2 limitScroll;

    private Button sendToAllButton;
    private TextView noticeText;
    /**
     * Horizontal slide, in pixels, for the notice layout: 215dp converted by UIUtils.dip2px.
     */
    int slideDistance;
    private LinearLayout noticeLayout;
    /**
     * Index into noticeList of the entry the notice shows next. It wraps to 0 after the last entry
     * and is not reset when a new list arrives.
     */
    int noticeIndex = 0;
    /**
     * The AnimatorSet that currently owns the notice loop. Each end callback compares itself with
     * this field and does nothing if it no longer matches.
     */
    private Animator noticeAnimator;
    /**
     * The last list passed to playRedNotice, kept so onStart can restart the loop after onStop.
     */
    private List<GiftRedHistoryResponse.ListBean> noticeList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_day, null);

        sendToAllButton = (Button) view.findViewById(R.id.btn_send_to_all_fans);
        // The lambda reads rankActivity only on click, so assigning that field a few lines later
        // is still in time.
        sendToAllButton.setOnClickListener(v -> rankActivity.rankFragment.showRedPacketDialog(v));

        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));

        noticeText = (TextView) view.findViewById(R.id.text_new);
        noticeLayout = (LinearLayout) view.findViewById(R.id.text_new_layout);
        slideDistance = UIUtils.dip2px(215);
        rankActivity = (RankActivity) getActivity();
        userData = LogInPresenter.getUserDatas();
        limitScroll = (LimitScrollerView2) view.findViewById(R.id.limitScroll);
        scrollAdapter = new ScrollAdapter();
        // The adapter's items are still null here, so the ticker starts with a count of 0 until
        // initGiftRed fills it.
        limitScroll.setDataAdapter(scrollAdapter);

        return view;

    }

    public void getData() {

    }

    /**
     * The first call creates the adapter and attaches it to the RecyclerView, and later calls
     * reuse it and redraw every row.
     */
    protected void setData(List<InComeRankResponse.DailyRedpacketRanking> data) {
        if (rankAdapter == null) {
            rankAdapter = new RankAdapter(recyclerView, data);
            recyclerView.setAdapter(rankAdapter);
        } else {
            rankAdapter.setData(data);
            rankAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // noticeAnimator is cleared before cancel() because Android's cancel() also fires
        // onAnimationEnd. The cleared field makes that callback return early instead of starting
        // the next step.
        limitScroll.cancel();
        Animator running = noticeAnimator;
        noticeAnimator = null;
        if (running != null)
            running.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        limitScroll.startScroll();
        // The check noticeAnimator == null stops a second loop from starting when one is already
        // live.
        if (noticeList != null && noticeAnimator == null)
            playRedNotice(noticeList);

    }


    public void initGiftRed(GiftRedHistoryResponse giftRedHistoryResponse) {
        // The ticker gets the same list even when it is null or empty, in which case getCount
        // reports 0.
        scrollAdapter.items = giftRedHistoryResponse.getRedList();
        // Gifts alone leave no red packet to tell of.
        if (CollectionUtils.hasData(giftRedHistoryResponse.getRedList())) {
            playRedNotice(giftRedHistoryResponse.getRedList());
        }
    }

    /**
     * Plays the received-red-packet notices one after another and loops until onStop. The list
     * must not be empty, since the first entry is read before anything else is checked. The first
     * entry shown is whichever one noticeIndex already points at.
     */
    final void playRedNotice(final List<GiftRedHistoryResponse.ListBean> list) {
        noticeList = list;
        noticeText.setText(list.get(noticeIndex).getNickName() + " 刚收到了红包");
        // animatorSet2 runs its children one after another, and setDuration(2000) gives each child
        // 2000 ms: first a 2-second slide right by slideDistance, then a 2-second fade out.
        ObjectAnimator circularReveal1 = ObjectAnimator.ofFloat(noticeLayout, "translationX", noticeLayout.getX(), slideDistance);
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(noticeLayout, "alpha", 1f, 0f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(2000);
        animatorSet2.playSequentially(circularReveal1, hideAlpha);
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This also stops an older chain: after a newer call to playRedNotice, or after
                // onStop, the field points elsewhere or is null.
                if (animation != noticeAnimator)
                    return;
                // The return step is short. Each child lasts 100 ms: it slides by -slideDistance,
                // then fades back in, and its end callback moves on to the next entry.
                ObjectAnimator circularReveal = ObjectAnimator.ofFloat(noticeLayout, "translationX", noticeLayout.getX(), -slideDistance);
                ObjectAnimator openAlpha = ObjectAnimator.ofFloat(noticeLayout, "alpha", 0f, 1f);
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playSequentially(circularReveal, openAlpha);
                animatorSet1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (animation != noticeAnimator)
                            return;
                        // Advance to the next entry, wrapping around to the first one
                        noticeIndex++;
                        // For example, with 3 entries and noticeIndex at 2, the increment gives 3,
                        // which is not below 3. The index resets to 0 and the first entry plays
                        // again.
                        if (noticeIndex < list.size())
                            playRedNotice(list);
                        else {
                            noticeIndex = 0;
                            playRedNotice(list);
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Assigned before start() so that this set's own end callback passes the identity
                // check.
                noticeAnimator = animatorSet1;
                animatorSet1.setDuration(100).start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Replacing the field makes any earlier chain's pending callbacks return early, so only
        // the newest call keeps looping.
        noticeAnimator = animatorSet2;
        animatorSet2.start();
    }

    final class RankAdapter extends
            BaseRecyclerViewAdapter<InComeRankResponse.DailyRedpacketRanking> {

        public RankAdapter(RecyclerView recyclerView,
                           List<InComeRankResponse.DailyRedpacketRanking> list) {
            super(recyclerView, list);
        }

        @Override
        protected boolean hasMore() {
            // Paging is off for the ranking: no load-more footer is needed, and onLoadMore is
            // never relied on for data.
            return false;
        }

        @Override
        protected List onLoadMore() {
            return null;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(
                List<InComeRankResponse.DailyRedpacketRanking> t) {
            return super.checkLoadMoreState(t);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new RankViewHolder(UIUtils.inflate(
                    R.layout.item_rank, parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {

            super.onBindViewHolder(holder, position);

        }

        @Override
        protected void onItemClicked(View view, int position) {
        }

    }

    final class RankViewHolder extends BaseViewHolder {
        private ImageView userIcon, userSex;

        private TextView userName;
        private TextView userAge;
        private TextView userDesc;
        private ImageView userNew;
        private ImageView attentStatus;
        private TextView addAttentText;
        private RelativeLayout addAttentLayout;
        private RelativeLayout firstBgLayout;


        /**
         * Fills one ranking row: avatar ring by place, name, age, a shortened action message,
         * income, and a highlight if the row belongs to the signed-in user.
         */
        @Override
        public void bindData2View(Object data, final int position) {
            final InComeRankResponse.DailyRedpacketRanking userDatas = (InComeRankResponse.DailyRedpacketRanking) data;
            ImageLoader.loadCircle(userIcon, userDatas.getIcon());
            // Positions 0, 1 and 2 get their own ring drawables, and every later row gets a plain
            // white background. Each case sets a background, so a recycled holder does not keep an
            // earlier row's ring.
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

            firstBgLayout.setOnClickListener(v ->
            {
                Intent intent = new Intent(rankActivity,
                        HerSpaceActivity.class);
                // The user id and sex are passed as strings by appending an empty string.
                intent.putExtra(Constants.INTENT_KEY_SPACE_UID, userDatas.getUserId() + "");
                intent.putExtra("sexy", userDatas.getSex() + "");
                rankActivity.startActivity(intent);
            });

            userName.setText(userDatas.getNickName());
            userAge.setText(userDatas.getAge() + "");

            if (userDatas.getActionMsg() != null) {
                String actionMsg = userDatas.getActionMsg() + "";
                // Messages longer than 14 characters are cut to their first 14 and followed by
                // "...". A 20-character message becomes 17 characters.
                if (actionMsg.length() > 14) {
                    actionMsg = actionMsg.substring(0, 14);
                    actionMsg += "...";
                }
                userDesc.setText(actionMsg);
                userDesc.setBackgroundColor(Color.WHITE);
            } else {
                userDesc.setText("");
            }
            // If the amount conversion throws, the trace is printed and addAttentText keeps
            // whatever it showed before.
            try {
                String money = AmountUtils.changeF2Y(userDatas.getIncome() + "");
                addAttentText.setText("￥" + money);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ranking entry's id is turned into a string so it can be compared with the
            // signed-in user's id. A match writes "you are ranked No. N" into the rank fragment,
            // where N is position + 1, so position 4 shows 5.
            if (((userDatas.getUserId() + "").equals(MyApplication.getInstance().getUser().getUserId()))) {

                ((RankActivity) getActivity()).rankFragment.myRankText.setText("你目前位列第" + (position + 1) + "名");
                firstBgLayout.setBackgroundResource(R.drawable.round_bg_ff7866);
                myRankDayP = position + 1;
            } else {
                // Other rows get a transparent background, which clears the highlight from a
                // recycled holder that once showed the user's row.
                firstBgLayout.setBackgroundResource(R.color.transparent_background00);
            }
        }

        protected RankViewHolder(View itemView) {
            super(itemView);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            userSex = (ImageView) itemView.findViewById(R.id.user_sex);

            userName = (TextView) itemView.findViewById(R.id.user_name);
            userAge = (TextView) itemView.findViewById(R.id.user_age);
            userDesc = (TextView) itemView.findViewById(R.id.user_desc);
            userNew = (ImageView) itemView.findViewById(R.id.user_new);

            attentStatus = (ImageView) itemView.findViewById(R.id.attent_stutes);
            addAttentText = (TextView) itemView.findViewById(R.id.add_attent);
            addAttentLayout = (RelativeLayout) itemView.findViewById(R.id.add_attent_layout);
            firstBgLayout = (RelativeLayout) itemView
                    .findViewById(R.id.first_bg_layout);

        }
    }


    final class ScrollAdapter implements LimitScrollerView2.LimitScrollAdapter {

        private List<GiftRedHistoryResponse.ListBean> items;

        @Override
        public int getCount() {
            // A null items list counts as empty, so the scroller can ask before initGiftRed has
            // run.
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(final int position) {
            // Once the fragment is detached there is no Activity to inflate from, so no view is
            // returned.
            if (getActivity() == null)
                return null;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (inflater == null)
                return null;
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.limit_scroller_item2, null, false);
            ImageView iconIv;
            TextView textTv;
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            textTv = (TextView) itemView.findViewById(R.id.tv_text);
            String nickname = items.get(position).getNickName();
            String text;
            // Type 1 entries get the gift background and gift text, and every other type is shown
            // as a red packet.
            if (items.get(position).getType() == 1) {
                itemView.setBackgroundResource(R.drawable.present_bg);
                text = nickname + " 刚收到了礼物";
            } else {
                itemView.setBackgroundResource(R.drawable.red_bg);
                text = nickname + " 刚收到了红包";
            }
            // The built text is also stored as the view's tag, so whoever holds the view can read
            // the message without going through the TextView.
            itemView.setTag(text);
            ImageLoader.load(iconIv, items.get(position).getIcon());
            textTv.setText(text);
            return itemView;
        }
    }
}
