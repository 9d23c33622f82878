/*
 * Shows the user's pairings in a pull-to-refresh RecyclerView that mixes three kinds of row: a
 * countdown header, an advert banner and a two-person pair card. A PairPresenter is asked for the
 * list when the activity is created, when the fragment is shown again, on a pull, on the refresh
 * buttons and on certain activity results. The presenter receives this fragment and can answer
 * through the IPairView callbacks, which either replace the rows or clear them. An empty list
 * inflates a view whose PairCountDownTimer counts down refreshCountdown, and a non-empty list
 * hides it and reports the row count to HomeActivity. Both timers are cancelled in onDestroyView.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.Adver;
import com.midenix.peanut.model.bean.TopTimes;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.presenter.PairPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.GreenHandsGuideActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.PairStage1CommonActivity;
import com.midenix.peanut.view.activityimpl.PairStage2NewCommonActivity;
import com.midenix.peanut.view.activityimpl.PairStage3CommonActivity;
import com.midenix.peanut.view.activityimpl.PairStage4CommonActivity;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.widget.IPairView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;

/**
 * 配对界面
 */

public class PairFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IPairView {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView pairList;
    private PairListAdapter adapter;
    private PairPresenter presenter;
    /**
     * Milliseconds until the next free refresh. setPairData and setEmpty set it, each tick of
     * TopTimesCountDownTimer overwrites it, and PairCountDownTimer zeroes it on finish. It is read
     * only when showEmptyView creates a new PairCountDownTimer.
     */
    private long refreshCountdown;
    /**
     * emptyStub is inflated once, and the result is kept in emptyView, because a ViewStub leaves
     * the hierarchy after its first inflate.
     */
    private ViewStub emptyStub, emptyStubGirl;
    /**
     * At most one empty-view timer at a time. Null means none is running, and that lets
     * showEmptyView create the next one.
     */
    private PairCountDownTimer countDownTimer;
    /**
     * emptyView stays null until the first empty state inflates the stub, so every use of it
     * checks for null.
     */
    private View emptyView, emptyGirlView;
    /**
     * Comes from setPairData and is passed to every stage activity as the "selectRcount" extra
     * when a pair card is bound.
     */
    private int selectCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.pair_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        pairList = (RecyclerView) getView().findViewById(R.id.pair_list);
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.GRAY);
        NavigationBar navigation = (NavigationBar) getView().findViewById(R.id.navigation);
        navigation.setRightBtnOnClickListener(this);
        emptyStub = (ViewStub) getView().findViewById(R.id.empty_stub);
        emptyStubGirl = (ViewStub) getView().findViewById(R.id.empty_stub_girl);
        pairList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list. Rows appear only after the presenter calls
        // setPairData.
        adapter = new PairListAdapter();
        pairList.setAdapter(adapter);
        // The presenter must exist before loadPairList runs, because loadPairList silently does
        // nothing while it is null.
        presenter = new PairPresenter(this);
        loadPairList();
    }

    /**
     * Plain reload shared by first load, onHiddenChanged, pull-to-refresh and onActivityResult. It
     * does nothing before onActivityCreated has created the presenter.
     */
    private void loadPairList() {
        if (presenter != null) {
            int size = getPairImageSize();
            // Plain reloads pass 0 as the first argument, while the refresh buttons handled in
            // onClick pass 1.
            presenter.getPairListFromServer(0, size);
        }
    }

    // Half of the screen width minus 40dp of margins
    private static int getPairImageSize() {
        // For example, a 1080px-wide screen where 40dp is 120px gives (1080 - 120) / 2 = 480px.
        // That value is used both for the icon heights and for the image load size.
        return (UIUtils.getScreenWidth() - UIUtils.dip2px(40)) / 2;
    }

    /**
     * Showing and hiding through a transaction does not rerun onActivityCreated, so the list is
     * reloaded here each time the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadPairList();
        }
    }

    /**
     * A null datas keeps the old rows, and the empty or non-empty branch is then chosen from
     * whatever the adapter still holds. Any exception is printed and swallowed, including a failed
     * cast when the host is not a HomeActivity.
     */
    @Override
    public void setPairData(ArrayList<UserRoundPairView> datas, long duration, int selectCount) {
        try {
            this.selectCount = selectCount;
            // Stored before showEmptyView may run, so a newly created empty-view timer starts from
            // this duration.
            refreshCountdown = duration;
            if (adapter != null && adapter.items != null && datas != null) {
                adapter.items.clear();
                adapter.items.addAll(datas);
                adapter.notifyDataSetChanged();
            }
            if (adapter != null && adapter.getItemCount() > 0) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                    // The timer is cancelled and dropped, so the next empty state builds a fresh
                    // one from the new refreshCountdown and does not keep a stale countdown. A
                    // timer only exists after emptyView was inflated, so nesting this inside the
                    // emptyView check loses nothing.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
                if (emptyGirlView != null) {
                    emptyGirlView.setVisibility(View.GONE);
                }
                // isAdded guards the cast because getActivity returns null once the fragment is
                // detached.
                if (isAdded()) {
                    ((HomeActivity) getActivity()).refreshPairCount(adapter.getItemCount());
                }
            } else {
                // Reached when the adapter has zero rows, whether datas was empty or null with no
                // earlier rows.
                showEmptyView();
                if (isAdded()) {
                    ((HomeActivity) getActivity()).refreshPairCount(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        loadPairList();
    }

    @Override
    public void startRefresh() {
        // setRefreshing is posted so it runs after any pending layout of the SwipeRefreshLayout.
        // The isRefreshing check skips a second post while the spinner already shows.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void stopRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clears every row and shows the empty view with the given countdown. showEmptyView keeps a
     * running timer, so this duration only takes effect when no timer exists.
     */
    @Override
    public void setEmpty(long duration) {
        if (adapter != null) {
            if (adapter.items != null) {
                adapter.items.clear();
            }
            adapter.notifyDataSetChanged();
        }
        refreshCountdown = duration;
        showEmptyView();
        if (isAdded()) {
            ((HomeActivity) getActivity()).refreshPairCount(0);
        }
    }

    @Override
    public void payIntercept() {
        // A null user keeps the neutral default prompt. Sex 0 picks one wording, and every other
        // value picks the other.
        User user = MyApplication.getInstance().getUser_2();
        String sexName = getString(R.string.pay_prompt_getmore_2, "Ta们", "Ta");
        if (user != null) {
            int sex = user.getSex();
            if (sex == 0) {
                sexName = getString(R.string.pay_prompt_getmore_2, "妹子", "她");
            } else {
                sexName = getString(R.string.pay_prompt_getmore_2, "汉子", "他");
            }
        }
        DialogUtils.showDialogFragment(sexName, getResources().getString(R.string.pay_prompt_btn_cancel)
                , "去刷新", new MyDialogListener() {

            @Override
            public void onConfirm(DialogFragment dialog) {
                Intent buyRoseIntent = new Intent(getActivity(), PayInterceptH5Activity.class);
                // Request code 106 is not checked in onActivityResult. Only the result code the
                // pay page returns decides whether the list reloads.
                startActivityForResult(buyRoseIntent, 106);
                UmsAgentManager.openStore("pair");
            }

            @Override
            public void onCancel() {

            }
        }, getFragmentManager());

        // This analytics event is logged every time the dialog is shown, and openStore is logged
        // only when the user confirms.
        UmsAgentManager.showPayDialog("pair");
    }

    private void showEmptyView() {
        User user = MyApplication.getInstance().getUser_2();
        if (emptyView == null) {
            // Inflation happens only once. Later empty states reuse the same view and just make it
            // visible again.
            emptyView = emptyStub.inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
        // The timer, the button listener and the button text are set up only when no timer exists.
        // The timer is nulled when the list becomes non-empty or when it finishes, so later empty
        // states reuse a running timer and ignore a new refreshCountdown.
        if (countDownTimer == null) {
            countDownTimer = new PairCountDownTimer(refreshCountdown);
            countDownTimer.start();
            TextView getMoreBtn = (TextView) emptyView.findViewById(R.id.pair_get_more_btn);
            getMoreBtn.setOnClickListener(this);
            // With a null user the button keeps the text from its layout.
            if (user != null) {
                int sex = user.getSex();
                if (sex == 0) {
                    getMoreBtn.setText("换一批妹子");
                } else {
                    getMoreBtn.setText("换一批汉子");
                }
            }
        }
    }

    /**
     * One listener serves the navigation bar's right button, the empty-view button and the
     * header's refresh button, which registers the fragment in TopTimesViewHolder. All refresh ids
     * request the list with 1 as the first argument.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navi_right_btn) {
            Intent intent = new Intent(getActivity(), GreenHandsGuideActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.pair_get_more_btn) {
            if (presenter != null) {
                presenter.getPairListFromServer(1, getPairImageSize());
            }
        } else if (v.getId() == R.id.pair_top_refresh_btn) {
            if (presenter != null) {
                presenter.getPairListFromServer(1, getPairImageSize());
            }
        }else if (v.getId() == R.id.pair_top_time) {
            if (presenter != null) {
                presenter.getPairListFromServer(1, getPairImageSize());
            }
        }
    }

    /**
     * Only resultCode is checked, so request 1 from the stage activities and request 106 from the
     * pay page are handled alike. 2 reloads the list, and 1011 reloads it and switches
     * HomeActivity to tab 4. The superclass call comes after this handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2) {
            loadPairList();
        }
        if (resultCode == 1011) {
            loadPairList();
            ((HomeActivity)getActivity()).setSelect(4);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // CountDownTimer callbacks keep running on the main thread after the views are gone, so
        // both timers are cancelled and dropped here before the view hierarchy is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (adapter != null && adapter.topTimesTimer != null) {
            adapter.topTimesTimer.cancel();
            adapter.topTimesTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * A non-static inner class, so binds can read selectCount, update refreshCountdown and start
     * activities through the fragment.
     */
    final class PairListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        /**
         * Package-visible so setPairData and setEmpty can clear and refill the list directly. They
         * call notifyDataSetChanged themselves afterwards.
         */
        ArrayList<UserRoundPairView> items;
        /**
         * The header's countdown. Each bind of a header row with time left replaces it, and
         * onDestroyView cancels it.
         */
        TopTimesCountDownTimer topTimesTimer;

        public PairListAdapter() {
            this.inflater = LayoutInflater.from(getActivity());
            this.items = new ArrayList<>();

        }

        @Override
        public int getItemCount() {
            // A null items list counts as zero rows, and both setPairData and setEmpty rely on
            // this count.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // TopTimes maps to 3, Adver to 1 and every other row to 2. TopTimes is tested first,
            // and onCreateViewHolder and onBindViewHolder both switch on these codes.
            return items.get(position) instanceof TopTimes ? 3 :
                    (items.get(position) instanceof Adver ? 1 : 2);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 3 and 1 get their own layouts, and every other type falls through to the pair
            // card layout.
            return viewType == 3 ?
                    new TopTimesViewHolder(inflater.inflate(R.layout.pair_top_time_layout, null)) :
                    (viewType == 1 ? new AdverViewHolder(inflater.inflate(R.layout.advertisementin7d, null))
                            : new PairViewHolder(inflater.inflate(R.layout.pair_new_item, null)));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserRoundPairView view = items.get(position);
            if (getItemViewType(position) == 3) {
                final TopTimesViewHolder topTimesHolder = (TopTimesViewHolder) holder;
                if (view instanceof TopTimes) {
                    final TopTimes tt = (TopTimes) view;
                    User user = MyApplication.getInstance().getUser_2();
                    if (user != null) {
                        int sex = user.getSex();
                        if (sex == 0) {
                            topTimesHolder.refreshButton.setText("换一批新妹子");
                        } else {
                            topTimesHolder.refreshButton.setText("换一批新汉子");
                        }
                    }

                    // Zero or negative time left shows the refresh button at once. Otherwise a
                    // fresh timer starts from the stored remainder. Because onTick writes the
                    // remainder back into tt, a row rebound after scrolling resumes from there.
                    // For example, 60000 ms with 20 s already elapsed restarts at about 40000.
                    if (tt.getIntervalMillis() <= 0) {
                        topTimesHolder.refreshLayout.setVisibility(View.INVISIBLE);
                        topTimesHolder.refreshButton.setVisibility(View.VISIBLE);
                    } else {
                        // The previous timer is cancelled first, so only one timer writes to a
                        // header holder.
                        if (topTimesTimer != null) {
                            topTimesTimer.cancel();
                            topTimesTimer = null;
                        }
                        topTimesTimer = new TopTimesCountDownTimer(tt.getIntervalMillis(), topTimesHolder, tt);
                        topTimesTimer.start();
                        topTimesHolder.refreshLayout.setVisibility(View.VISIBLE);
                        topTimesHolder.refreshButton.setVisibility(View.GONE);
                    }
                }
            } else if (getItemViewType(position) == 1) {
                AdverViewHolder advHolder =  (AdverViewHolder) holder;
                if (view instanceof Adver) {
                    Adver adver = (Adver) view;
                    LogUtil.i(TAG,adver.getImg());
                    if (!StringUtil.isEmpty(adver.getImg())) {
                        PicassoUtil.loadRoundImg(adver.getImg(), advHolder.advertImage, UIUtils.getScreenWidth(), UIUtils.dip2px(75));
                    }
                }
                // The click listener is attached even when the advert has no image URL.
                advHolder.advertImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PayInterceptH5Activity.class);
                        intent.putExtra("page_key","rechargeable_value");
                        startActivity(intent);
                        UmsAgentManager.adVerOnclick("pair");
                    }
                });

            } else {
                final PairViewHolder pairHolder = (PairViewHolder) holder;
                // A new intent is built on every bind and captured by the click listener. A
                // recycled holder therefore opens the activity for the pair it shows now.
                final Intent intent = new Intent();
                intent.putExtra("pair", view);
                intent.putExtra("selectRcount",selectCount);

                // Steps 1 to 4 choose the stage badge and the activity opened with request code 1.
                // Any other step value sets neither, so a recycled holder keeps the badge and
                // listener from its previous bind.
                switch (view.getStep()) {
                    case 1:
                        pairHolder.stageTag.setBackgroundResource(R.drawable.pair_stage_1);
                        intent.setClass(getActivity(), PairStage1CommonActivity.class);

                        pairHolder.subLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(intent, 1);
                            }
                        });
                        break;
                    case 2:
                        pairHolder.stageTag.setBackgroundResource(R.drawable.pair_stage_2);
                        intent.setClass(getActivity(), PairStage2NewCommonActivity.class);
                        pairHolder.subLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(intent, 1);
                            }
                        });
                        break;
                    case 3:
                        pairHolder.stageTag.setBackgroundResource(R.drawable.pair_stage_3);
                        intent.setClass(getActivity(), PairStage3CommonActivity.class);

                        pairHolder.subLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(intent, 1);
                            }
                        });
                        break;
                    case 4:
                        pairHolder.stageTag.setBackgroundResource(R.drawable.pair_stage_4);
                        intent.setClass(getActivity(), PairStage4CommonActivity.class);

                        pairHolder.subLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(intent, 1);
                            }
                        });
                        break;
                }
                // The same size as the icon heights set in PairViewHolder, so images are loaded at
                // the size they are shown.
                int size = getPairImageSize();
                // An empty URL skips loading. The icon then shows the default image.
                if (!StringUtil.isEmpty(view.getUserIcon1())) {
                    PicassoUtil.loadRoundBigCornerImg(view.getUserIcon1(),
                            pairHolder.leftIcon,
                            size,
                            size,
                            R.drawable.pair_img_default,
                            R.drawable.pair_img_default);
                } else {
                    pairHolder.leftIcon.setImageResource(R.drawable.pair_img_default);
                }
                if (!StringUtil.isEmpty(view.getUserIcon2())) {
                    PicassoUtil.loadRoundBigCornerImg(view.getUserIcon2(),
                            pairHolder.rightIcon,
                            size,
                            size,
                            R.drawable.pair_img_default,
                            R.drawable.pair_img_default);

                } else {
                    pairHolder.rightIcon.setImageResource(R.drawable.pair_img_default);
                }
                if (view != null) {
                    if (view.getVipLevel1() > 0) {
                        pairHolder.leftVipIcon.setVisibility(View.VISIBLE);
                    } else {
                        pairHolder.leftVipIcon.setVisibility(View.GONE);
                    }
                    if (view.getVipLevel2() > 0) {
                        pairHolder.rightVipIcon.setVisibility(View.VISIBLE);
                    } else {
                        pairHolder.rightVipIcon.setVisibility(View.GONE);
                    }
                }

                // Age and constellation values get fixed suffixes appended. Distance and signature
                // go through the helpers below for their defaults.
                pairHolder.leftAge.setText(String.valueOf(view.getAge1()) + "岁");
                pairHolder.leftConstellation.setText(view.getConstellation1() + "座");
                pairHolder.leftDistance.setText(formatDistance(view.getDistance1()));
                pairHolder.leftSignature.setText(getSignText(view.getSign1()));
                pairHolder.rightAge.setText(String.valueOf(view.getAge2()) + "岁");
                pairHolder.rightConstellation.setText(view.getConstellation2() + "座");
                pairHolder.rightDistance.setText(formatDistance(view.getDistance2()));
                pairHolder.rightSignature.setText(getSignText(view.getSign2()));
            }
        }

        /**
         * Replaces a signature that StringUtil.isEmpty reports as empty with a fixed default line.
         */
        private String getSignText(String sign) {
            return StringUtil.isEmpty(sign) ? "如果没有遇见你,我将会是在哪里!" : sign;
        }

        /**
         * For example, "0" gives "<1km", and "5" gives "<5km" built from the original string. A
         * null or non-numeric value makes parseInt throw, and the exception leaves the "<1km"
         * default in place.
         */
        private String formatDistance(String distance) {
            String d = "<1km";
            try {
                int dis = Integer.parseInt(distance);
                if (dis == 0) {
                    d = "<1km";
                } else {
                    d = "<" + distance + "km";
                }
            } catch (Exception e) {

            }
            return d;
        }

        /**
         * Ticks every 1000 ms for the header row. It writes the remaining time into the TopTimes
         * row and into the fragment's refreshCountdown, so a rebind or a new empty-view timer
         * starts from the same point.
         */
        final class TopTimesCountDownTimer extends CountDownTimer {
            TopTimesViewHolder holder;
            TopTimes topTimes;
            public TopTimesCountDownTimer(long millisUntilFinished, TopTimesViewHolder topTimesViewHolder, TopTimes topTimes) {
                super(millisUntilFinished, 1000);
                holder = topTimesViewHolder;
                this.topTimes = topTimes;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.i(TAG, TimeUtil.getCountDownTime(millisUntilFinished));
                // Shares the header's remaining time with the empty-view timer, which reads
                // refreshCountdown when showEmptyView creates it.
                refreshCountdown = millisUntilFinished;
                topTimes.setIntervalMillis(millisUntilFinished);
                holder.refreshTimeText.setText(TimeUtil.getCountDownTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Zero makes later binds of this row show the refresh button at once instead of
                // starting another timer.
                topTimes.setIntervalMillis(0L);
                holder.refreshTimeText.setText("00:00");
                holder.refreshLayout.setVisibility(View.INVISIBLE);
                holder.refreshButton.setVisibility(View.VISIBLE);
                holder.topTimeLayout.setOnClickListener(null);
            }
        }

        /**
         * Holds the header's views and registers the fragment as the click listener for the
         * refresh button. If a lookup throws, the exception is printed and the fields set after it
         * stay null.
         */
        public class TopTimesViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout topTimeLayout;
            private TextView refreshTimeText;
            private Button refreshButton;
            private LinearLayout refreshLayout;
            public TopTimesViewHolder(View itemView) {
                super(itemView);
                try {
                    this.topTimeLayout = (RelativeLayout)itemView.findViewById(R.id.pair_top_time);
                    this.refreshButton = (Button)itemView.findViewById(R.id.pair_top_refresh_btn);
                    this.refreshButton.setOnClickListener(PairFragment.this);
                    this.refreshLayout = (LinearLayout)itemView.findViewById(R.id.pair_top_refresh_layout);
                    this.refreshTimeText = (TextView)itemView.findViewById(R.id.pair_top_refresh_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        public class AdverViewHolder extends RecyclerView.ViewHolder {
            ImageView advertImage;
            public AdverViewHolder(View itemView) {
                super(itemView);
                try {
                    this.advertImage = (ImageView)itemView.findViewById(R.id.adver_img);
                } catch (Exception e) {

                }
            }
        }
        public class PairViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout subLayout;
            ImageView stageTag, leftVipIcon, rightVipIcon;
            ImageView leftIcon, rightIcon;
            TextView leftAge, leftConstellation, leftDistance;
            TextView rightAge, rightConstellation, rightDistance, leftSignature, rightSignature;
            LinearLayout itemLayout;

            public PairViewHolder(View itemView) {
                super(itemView);
                subLayout = (RelativeLayout) itemView.findViewById(R.id.pair_sub_layout);
                stageTag = (ImageView) itemView.findViewById(R.id.pair_stage_tag);
                leftIcon = (ImageView) itemView.findViewById(R.id.left_pair_icon);
                leftAge = (TextView) itemView.findViewById(R.id.left_pair_age);
                leftConstellation = (TextView) itemView.findViewById(R.id.left_pair_constellation);

                // Both icons get the height that getPairImageSize computes, the same value the
                // image loads use in onBindViewHolder.
                int size = getPairImageSize();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
                lp.height = size;
                leftIcon.setLayoutParams(lp);

                rightIcon = (ImageView) itemView.findViewById(R.id.right_pair_icon);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rightIcon.getLayoutParams();
                lp2.height = size;
                rightIcon.setLayoutParams(lp2);

                rightAge = (TextView) itemView.findViewById(R.id.right_pair_age);
                rightConstellation = (TextView) itemView.findViewById(R.id.right_pair_constellation);
                leftVipIcon = (ImageView) itemView.findViewById(R.id.left_pair_icon_vip);
                rightVipIcon = (ImageView) itemView.findViewById(R.id.right_pair_icon_vip);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.pair_item_layout);
                leftDistance = (TextView) itemView.findViewById(R.id.left_pair_distance);
                rightDistance = (TextView) itemView.findViewById(R.id.right_pair_distance);
                leftSignature = (TextView) itemView.findViewById(R.id.left_pair_signature);
                rightSignature = (TextView) itemView.findViewById(R.id.right_pair_signature);
            }
        }
    }

    /**
     * Counts down the empty view's refresh time once a second. It finds its text views lazily on
     * the first tick, because the timer is created right after the stub has been inflated.
     */
    final class PairCountDownTimer extends CountDownTimer {
        TextView timeText, hintText;

        public PairCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i(TAG, TimeUtil.getCountDownTime(millisUntilFinished));

            if (emptyView != null) {
                if (timeText == null) {
                    timeText = (TextView) emptyView.findViewById(R.id.count_down_text_time);
                }
                timeText.setText(TimeUtil.getCountDownTime(millisUntilFinished));

                // The hint text is set only once, when the view is first found, and onFinish later
                // overwrites it.
                if (hintText == null) {
                    hintText = (TextView) emptyView.findViewById(R.id.count_down_text);
                    hintText.setText("后可免费刷新");
                }
            }
        }

        @Override
        public void onFinish() {
            // Zeroing means the next empty state starts from 0 unless a setter or the header timer
            // updates refreshCountdown first. The identity check clears the fragment's reference
            // only when it still points to this timer.
            refreshCountdown = 0;
            if (countDownTimer == this) {
                countDownTimer = null;
            }
            if (timeText != null) {
                timeText.setText("00:00");
            }
            if (hintText != null) {
                hintText.setText("可免费刷新了");
            }
        }
    }
}
