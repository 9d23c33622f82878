/*
 * Displays a ranking of users with their income in a RecyclerView, plus two feeds of recent gift
 * history: a scroller fed by GiftScrollAdapter and a single banner animated by showGift. setData
 * builds RankAdapter on its first call and afterwards swaps in the new list, while RankViewHolder
 * draws ring backgrounds for the top three rows and highlights the logged-in user. initGiftRed
 * hands one history list to both feeds and restarts the banner loop, which walks the shared index
 * field through that list. The scroller runs between onStart and onStop, the banner is cancelled
 * in onDestroyView, and the send button and row clicks go through the host RankActivity.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.midenix.peanut.model.response.GiftRedHistoryResponse;
import com.midenix.peanut.model.response.InComeRankResponse;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.AmountUtils;
import com.midenix.peanut.util.GiftUtils;
import com.midenix.peanut.view.activityimpl.RankActivity;
import com.midenix.peanut.view.widget.GiftPopWindow1;
import com.midenix.peanut.view.widget.LimitScrollerView2;

import java.util.List;

public class RankGiftFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private RankAdapter adapter;
    private RankActivity activity;

    private UserDatas userDatas;
    private TextView newText;
    private ImageView icon;
    private LinearLayout newLayout;
    public LimitScrollerView2 limitScroll;
    private GiftScrollAdapter scrollAdapter;
    private Button sendToAllButton;
    /**
     * Holds the banner animation that is currently allowed to chain into the next step; end
     * listeners compare themselves against it, so replacing or clearing it stops older animations
     * from chaining.
     */
    private AnimatorSet giftAnimator;
    /**
     * Position of the gift shown in the banner; it persists across showGift calls and wraps to 0
     * after the last entry.
     */
    int index = 0;
    /**
     * Horizontal distance in pixels that the banner slides out and back, set from 215 dp in
     * onCreateView so it scales with screen density.
     */
    int offsetX;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_rank_day, null);
        sendToAllButton = (Button) view.findViewById(R.id.btn_send_to_all_fans);
        sendToAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity!=null) {
                    // The panel gets the shared gift list plus the host's listener and pay
                    // callback, so the outcome of sending is handled by RankActivity; it is
                    // anchored to the activity's mainLayout view.
                    GiftPopWindow1 giftPopWindow = new GiftPopWindow1(activity, GiftUtils.getInstance().getGiftList(),
                            activity.getGiftPopWindowListener(), false, true);
                    giftPopWindow.setPayResult(activity.getPayRequestCallback());
                    giftPopWindow.showPanel(activity.findViewById(R.id.mainLayout));
                }

            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recyclerview);
        // A single-column vertical staggered grid, which lays rows out like a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        newText = (TextView) view.findViewById(R.id.text_new);
        newLayout = (LinearLayout) view.findViewById(R.id.text_new_layout);

        icon = (ImageView) view.findViewById(R.id.iv_icon);

        offsetX = UIUtils.dip2px(215);
        // The cast requires the host to be a RankActivity; any other host throws
        // ClassCastException when the view is created.
        activity = (RankActivity) getActivity();
        userDatas = LogInPresenter.getUserDatas();
        limitScroll = (LimitScrollerView2) view.findViewById(R.id.limitScroll);
        scrollAdapter = new GiftScrollAdapter();
        // The adapter starts with no gifts, so getCount returns 0 until initGiftRed supplies a
        // list.
        limitScroll.setDataAdapter(scrollAdapter);


        return view;
    }

    @Override
    public void onResume() {
        // Data is requested on every resume, before the superclass handler runs, so returning to
        // the screen reloads it.
        getData();
        super.onResume();
    }

    public void getData() {
    }


    /**
     * On the first call the adapter is built and attached; later calls reuse it and redraw the
     * whole list with notifyDataSetChanged rather than per-item updates.
     */
    protected void setData(List<InComeRankResponse.DailyRankingBean> data) {
        if (adapter == null) {
            adapter = new RankAdapter(recyclerView, data);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startScroll in onStart so the scroller only runs while the fragment is
        // started.
        limitScroll.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        limitScroll.startScroll();
    }

    @Override
    public void onDestroyView() {
        // Stops the banner loop before the views go away, so no listener keeps animating a
        // detached newLayout.
        cancelGiftAnimation();
        super.onDestroyView();
    }

    private void cancelGiftAnimation() {
        // The field is cleared before cancel because AnimatorSet.cancel also calls onAnimationEnd;
        // the listener's identity check then sees a mismatch and does not chain to the next gift.
        AnimatorSet running = giftAnimator;
        giftAnimator = null;
        if (running != null) {
            running.cancel();
        }
    }

    public void initGiftRed(GiftRedHistoryResponse response) {
        // Cancels any running banner loop first so an earlier loop does not keep driving newLayout
        // alongside the new one.
        cancelGiftAnimation();
        // The scroller and the banner read the same list instance.
        scrollAdapter.gifts = response.getGiftList();
        showGift(response.getGiftList());
    }

    // Shows the current gift, slides it out and fades it, then slides back and continues with the next one in a loop.
    final void showGift(final List<GiftRedHistoryResponse.ListBean> gifts) {
        // A null or empty list leaves the banner as it is and starts no animation.
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        newLayout.setBackgroundResource(R.drawable.present_bg);
        // The caption is the nickname followed by a fixed suffix, and the avatar is loaded into
        // icon.
        newText.setText(gifts.get(index).getNickName() + " \u521a\u6536\u5230\u4e86\u793c\u7269");
        ImageLoader.load(icon, gifts.get(index).getIcon());
        // The slide starts from the view's current x position, not from zero, so the path depends
        // on where the previous cycle left the view.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(newLayout, "translationX", newLayout.getX(), offsetX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(newLayout, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // A duration set on the AnimatorSet applies to each child, so the slide and the fade take
        // 2000 ms each, 4000 ms for the outgoing step.
        animatorSet.setDuration(2000);
        animatorSet.playSequentially(animator1, animator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ignores end events from a set that was cancelled or replaced, since cancel also
                // ends it.
                if (animation != giftAnimator) {
                    return;
                }
                // The next gift is scheduled from the end of this return animation, so the
                // following cycle begins once the slide-back and fade-in are done.
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(newLayout, "translationX", newLayout.getX(), -offsetX);
                ObjectAnimator animator4 = ObjectAnimator.ofFloat(newLayout, "alpha", 0f, 1f);
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playSequentially(animator3, animator4);
                giftAnimator = animatorSet1;
                animatorSet1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (animation != giftAnimator) {
                            return;
                        }
                        // Advance and wrap: with three gifts the banner shows entries 0, 1, 2,
                        // then 0 again, looping until cancelled.
                        index++;
                        if (index < gifts.size()) {
                            showGift(gifts);
                        } else {
                            index = 0;
                            showGift(gifts);
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // At 100 ms per child the return step takes 200 ms, much shorter than the 4000 ms
                // outgoing step.
                animatorSet1.setDuration(100).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Stored before start so the end listener recognises this set as current.
        giftAnimator = animatorSet;
        animatorSet.start();
    }

    /**
     * One-based rank of the logged-in user, written when that user's row is bound; position 0
     * gives 1.
     */
    public int myRankDayP;

    /**
     * Loading more is off: hasMore returns false and onLoadMore supplies nothing, so the list
     * shows only what setData passed.
     */
    final class RankAdapter extends BaseRecyclerViewAdapter<InComeRankResponse.DailyRankingBean> {
        public RankAdapter(RecyclerView recyclerView, List<InComeRankResponse.DailyRankingBean> data) {
            super(recyclerView, data);
        }

        @Override
        protected void onItemClicked(View view, int position) {

        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            View view = UIUtils.inflate(R.layout.item_rank, parent);
            return new RankViewHolder(view);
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
        protected List onLoadMore() {
            return null;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<InComeRankResponse.DailyRankingBean> list) {
            return super.checkLoadMoreState(list);
        }

    }

    final class RankViewHolder extends BaseViewHolder {
        private ImageView userIcon;
        private ImageView userSex;
        private TextView userName;
        private TextView userAge;
        private TextView userDesc;
        private ImageView userNew;
        private ImageView attentStatus;
        private TextView addAttentText;
        private RelativeLayout addAttentLayout;
        private RelativeLayout firstBgLayout;

        protected RankViewHolder(View view) {
            super(view);
            userIcon = (ImageView) view.findViewById(R.id.user_icon);
            userSex = (ImageView) view.findViewById(R.id.user_sex);
            userName = (TextView) view.findViewById(R.id.user_name);
            userAge = (TextView) view.findViewById(R.id.user_age);
            userDesc = (TextView) view.findViewById(R.id.user_desc);
            userNew = (ImageView) view.findViewById(R.id.user_new);
            attentStatus = (ImageView) view.findViewById(R.id.attent_stutes);
            addAttentText = (TextView) view.findViewById(R.id.add_attent);
            addAttentLayout = (RelativeLayout) view.findViewById(R.id.add_attent_layout);
            firstBgLayout = (RelativeLayout) view.findViewById(R.id.first_bg_layout);

        }

        @Override
        public void bindData2View(final Object item, final int position) {
            // The item is cast without a check, so the adapter must only hold DailyRankingBean
            // entries.
            final InComeRankResponse.DailyRankingBean bean = (InComeRankResponse.DailyRankingBean) item;
            ImageLoader.loadCircle(userIcon, bean.getIcon());
            // Positions 0 to 2 get ring backgrounds; every later row gets a plain white
            // background, which also replaces a ring left on a recycled view.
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
            // A new listener is set on each bind so a recycled row reports its current bean, not
            // the one it showed before.
            firstBgLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity!=null){
                        activity.getItemClickListener().onItemInfoDataClick(bean);
                    }
                }
            });
            userName.setText(bean.getNickName());
            // Concatenating with an empty string turns the number into text; passing the int
            // directly to setText would be read as a string resource id.
            userAge.setText(bean.getAge() + "");
            if (bean.getActionMsg() != null) {
                String actionMsg = bean.getActionMsg() + "";
                // Long messages are cut to 14 characters plus an ellipsis, so a 20-character
                // message becomes 17 characters.
                if (actionMsg.length() > 14) {
                    actionMsg = actionMsg.substring(0, 14) + "...";
                }
                userDesc.setText(actionMsg);
                userDesc.setBackgroundColor(Color.WHITE);
            } else {
                userDesc.setText("");
            }

            try {
                // Income is converted by AmountUtils and prefixed with a fixed symbol; a
                // conversion failure is caught and printed so the rest of the row still binds.
                addAttentText.setText("\uffe5" + AmountUtils.changeF2Y(bean.getIncome() + ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Ids are compared as strings; the matching row gets a highlight background and
            // records its rank.
            if ((bean.getUserId() + "").equals(MyApplication.getInstance().getUser_2().getUserId())) {
                firstBgLayout.setBackgroundResource(R.drawable.round_bg_ff7866);
                myRankDayP = position + 1;
            } else {
                firstBgLayout.setBackgroundResource(R.color.transparent_background00);
            }
        }
    }

    /**
     * Feeds LimitScrollerView2 with one new view per history entry from the list that initGiftRed
     * sets.
     */
    final class GiftScrollAdapter implements LimitScrollerView2.LimitScrollAdapter {

        private List<GiftRedHistoryResponse.ListBean> gifts;

        @Override
        public int getCount() {
            // A null list reports no items, so the scroller requests no views before data arrives.
            return gifts == null ? 0 : gifts.size();
        }

        @Override
        public View getView(int i) {
            // Returns null when the fragment is not attached, since there is then no activity to
            // inflate with.
            if (getActivity() == null) return null;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (inflater == null) return null;

            final View view = inflater.inflate(R.layout.limit_scroller_item2, null, false);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView text = (TextView) view.findViewById(R.id.tv_text);

            String nickName = gifts.get(i).getNickName();
            String tv = "";

            // Type 1 uses the present background and one caption suffix; any other type uses the
            // red background and a second suffix.
            if (gifts.get(i).getType() == 1) {
                view.setBackgroundResource(R.drawable.present_bg);
                tv = nickName + " \u521a\u6536\u5230\u4e86\u793c\u7269";
            } else {
                view.setBackgroundResource(R.drawable.red_bg);
                tv = nickName + " \u521a\u6536\u5230\u4e86\u7ea2\u5305";
            }

            // The caption is also stored as the view's tag, so it can be read back from the view
            // itself.
            view.setTag(tv);
            ImageLoader.load(icon, gifts.get(i).getIcon());
            text.setText(tv);
            return view;
        }


    }
}
