/*
 * Shows an income leaderboard: a tab strip and sliding cursor over a ViewPager of rank pages (day,
 * gift and total, with the gift page left out when the user category type is 1), plus one-time
 * guide overlays and an auto-scrolling list of male records. onCreateView wires every view, builds
 * the pager, registers a draft content observer and calls getRank and getGiftRedHistory on a
 * RankPresenter built around this fragment. The public entry points loadResponse and
 * loadGiftRedResponse pass the data to each child page and store the current user's 1-based
 * position in each list. Page changes then slide the cursor and refresh tab icons and the "my
 * rank" text from those stored positions. onDestroyView unregisters the observer and cancels the
 * scroll timer.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GiftRedHistoryResponse;
import com.midenix.peanut.model.response.InComeRankResponse;
import com.midenix.peanut.model.response.IsCanSayHiResponse;
import com.midenix.peanut.presenter.RankPresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SendTopicHelper;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.holder.SayHiHolder;
import com.midenix.peanut.view.widget.TimeTaskScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 描述：收入榜，收入header+viewpager
 */
public class RankFragment extends BaseFragment implements View.OnClickListener, SayHiHolder.SayHiInterface
{
    private ViewPager viewPager;
    private ImageView cursor;
    private RelativeLayout tab1Layout;
    private RelativeLayout tab3Layout;
    private RelativeLayout tab2Layout;
    private int cursorOffset;
    private Handler handler = new Handler();
    /**
     * Index of the page selected last; onPageSelected reads it as the start of the cursor
     * animation before replacing it with the new index.
     */
    private int currentPage = 0;
    RelativeLayout incomeGuideLayout1;
    RelativeLayout incomeGuideLayout2;
    private ImageView tabDayIcon;
    private ImageView tabPreDayIcon;
    private ImageView tabTotalIcon;
    private List<Fragment> fragments;
    private RankDayFragment dayFragment;
    private RankAllFragment allFragment;
    private RankGiftFragment giftFragment;
    private RankPresenter rankPresenter;
    private RelativeLayout getMoneyLayout;
    public TextView getMoneyText;
    private ImageView guide1Click;
    private ImageView guide2Click;
    /**
     * User id of the first entry in the daily red packet list, stored as a string by loadResponse.
     */
    private String dayTopUserId;
    /**
     * User id of the first daily gift entry; guide2Click opens this user's space page.
     */
    String giftTopUserId;
    /**
     * User id of the first male record from the gift-red history; guide1Click opens this user's
     * space page.
     */
    String maleTopUserId;
    private List<GiftRedHistoryResponse.MaleRecord> maleRecords;
    private Timer timer;
    private ListView listView;
    private String currentUserId;
    private int selectedTab = 0;
    Context context;
    private int cursorMargin = 0;
    int sex;
    ImageView addButton;
    private int colorSelected;
    private int colorNormal;
    /**
     * The next three hold the current user's 1-based position in the daily, total and gift lists;
     * 0 means the user is not in that list.
     */
    private int dayRank;
    private int totalRank;
    private int giftRank;
    public TextView myRankText;
    int screenWidth;
    static TextView titleText;
    UserView userView;
    List<String> userIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
    {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        // For category type 1 the view is replaced by the alternate layout, and every lookup below
        // runs against that one.
        View view = pInflater.inflate(R.layout.fragment_rank, null);
        if (ToolsUtil.getUserCategoryType().intValue() == 1)
        {
            view = pInflater.inflate(R.layout.fragment_rank_to_a, null);
        }
        // Kept for the window service lookup below.
        context = getActivity();
        userView = MyApplication.getInstance().getUserView();
        sex = userView.getSex();
        myRankText = (TextView) view.findViewById(R.id.my_rank);
        getMoneyText = (TextView) view.findViewById(R.id.get_money);
        getMoneyLayout = (RelativeLayout) view.findViewById(R.id.get_money_layout);
        getMoneyLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                UmsAgentManager.umsAgentShowJianKang(getActivity(), "Draw_Gift_List");
            }
        });
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        colorSelected = getResources().getColor(R.color.C1);
        colorNormal = getResources().getColor(R.color.C3);
        addButton = (ImageView) view.findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Records the publish event, then only shows a toast saying the feature is not
                // open.
                UmsAgentManager.homePublish();
                UIUtils.showToast("该功能未开放");

            }
        });
        // Must run before InitViewPager, because the page change listener animates the cursor that
        // InitImageView finds.
        InitImageView(view);
        InitViewPager(view);
        // Registered here and unregistered in onDestroyView, so the observer lives exactly as long
        // as this view.
        SendTopicHelper.regitst(true, draftObserver);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // On a first-level fragment the back button does nothing.
                if (!isFirstLevelFragment())
                    getActivity().onBackPressed();
            }
        });

        // 收入引导
        incomeGuideLayout1 = (RelativeLayout) view.findViewById(R.id.income_guide_layout1_new);
        guide1Click = (ImageView) view.findViewById(R.id.guide1_click);
        guide1Click.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Only opens a space page once a male record has supplied an id; before
                // loadGiftRedResponse the field is null and the tap is ignored.
                if (maleTopUserId != null && !maleTopUserId.equals(""))
                {
                    ToolsUtil.startSpaceActivity(maleTopUserId, 0, 0, getActivity());
                }
            }
        });
        // A tap anywhere else on the overlay dismisses it.
        incomeGuideLayout1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                incomeGuideLayout1.setVisibility(View.GONE);
            }
        });

        incomeGuideLayout2 = (RelativeLayout) view.findViewById(R.id.income_guide_layout2_new);
        guide2Click = (ImageView) view.findViewById(R.id.guide2_click);
        guide2Click.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (giftTopUserId != null && !giftTopUserId.equals(""))
                {
                    ToolsUtil.startSpaceActivity(giftTopUserId, 0, 0, getActivity());
                }
            }
        });

        incomeGuideLayout2.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                incomeGuideLayout2.setVisibility(View.GONE);
            }
        });

        // The presenter holds this fragment, and both requests start as soon as the views are
        // wired.
        rankPresenter = new RankPresenter(this);
        rankPresenter.getRank();
        rankPresenter.getGiftRedHistory();
        listView = (ListView) view.findViewById(R.id.listView1);
        return view;
    }

    private void InitImageView(View view)
    {
        cursor = (ImageView) view.findViewById(R.id.cursor);
        cursorOffset = screenWidth / 3 - 64;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels; // 获取分辨率宽度
        cursorMargin = UIUtils.dip2px(14);
        // postTranslate(0, 0) leaves the identity matrix, so the cursor image is drawn at its
        // start position, under the first tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursor.setImageMatrix(matrix);
    }

    private void InitViewPager(View view)
    {
        tab1Layout = (RelativeLayout) view.findViewById(R.id.tab_1);
        tab2Layout = (RelativeLayout) view.findViewById(R.id.tab_2);
        tab3Layout = (RelativeLayout) view.findViewById(R.id.tab_3);

        tabDayIcon = (ImageView) view.findViewById(R.id.tab_1_img);
        tabPreDayIcon = (ImageView) view.findViewById(R.id.tab_2_img);
        tabTotalIcon = (ImageView) view.findViewById(R.id.tab_3_img);

        // Each tab's index is the pager position it asks for, so tab 3 maps to position 2.
        tab1Layout.setOnClickListener(new TabClickListener(0));
        tab3Layout.setOnClickListener(new TabClickListener(2));
        tab2Layout.setOnClickListener(new TabClickListener(1));
        viewPager = (ViewPager) view.findViewById(R.id.vPager);
        // Two pages on either side stay alive, so a three-page pager keeps every page attached.
        viewPager.setOffscreenPageLimit(2); // 指定上限后不会每次重新初始化
        fragments = new ArrayList<Fragment>();
        dayFragment = new RankDayFragment();
        allFragment = new RankAllFragment();
        giftFragment = new RankGiftFragment();

        fragments.add(dayFragment);
        // For category type 1 the pager has two pages: day at position 0 and total at position 1.
        if (ToolsUtil.getUserCategoryType().intValue() != 1)
        {
            fragments.add(giftFragment);
        }
        fragments.add(allFragment);

        // Child fragment manager, because the pages are nested inside this fragment.
        RankPagerAdapter rankPagerAdapter = new RankPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(rankPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Restarts the male-record scroll task and passes the history to all three child pages,
     * including the gift page even when it is not in the pager.
     */
    public void loadGiftRedResponse(GiftRedHistoryResponse pGiftRedHistoryResponse)
    {
        maleRecords = pGiftRedHistoryResponse.getMaleList();
        // A null or empty male list keeps the previous top id and leaves any running timer alone.
        if (maleRecords != null && maleRecords.size() > 0)
        {
            maleTopUserId = maleRecords.get(0).getUserId();
            if (timer != null)
            {
                // Cancelled first so that only one scroll task drives the list at a time.
                timer.cancel();
            }
            timer = new Timer();
            TimeTaskScroll taskScrollTask = new TimeTaskScroll(getActivity(), listView, maleRecords, rankPresenter);
            // First run after 20 ms, then every 20 ms on the Timer's own background thread.
            timer.schedule(taskScrollTask, 20, 20);
        }
        dayFragment.initGiftRed(pGiftRedHistoryResponse);
        giftFragment.initGiftRed(pGiftRedHistoryResponse);
        allFragment.initGiftRed(pGiftRedHistoryResponse);
    }

    /**
     * Slides the cursor under the selected tab and refreshes the tab icons and the rank text for
     * that page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Distance in pixels the cursor moves per page: 128 dp, or 188 dp for category type 1,
         * where there are only two wider tabs.
         */
        int slideWidth = UIUtils.dip2px(128);

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int pArg0, float pArg1, int pArg2)
        {

        }

        @Override
        public void onPageSelected(int pIndex)
        {
            if (ToolsUtil.getUserCategoryType().intValue() == 1)
            {
                slideWidth = UIUtils.dip2px(188);
            }
            int offset = slideWidth;
            // Moves from the old slot to the new one; going from page 0 to page 2 at 128 dp runs
            // from 0 to 256 dp, converted to pixels.
            Animation animation = new TranslateAnimation(offset * currentPage, offset * pIndex, 0, 0);
            currentPage = pIndex;
            // A view animation does not move the view itself, so fillAfter keeps the cursor drawn
            // at its end position.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // For category type 1, position 1 is the total page, so it is sent to case 2;
            // otherwise the position picks the case directly.
            switch (ToolsUtil.getUserCategoryType().intValue() == 1 && pIndex == 1 ? 2 : pIndex)
            {
                case 0:
                    if (dayRank != 0)
                    {
                        myRankText.setText("你目前位列第" + dayRank + "名");
                    }
                    else
                    {
                        myRankText.setText("你尚未入围收入榜");
                    }
                    // Only the day page updates currentUserId.
                    currentUserId = dayTopUserId;
                    tabDayIcon.setImageResource(R.drawable.tit_day_foc);
                    tabTotalIcon.setImageResource(R.drawable.tit_total_nor);
                    tabPreDayIcon.setImageResource(R.drawable.tit_preday_nor);
                    break;
                case 1:
                    tabDayIcon.setImageResource(R.drawable.tit_day_nor);
                    tabTotalIcon.setImageResource(R.drawable.tit_total_nor);
                    tabPreDayIcon.setImageResource(R.drawable.tit_preday_foc);
                    if (giftRank != 0)
                    {
                        myRankText.setText("你目前位列第" + giftRank + "名");
                    }
                    else
                    {
                        myRankText.setText("你尚未入围收入榜");
                    }

                    // The second guide appears the first time the gift page is reached; the flag
                    // is saved right away, so later visits hide it.
                    boolean readIncomeGuide2 = SharePreferenceUtil.getBoolean("hasReadIncomeGuide2", false);
                    if (!readIncomeGuide2)
                    {
                        incomeGuideLayout2.setVisibility(View.VISIBLE);
                        SharePreferenceUtil.saveBoolean("hasReadIncomeGuide2", true);
                    }
                    else
                    {
                        incomeGuideLayout2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    tabDayIcon.setImageResource(R.drawable.tit_day_nor);
                    tabTotalIcon.setImageResource(R.drawable.tit_total_foc);
                    tabPreDayIcon.setImageResource(R.drawable.tit_preday_nor);
                    if (totalRank != 0)
                    {
                        myRankText.setText("你目前位列第" + totalRank + "名");
                    }
                    else
                    {
                        myRankText.setText("你尚未入围收入榜");
                    }
                    break;
            }
        }
    }

    /**
     * Updates the tab icons at once, then asks the pager for the page; the pager's listener
     * handles the cursor and the rank text.
     */
    final class TabClickListener implements View.OnClickListener
    {
        private int tabIndex = 0;

        public TabClickListener(int pIndex)
        {
            tabIndex = pIndex;
        }

        @Override
        public void onClick(View v)
        {
            switch (tabIndex)
            {
                case 0:
                    tabDayIcon.setImageResource(R.drawable.tit_day_foc);
                    tabTotalIcon.setImageResource(R.drawable.tit_total_nor);
                    tabPreDayIcon.setImageResource(R.drawable.tit_preday_nor);
                    break;
                case 1:
                    tabDayIcon.setImageResource(R.drawable.tit_day_nor);
                    tabTotalIcon.setImageResource(R.drawable.tit_total_nor);
                    tabPreDayIcon.setImageResource(R.drawable.tit_preday_foc);

                    boolean readIncomeGuide2 = SharePreferenceUtil.getBoolean("hasReadIncomeGuide2", false);
                    if (!readIncomeGuide2)
                    {
                        incomeGuideLayout2.setVisibility(View.VISIBLE);
                        SharePreferenceUtil.saveBoolean("hasReadIncomeGuide2", true);
                    }
                    else
                    {
                        incomeGuideLayout2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    tabDayIcon.setImageResource(R.drawable.tit_day_nor);
                    tabTotalIcon.setImageResource(R.drawable.tit_total_foc);
                    tabPreDayIcon.setImageResource(R.drawable.tit_preday_nor);
                    break;
            }
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Serves the list built in InitViewPager; the state adapter may destroy pages beyond the
     * offscreen limit and save their state.
     */
    final class RankPagerAdapter extends FragmentStatePagerAdapter
    {

        private List<Fragment> fragmentList;

        public RankPagerAdapter(FragmentManager pFm, List<Fragment> pFragmentList)
        {
            super(pFm);
            fragmentList = pFragmentList;
        }

        @Override
        public Fragment getItem(int pPosition)
        {
            // With an empty list getCount returns 0, so the null branch is not reached by the
            // pager.
            return (fragmentList == null || fragmentList.size() == 0) ? null : fragmentList.get(pPosition);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // No titles: the tabs are separate views outside the pager.
            return null;
        }

        @Override
        public int getCount()
        {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    public void loadResponse(InComeRankResponse pInComeRankResponse)
    {
        // A null response leaves every stored rank and page unchanged.
        if (pInComeRankResponse == null)
        {
            return;
        }
        // Reset before scanning so a rank from an earlier response cannot survive when the user
        // has dropped out of a list.
        dayRank = 0;
        totalRank = 0;
        giftRank = 0;
        dayFragment.setData(pInComeRankResponse.getDailyRedpacketRanking());
        allFragment.setData(pInComeRankResponse.getTotalRanking());
        giftFragment.setData(pInComeRankResponse.getDailyGiftRanking());
        // An empty daily list leaves dayTopUserId unchanged, and the rank text is not touched.
        if (pInComeRankResponse.getDailyRedpacketRanking().size() > 0)
        {
            // The id is turned into a string with + "" so it can be compared to the logged-in
            // user's string id.
            dayTopUserId = pInComeRankResponse.getDailyRedpacketRanking().get(0).getUserId() + "";
            currentUserId = dayTopUserId;
            List<InComeRankResponse.DailyRedpacketRanking> dailyRedpacketRankings = pInComeRankResponse.getDailyRedpacketRanking();
            // Position is index + 1; with the user's id at index 2 dayRank becomes 3. If the id
            // occurs twice, the later match wins.
            for (int i = 0; i < dailyRedpacketRankings.size(); i++)
            {
                InComeRankResponse.DailyRedpacketRanking dailyRedpacketRanking = dailyRedpacketRankings.get(i);
                String userId = dailyRedpacketRanking.getUserId() + "";
                String myUserId = MyApplication.getInstance().getUser_2().getUserId();
                if (userId.equals(myUserId))
                {
                    dayRank = i + 1;
                }
            }

            // Only the daily rank is written to the text here, matching the default page 0; the
            // other ranks are shown when their page is selected.
            if (dayRank != 0)
            {
                myRankText.setText("你目前位列第" + dayRank + "名");
            }
            else
            {
                myRankText.setText("你尚未入围收入榜");
            }
        }

        // Only the user's position is taken from the total list; no top id is kept for it.
        if (pInComeRankResponse.getTotalRanking().size() > 0)
        {
            List<InComeRankResponse.TotalRankingBean> totalRankingBeans = pInComeRankResponse.getTotalRanking();
            for (int i = 0; i < totalRankingBeans.size(); i++)
            {
                InComeRankResponse.TotalRankingBean totalRanking = totalRankingBeans.get(i);
                String userId = totalRanking.getUserId() + "";
                String myUserId = MyApplication.getInstance().getUser_2().getUserId();
                if (userId.equals(myUserId))
                {
                    totalRank = i + 1;
                }
            }
        }

        if (pInComeRankResponse.getDailyGiftRanking().size() > 0)
        {
            // Saved for the second guide's click target.
            giftTopUserId = pInComeRankResponse.getDailyGiftRanking().get(0).getUserId() + "";
            List<InComeRankResponse.DailyRankingBean> dailyRankingBeans = pInComeRankResponse.getDailyGiftRanking();
            for (int i = 0; i < dailyRankingBeans.size(); i++)
            {
                InComeRankResponse.DailyRankingBean dailygiftRanking = dailyRankingBeans.get(i);
                String userId = dailygiftRanking.getUserId() + "";
                String myUserId = MyApplication.getInstance().getUser_2().getUserId();
                if (userId.equals(myUserId))
                {
                    giftRank = i + 1;

                }
            }
        }
    }

    public static void setTitle(String pTitle, int pCount)
    {
        titleText.setText(pTitle + "(" + pCount + ")");
    }

    /**
     * Runs on the UIUtils handler whenever the draft content changes, reloads the current draft
     * and lets SendTopicHelper update the add button for it.
     */
    ContentObserver draftObserver = new ContentObserver(UIUtils.getHandler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
            Draft draft = DraftContacts.find(UIUtils.getContext());
            SendTopicHelper.onDrafLoaded(RankFragment.this.addButton, draft);
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        // The first guide is shown on the first resume only; the flag is saved as it appears, so
        // every later resume hides it.
        boolean readIncomeGuide = SharePreferenceUtil.getBoolean("hasReadIncomeGuide", false);
        if (readIncomeGuide)
        {
            incomeGuideLayout1.setVisibility(View.GONE);
        }
        else
        {
            incomeGuideLayout1.setVisibility(View.VISIBLE);
            SharePreferenceUtil.saveBoolean("hasReadIncomeGuide", true);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        SendTopicHelper.regitst(false, draftObserver);
        // Stops the scroll task and clears the field, so a later loadGiftRedResponse starts a
        // fresh timer.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View pV)
    {

    }

    private SayHiHolder sayHiHolder;

    /**
     * When saying hi is allowed, the holder is created once and reused; if sayHiNew returns false
     * the method stops there and no chat opens.
     */
    public void canSayHi(IsCanSayHiResponse pResponse, String pMateId, String pUserName)
    {
        if (pResponse.isIsCanSayHi())
        {
            if (sayHiHolder == null)
            {
                sayHiHolder = new SayHiHolder((BaseActivity) getActivity(), false);
            }

            if (!sayHiHolder.sayHiNew(pMateId, 0, this))
            {
                return;
            }

            // After a successful sayHiNew the holder's views are closed before the chat opens.
            sayHiHolder.closeAll();
        }
        // Reached after a successful say-hi and also when saying hi is not allowed, so the chat
        // opens either way.
        IntentUtils.toChat(getActivity(), pMateId, null, pUserName, null);
    }

    @Override
    public void onSayHiEndSuccess()
    {

    }

    @Override
    public void onSayHiEndFailure()
    {

    }

    /**
     * Sending a red packet to all the user's fans is paid: it leads to the pay page.
     */
    public void showRedPacketDialog(View pView)
    {
        IntentUtils.startPayH5Activity(getActivity(), RED_PACKET_PAY_TYPE, null, null);
    }

    /** The pay page's KEY_TYPE of a red packet. */
    static final int RED_PACKET_PAY_TYPE = 4;

    /**
     * Position 1 is the gift page normally, but the total page for category type 1.
     */
    public void setContentAll()
    {
        viewPager.setCurrentItem(1);
    }
}
