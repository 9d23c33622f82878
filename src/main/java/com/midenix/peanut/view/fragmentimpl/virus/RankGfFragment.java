/*
 * Shows four ranking pages in a ViewPager with a row of tab headers, a sliding cursor image and a
 * bottom summary area. A tab click switches the tab icons and moves the pager, and each page
 * change slides the cursor and refills the summary from the rank position fields and the group
 * values stored by loadActive and loadCharm. The presenter requests both of those values when the
 * view is created, and they are only displayed at the next page change. A ContentObserver
 * registered in onCreateView and unregistered in onDestroyView updates the add button whenever the
 * draft changes. canSayHi decides whether to run a say-hi step through SayHiHolder before opening
 * the chat.
 */
package com.midenix.peanut.view.fragmentimpl.virus;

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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.midenix.peanut.model.response.GfActiveResponse;
import com.midenix.peanut.model.response.GfCharmResponse;
import com.midenix.peanut.model.response.IsCanSayHiResponse;
import com.midenix.peanut.presenter.MyGfRankPresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SendTopicHelper;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.fragmentimpl.RankCharmFragment;
import com.midenix.peanut.view.fragmentimpl.RankGfActiveFragment;
import com.midenix.peanut.view.fragmentimpl.RankGfCountFragment;
import com.midenix.peanut.view.fragmentimpl.RankGfGoldFragment;
import com.midenix.peanut.view.holder.SayHiHolder;

import java.util.ArrayList;
import java.util.List;

public class RankGfFragment extends BaseFragment implements OnClickListener, SayHiHolder.SayHiInterface {
    private ViewPager viewPager;
    private ImageView cursorImage;
    static TextView titleText;
    private RelativeLayout tab1;
    private RelativeLayout tab3;
    private List<Fragment> fragments;
    private RelativeLayout tab4;
    private ImageView tab3Img;
    private RelativeLayout tab2;
    private ImageView tab2Img;
    private ImageView tab4Img;
    private int tabSlideWidth;
    ImageView addButton;
    private int cursorOffset = 0;
    /**
     * Index of the page selected last; onPageSelected uses it as the start position of the cursor
     * animation before overwriting it.
     */
    private int currentTab = 0;
    private RankCharmFragment charmFragment;
    private RankGfActiveFragment activeFragment;
    private RankGfCountFragment countFragment;
    private RankGfGoldFragment goldFragment;
    private Handler handler = new Handler();
    private ListView rankListView;
    int sex;
    private ImageView tab1Img;
    public TextView myRankText;
    private TextView myRankRightText;
    private TextView myRankCountText;
    private RelativeLayout getMoneyLayout;
    public TextView getMoneyText;
    public TextView getMoney;
    private MyGfRankPresenter presenter;
    List<String> names = new ArrayList<>();
    /**
     * Rank positions for the four pages, read in onPageSelected; 0 selects the not-ranked message,
     * and any other value is shown as the position number.
     */
    public int countRankCount;
    public int activeRankCount;
    public int charmRankCount;
    public int goldRankCount;
    private int pendingTab = 0;
    private SayHiHolder sayHiHolder;
    UserView userView;
    /**
     * Built on the UIUtils handler, so onChange runs on that handler's thread; it reloads the
     * draft and lets SendTopicHelper update addButton.
     */
    ContentObserver draftObserver = new ContentObserver(UIUtils.getHandler()) {
        @Override
        public void onChange(boolean selfChange) {
            Draft draft1 = DraftContacts.find(UIUtils.getContext());
            SendTopicHelper.onDrafLoaded(addButton, draft1);
        }
    };
    /**
     * Pages come from the list given to the constructor, whose order fixes which fragment sits
     * behind each tab index.
     */
    final class RankPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public RankPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public Fragment getItem(int arg0) {
            if (this.fragments == null || this.fragments.size() == 0)
                return null;
            return this.fragments.get(arg0);
        }

        public int getCount() {
            // Reports 0 for a null list, so the pager never asks getItem for a page in that case.
            return this.fragments == null ? 0 : this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles; the tab headers are separate views in this fragment's layout.
            return null;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_rank_gf, null);
        context = getActivity();
        // The application must already hold a user view, or the getSex call fails.
        userView = MyApplication.getInstance().getUserView();
        sex = userView.getSex();
        myRankText = (TextView) layout.findViewById(R.id.my_rank);
        myRankCountText = (TextView) layout.findViewById(R.id.my_rank_count);
        myRankRightText = (TextView) layout.findViewById(R.id.my_rank_right);
        getMoneyText = (TextView) layout.findViewById(R.id.get_money_count);
        getMoney = (TextView)layout.findViewById(R.id.get_money);
        getMoneyLayout = (RelativeLayout) layout.findViewById(R.id.get_money_layout);
        // Even an empty listener makes the layout clickable, so taps on it are consumed here and
        // do not reach views behind it.
        getMoneyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        colorSelected = getResources().getColor(R.color.C1);
        colorNormal = getResources().getColor(R.color.C3);

        addButton = (ImageView) layout.findViewById(R.id.add);
        addButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                UmsAgentManager.homePublish();
                // The publish button only records the click and shows a toast.
                UIUtils.showToast("该功能暂未开放");
            }
        });
        // Registration with true is paired with the call passing false in onDestroyView, so the
        // observer does not outlive the view.
        SendTopicHelper.regitst(true, draftObserver);
        cursorImage = (ImageView) layout.findViewById(R.id.cursor);

        // For example, a screen 1080 pixels wide gives 1080 / 3 - 64 = 296.
        tabSlideWidth = screenWidth / 3 - 64;

        // 获取分辨率宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // 14 dp converted to pixels for the current screen density.
        cursorOffset = UIUtils.dip2px(14);

        // An identity translation puts the cursor image at its unshifted starting position.
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursorImage.setImageMatrix(matrix);

        tab1 = (RelativeLayout) layout.findViewById(R.id.tab_1);
        tab2 = (RelativeLayout) layout.findViewById(R.id.tab_2);
        tab3 = (RelativeLayout) layout.findViewById(R.id.tab_3);
        tab4 = (RelativeLayout) layout.findViewById(R.id.tab_4);
        tab1Img = (ImageView) layout.findViewById(R.id.tab_1_img);
        tab2Img = (ImageView) layout.findViewById(R.id.tab_2_img);
        tab3Img = (ImageView) layout.findViewById(R.id.tab_3_img);
        tab4Img = (ImageView) layout.findViewById(R.id.tab_4_img);
        // The indices match the order of the fragments added below: tab 1 is the count page (0),
        // tab 2 active (1), tab 3 charm (2) and tab 4 gold (3).
        tab1.setOnClickListener(new TabClickListener(0));
        tab3.setOnClickListener(new TabClickListener(2));
        tab2.setOnClickListener(new TabClickListener(1));
        tab4.setOnClickListener(new TabClickListener(3));
        viewPager = (ViewPager) layout.findViewById(R.id.vPager);
        // With four pages, a limit of 3 keeps every page created on either side of the current
        // one, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<Fragment>();
        countFragment = new RankGfCountFragment();
        activeFragment = new RankGfActiveFragment();
        charmFragment = new RankCharmFragment();
        goldFragment = new RankGfGoldFragment();

        fragments.add(countFragment);
        fragments.add(activeFragment);
        fragments.add(charmFragment);
        fragments.add(goldFragment);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new RankPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so the summary views keep their layout values until
        // the first page change.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        layout.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rankListView = (ListView) layout.findViewById(R.id.listView1);
        presenter = new MyGfRankPresenter(this);
        // Results arrive through loadActive and loadCharm, which only store the values; they
        // appear when page 1 or 2 is next selected.
        presenter.getActive();
        presenter.getCharm();
        return layout;
    }

    public static void setTitle(String s, int count) {
        // Formats the title as the text followed by the count in parentheses; for example, "A"
        // with 5 gives "A(5)". The view is static, so every instance shares it.
        titleText.setText(s + "(" + count + ")");
    }

    public void onResume() {
        super.onResume();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Cursor step per tab index, in pixels; moving from tab 0 to tab 2 animates x from 0 to 2
         * × slideDistance.
         */
        int slideDistance = UIUtils.dip2px(100);


        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSelected(int pageIndex) {

            // Built before currentTab is updated, because the start x must use the previous tab.
            Animation animation = new TranslateAnimation(slideDistance * currentTab, slideDistance * pageIndex, 0, 0);
            currentTab = pageIndex;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursorImage.startAnimation(animation);
            // The default branch covers page 0 and any index not listed.
            switch (currentTab) {
                default:
                    tab1Img.setImageResource(R.drawable.tit_fir_foc);
                    tab3Img.setImageResource(R.drawable.tit_charm_nor);
                    tab2Img.setImageResource(R.drawable.tit_act_nor);
                    tab4Img.setImageResource(R.drawable.tit_wealth_nor);
                    // A rank of 0 hides the number view and shows the not-ranked text; otherwise
                    // the position is shown as a number, e.g. 7 as "7".
                    if (countRankCount == 0) {
                        getMoney.setText("你尚未入围榜单");
                        getMoneyText.setVisibility(View.GONE);
                    }else {
                        getMoney.setText("你当前位列第");
                        getMoneyText.setVisibility(View.VISIBLE);
                        getMoneyText.setText(countRankCount + "");
                    }
                    myRankText.setVisibility(View.GONE);
                    myRankCountText.setVisibility(View.GONE);
                    myRankRightText.setVisibility(View.GONE);
                    break;
                case 1:
                    tab1Img.setImageResource(R.drawable.tit_fir_nor);
                    tab2Img.setImageResource(R.drawable.tit_act_foc);
                    tab3Img.setImageResource(R.drawable.tit_charm_nor);
                    tab4Img.setImageResource(R.drawable.tit_wealth_nor);
                    if (activeRankCount == 0) {
                        getMoney.setText("你尚未入围榜单");
                        getMoneyText.setVisibility(View.GONE);
                    }else {
                        getMoney.setText("你当前位列第");
                        getMoneyText.setVisibility(View.VISIBLE);
                        getMoneyText.setText(activeRankCount + "");
                    }
                    myRankText.setText("你的闺蜜团活跃度");
                    myRankText.setVisibility(View.VISIBLE);
                    myRankCountText.setVisibility(View.VISIBLE);
                    // For example, myActiveCount 5 and myOnlineCount 12 show "5" followed by "/12"
                    // and the online suffix.
                    myRankCountText.setText(myActiveCount + "");
                    myRankRightText.setVisibility(View.VISIBLE);
                    myRankRightText.setText("/" + myOnlineCount + "在线");
                    break;
                case 2:
                    tab1Img.setImageResource(R.drawable.tit_fir_nor);
                    tab3Img.setImageResource(R.drawable.tit_charm_foc);
                    tab2Img.setImageResource(R.drawable.tit_act_nor);
                    tab4Img.setImageResource(R.drawable.tit_wealth_nor);
                    if (charmRankCount == 0) {
                        getMoney.setText("你尚未入围榜单");
                        getMoneyText.setVisibility(View.GONE);
                    }else {
                        getMoney.setText("你当前位列第");
                        getMoneyText.setVisibility(View.VISIBLE);
                        getMoneyText.setText(charmRankCount + "");
                    }
                    myRankText.setVisibility(View.VISIBLE);
                    myRankText.setText("你的闺蜜团魅力值");
                    myRankCountText.setVisibility(View.VISIBLE);
                    myRankCountText.setText(myCharmValue + "");
                    myRankRightText.setVisibility(View.GONE);
                    break;
                case 3:
                    tab1Img.setImageResource(R.drawable.tit_fir_nor);
                    tab3Img.setImageResource(R.drawable.tit_charm_nor);
                    tab2Img.setImageResource(R.drawable.tit_act_nor);
                    tab4Img.setImageResource(R.drawable.tit_wealth_foc);
                    if (goldRankCount == 0) {
                        getMoney.setText("你尚未入围榜单");
                        getMoneyText.setVisibility(View.GONE);
                    }else {
                        getMoney.setText("你当前位列第");
                        getMoneyText.setVisibility(View.VISIBLE);
                        getMoneyText.setText(goldRankCount + "");
                    }
                    myRankText.setVisibility(View.GONE);
                    myRankCountText.setVisibility(View.GONE);
                    myRankRightText.setVisibility(View.GONE);
                    break;
            }
        }


    }

    /**
     * Unregisters the draft observer that onCreateView registered.
     */
    public void onDestroyView() {
        super.onDestroyView();
        SendTopicHelper.regitst(false, draftObserver);
    }

    /**
     * Sets the tab icons immediately, then moves the pager. A change of page also runs
     * onPageSelected, which repeats the icon update and animates the cursor. Tapping the current
     * tab triggers no page selection, so only the icons are set.
     */
    final class TabClickListener implements OnClickListener {

        private int tabIndex = 0;

        public TabClickListener(int i) {
            tabIndex = i;
        }

        public void onClick(View v) {
            switch (tabIndex) {
                case 0:
                    tab1Img.setImageResource(R.drawable.tit_fir_foc);
                    tab3Img.setImageResource(R.drawable.tit_charm_nor);
                    tab2Img.setImageResource(R.drawable.tit_act_nor);
                    tab4Img.setImageResource(R.drawable.tit_wealth_nor);
                    break;
                case 1:
                    tab1Img.setImageResource(R.drawable.tit_fir_nor);
                    tab2Img.setImageResource(R.drawable.tit_act_foc);
                    tab3Img.setImageResource(R.drawable.tit_charm_nor);
                    tab4Img.setImageResource(R.drawable.tit_wealth_nor);
                    break;
                case 2:
                    tab1Img.setImageResource(R.drawable.tit_fir_nor);
                    tab3Img.setImageResource(R.drawable.tit_charm_foc);
                    tab2Img.setImageResource(R.drawable.tit_act_nor);
                    tab4Img.setImageResource(R.drawable.tit_wealth_nor);
                    break;
                case 3:
                    tab1Img.setImageResource(R.drawable.tit_fir_nor);
                    tab3Img.setImageResource(R.drawable.tit_charm_nor);
                    tab2Img.setImageResource(R.drawable.tit_act_nor);
                    tab4Img.setImageResource(R.drawable.tit_wealth_foc);
                    break;
            }
            viewPager.setCurrentItem(tabIndex);
        }
    }

    public void canSayHi(IsCanSayHiResponse mIsCanSayHi, String manId, String name) {
        if(mIsCanSayHi.isIsCanSayHi()) {
            if(sayHiHolder == null){
                // Created once and reused for later calls.
                sayHiHolder = new SayHiHolder((BaseActivity) getActivity(), false);
            }
            // When sayHiNew returns false the method stops without opening the chat; chat opens
            // after a true result (once the holder is closed) or directly when saying hi is not
            // allowed.
            if(!sayHiHolder.sayHiNew(manId, 0, this)){
                return;
            }else{
                sayHiHolder.closeAll();
            }
        }
        IntentUtils.toChat(getActivity(), manId, null,name,null);
    }

    @Override
    public void onSayHiEndSuccess() {

    }

    @Override
    public void onSayHiEndFailure() {

    }

    /**
     * Stores values only when the status is 1; any other status leaves the previous values, which
     * start at 0.
     */
    public void loadActive(GfActiveResponse response) {
        if (response.getStatus() == 1) {
            myActiveCount = response.getMyActiveCount();
            myOnlineCount = response.getMyCount();

        }

    }

    public void loadCharm(GfCharmResponse response) {
        if (response.getStatus() == 1) {
            myCharmValue = response.getMyCharmValue();

        }
    }

    /**
     * Written by loadActive and loadCharm and read only inside onPageSelected for pages 1 and 2.
     */
    private int myActiveCount;
    private int myOnlineCount;
    private int myCharmValue;
    private int screenWidth;
    private int colorSelected;
    private int colorNormal;
    Context context;

    public void setContentAll() {
        // Moves to the active page; onPageSelected runs only if that page was not already current.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {

    }
}
