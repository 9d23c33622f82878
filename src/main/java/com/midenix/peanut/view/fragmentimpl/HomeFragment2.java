/*
 * Hosts the home screen: a pager of child fragments from FragmentFactory, tab labels recolored to
 * match the selected page, a popularity button whose icon follows a server value, and red dots
 * driven by EventBus and PairUtils. Whether the pair feature is shown sets the page count to three
 * or two and changes which label page 1 highlights. onViewCreated wires all of this and registers
 * with EventBus and, in pair mode, with PairUtils; onDestroy undoes those registrations and clears
 * the factory's fragments. Popularity is fetched when the view is created, on every hidden-state
 * change and through getViewMyPopularity, and the popularity page's activity result also updates
 * it.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.databinding.FHome2Binding;
import com.midenix.peanut.event.FansAttendNumEvent;
import com.midenix.peanut.model.response.GetMyPopularityResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.pair.utils.PairUtils;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.FragmentFactory;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.HomeFragment2View;
import com.midenix.peanut.view.activityimpl.CurrentPopularActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.widget.CtrlViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This fragment is passed to FragmentFactory.createFragment as the HomeFragment2View, which
 * exposes the pager, the scroll hooks and the popularity reload. As a PairUtils.Callback it
 * receives pair updates that toggle the pair red dot.
 */
public class HomeFragment2 extends BaseFragment implements PairUtils.Callback,HomeFragment2View {

    /**
     * Null until onCreateView runs; the network callback in loadPopularity checks it before
     * touching views.
     */
    public FHome2Binding binding;
    /**
     * Kept from onAttach so onStartStick can reach HomeActivity directly.
     */
    private Activity attachedActivity;
    private int scrollThreshold = 5; //用户滚动超过5个像素触发隐藏和显示人气按钮
    /**
     * Records whether the popularity button is faded in, so each hide or show animation starts
     * only once per direction change.
     */
    private boolean buttonShown = true;
    /**
     * onScrollChange animates only when both this flag and scrollEffectsEnabled are true.
     */
    private boolean animateOnScroll = false;
    int retryCount;

    int[] tabOffsets;
    public interface TabChangeListener{
        public void onTabChange(int index);
    }
    public TabChangeListener tabChangeListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for later casts to HomeActivity in onStartStick.
        this.attachedActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BaseFragment's inflate returns the data binding, which is kept so every later callback
        // can reach the layout's views.
        binding = (FHome2Binding) inflate(R.layout.f_home2);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Pair mode registers for pair updates, which drive the pair red dot in onCallback;
        // otherwise the pair area is hidden.
        if (ToolsUtil.isShowPair()){
            tabOffsets = new int[]{0, UIUtils.dip2px(52),UIUtils.dip2px(137)};
            // Matched by PairUtils.unRegistCallback in onDestroy.
            PairUtils.registCallback(this);
        }else {
            tabOffsets = new int[]{0, UIUtils.dip2px(76)};
            binding.rlPair.setVisibility(View.GONE);
        }
        // Fetched at view creation so the button icon reflects the server value before any tab is
        // used.
        loadPopularity();

        // Only a user whose sex code is 1 keeps the popularity button visible.
        if (MyApplication.getInstance().getUserView().getSex()!=1) {
            binding.btnPopular.setVisibility(View.GONE);
        }
        binding.btnPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4425 is the one onActivityResult matches to read back the
                // popularity.
                startActivityForResult(new Intent(getActivity(), CurrentPopularActivity.class),
                        4425);
            }
        });
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        binding.viewpager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        // With at most three pages, a limit of 3 keeps every created page alive, so switching tabs
        // does not rebuild them.
        binding.viewpager.setOffscreenPageLimit(3);

        // The first label follows the viewer: male viewers see "她", others "他", the same first
        // title HomePagerAdapter uses.
        if (ToolsUtil.isMan()){
            binding.tvPaituo.setText("她");
        }else {
            binding.tvPaituo.setText("他");
        }

        // Each listener's index is the pager position it moves to.
        binding.tvPaituo.setOnClickListener(new TabClickListener(0));
        binding.tvCity.setOnClickListener(new TabClickListener(1));
        binding.tvTopic1.setOnClickListener(new TabClickListener(2));

        // Starts the tab cursor 5dp from the left edge.
        ViewCompat.setTranslationX(binding.cursor,UIUtils.dip2px(5));
        binding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // The selected label gets color C1 and the others C3. In pair mode page 1 belongs
                // to tvCity; with only two pages, page 1 is the last page, so tvTopic1 is
                // highlighted instead.
                switch (position){
                    case 0:
                        binding.tvPaituo.setTextColor(UIUtils.getColor(R.color.C1));
                        binding.tvCity.setTextColor(UIUtils.getColor(R.color.C3));
                        binding.tvTopic1.setTextColor(UIUtils.getColor(R.color.C3));
                        break;
                    case 1:
                        if (ToolsUtil.isShowPair()){
                            binding.tvPaituo.setTextColor(UIUtils.getColor(R.color.C3));
                            binding.tvCity.setTextColor(UIUtils.getColor(R.color.C1));
                            binding.tvTopic1.setTextColor(UIUtils.getColor(R.color.C3));
                        }else {
                            binding.tvPaituo.setTextColor(UIUtils.getColor(R.color.C3));
                            binding.tvCity.setTextColor(UIUtils.getColor(R.color.C3));
                            binding.tvTopic1.setTextColor(UIUtils.getColor(R.color.C1));
                        }
                        break;
                    case 2:
                        binding.tvPaituo.setTextColor(UIUtils.getColor(R.color.C3));
                        binding.tvCity.setTextColor(UIUtils.getColor(R.color.C3));
                        binding.tvTopic1.setTextColor(UIUtils.getColor(R.color.C1));
                        break;
                    default:
                        break;
                }
            }
        });

        // Needed for the isShowRedDot subscriber; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Only dev builds show the API selection popup; other builds hide the control.
        if (ToolsUtil.isDev()) {
            binding.replaceDev.setOnClickListener((v) -> DialogUtils.getAPISelectPopub().showAsDropDown(v));
        } else {
            binding.replaceDev.setVisibility(View.GONE);
        }
    }



    /**
     * Asks the server for the user's popularity, sets the button icon from it, and compares it
     * with the value SharePreferenceUtil returns as the last stored one. For example, last 30 and
     * current 45 flags an upgrade on HomeActivity; last 0 never flags, whatever the current value.
     */
    private void loadPopularity() {
        NetworkDataApi.getMyPopularity(0, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String servletName, Object dataObject) {
                if (dataObject != null && dataObject instanceof GetMyPopularityResponse) {
                    GetMyPopularityResponse getMyPopularityResponse = (GetMyPopularityResponse) dataObject;
                    // When the content or the button is missing the response falls through to
                    // DefaultCallBack's own handling.
                    if (getMyPopularityResponse.getContent() != null && binding != null && binding.btnPopular != null) {
                        updatePopularityIcon(getMyPopularityResponse.getContent().getPoplarity());//设置好当前的人气值
                        int currentPopularity = getMyPopularityResponse.getContent().getPoplarity();//获取人气值
                        int lastPopularity = SharePreferenceUtil.getLastStoredPopularity();//获取上一次的人气值
                        if (currentPopularity > lastPopularity && lastPopularity != 0 &&
                                getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).setPopularityUpgrade(true);
                        }
                        // Returns false once the response has been handled here.
                        return false;
                    }
                }
                return super.onSuccess(servletName, dataObject);
            }

            @Override
            public boolean onFailure(String servletName, HttpException e) {
                return super.onFailure(servletName, e);
            }
        });
    }

    /**
     * Maps popularity to one of five icons: 0–19, 20–39, 40–59, 60–99, and everything else. For
     * example 59 gives icon 3 and 100 gives icon 5.
     */
    private void updatePopularityIcon(int popularity) {
        if (popularity >= 0 && popularity < 20) {
            binding.btnPopular.setImageResource(R.drawable.mood_entrance1);
        } else if (popularity >= 20 && popularity < 40) {
            binding.btnPopular.setImageResource(R.drawable.mood_entrance2);
        } else if (popularity >= 40 && popularity < 60) {
            binding.btnPopular.setImageResource(R.drawable.mood_entrance3);
        } else if (popularity >= 60 && popularity < 100) {
            binding.btnPopular.setImageResource(R.drawable.mood_entrance4);
        } else {
            binding.btnPopular.setImageResource(R.drawable.mood_entrance5);
        }
    }

    /**
     * Off by default; while false, onScrollChange ignores every scroll.
     */
    Boolean scrollEffectsEnabled = false;

    @Override
    public void onScrollChange(int dy) {
        if (scrollEffectsEnabled) {
            LogUtil.i("onScrollChange", "dy = " + dy);
            if (animateOnScroll && buttonShown && dy > 0) {//向上滚动
                if (dy > scrollThreshold) {
                    buttonShown = false;
                    //隐藏动画
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(200);
                    // fillAfter keeps the final alpha after the 200 ms fade; the animation does
                    // not change the view's hit area, so clickability is toggled separately to
                    // stop taps on the faded-out button.
                    alphaAnimation.setFillAfter(true);
                    binding.btnPopular.setClickable(false);
                    binding.btnPopular.startAnimation(alphaAnimation);
                }
            }
            if (animateOnScroll && !buttonShown && dy < 0) {//向下滚动
                if (Math.abs(dy) > scrollThreshold) {
                    buttonShown = true;
                    AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f);
                    showAnimation.setDuration(200);
                    showAnimation.setFillAfter(true);
                    binding.btnPopular.setClickable(true);
                    binding.btnPopular.startAnimation(showAnimation);
                }
            }
        }
    }

    @Override
    public void onStartStick(int position) {
        if (position==1){
            if (attachedActivity instanceof HomeActivity) {
                ((HomeActivity) attachedActivity).setSelect(6);
            }
           binding.viewpager.setCurrentItem(0);
        }
    }

    @Override
    public void getViewMyPopularity() {
        loadPopularity();
    }

    @Override
    public CtrlViewPager getViewPager(){
        return binding.viewpager;
    }

    /**
     * Supplies the home pages; the titles array decides how many pages exist.
     */
    final class HomePagerAdapter extends FragmentPagerAdapter {
        String[] titles;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
            // Three titles when the pair page is shown, two otherwise, with the first title chosen
            // by the viewer's sex.
            if (ToolsUtil.isMan()) {
                if (ToolsUtil.isShowPair()){
                    titles = new String[]{"她","速配","谁关注了我"};
                }else {
                    titles = new String[]{"她","谁关注了我"};
                }
            } else {
                if (ToolsUtil.isShowPair()){
                    titles = new String[]{"他","速配","谁关注了我"};
                }else {
                    titles = new String[]{"他","谁关注了我"};
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentFactory builds each page and is handed this fragment, which getFragment and
            // clearFragment later work against.
            return FragmentFactory.createFragment(position, HomeFragment2.this);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
    int selectedTab = 0;
    /**
     * Colors the labels with the same scheme as onPageSelected, then moves the pager to this
     * listener's index.
     */
    final class TabClickListener implements View.OnClickListener {

        private int tabIndex = 0;

        public TabClickListener(int index){
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            switch (tabIndex){
                case 0:
                    binding.tvPaituo.setTextColor(UIUtils.getColor(R.color.C1));
                    binding.tvCity.setTextColor(UIUtils.getColor(R.color.C3));
                    binding.tvTopic1.setTextColor(UIUtils.getColor(R.color.C3));
                    break;
                case 1:
                    if (ToolsUtil.isShowPair()){
                        binding.tvPaituo.setTextColor(UIUtils.getColor(R.color.C3));
                        binding.tvCity.setTextColor(UIUtils.getColor(R.color.C1));
                        binding.tvTopic1.setTextColor(UIUtils.getColor(R.color.C3));
                    }else {
                        binding.tvPaituo.setTextColor(UIUtils.getColor(R.color.C3));
                        binding.tvCity.setTextColor(UIUtils.getColor(R.color.C3));
                        binding.tvTopic1.setTextColor(UIUtils.getColor(R.color.C1));
                    }
                    break;
                case 2:
                    binding.tvPaituo.setTextColor(UIUtils.getColor(R.color.C3));
                    binding.tvCity.setTextColor(UIUtils.getColor(R.color.C3));
                    binding.tvTopic1.setTextColor(UIUtils.getColor(R.color.C1));
                    break;
            }
            binding.viewpager.setCurrentItem(tabIndex);

        }
    }

    public void setTabChangeListener(TabChangeListener listener){
        this.tabChangeListener = listener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4425: popularity page request, 4437: its result with the current popularity
        if (requestCode == 4425 && resultCode == 4437 && data != null) {
            // A missing extra reads as 0, which selects the lowest popularity icon.
            int popular = data.getIntExtra("CURRENT_POPULAR", 0);
            updatePopularityIcon(popular);//更新人气值icon
        }
    }

    /**
     * Forwards only when the factory's page 0 is a HomeCityWideFragment; otherwise nothing
     * happens.
     */
    public void enterFirstUserSpace(){
        BaseFragment fragment = FragmentFactory.getFragment(0);
        if (fragment instanceof HomeCityWideFragment) {
            ((HomeCityWideFragment) fragment).enterFirstUserSpace();
        }
    }

    @Subscribe
    public void isShowRedDot(final FansAttendNumEvent event) {
        LogUtil.i("isShowRedDot2", "" + event.isShow);
        binding.fansNewPromt.setVisibility(event.isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCallback(BaseResponse baseResponse) {
        // While PairUtils.isShowCard is true the pair dot is left as it is; otherwise it follows
        // PairUtils.isShouldShowDot.
        if (!PairUtils.isShowCard) {
            if (PairUtils.isShouldShowDot()) {
                binding.pairRedDot.setVisibility(View.VISIBLE);
            } else {
                binding.pairRedDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the factory's pages and drops both registrations made in onViewCreated.
        super.onDestroy();
        FragmentFactory.clearFragment();
        EventBus.getDefault().unregister(this);
        PairUtils.unRegistCallback(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Popularity is reloaded on every change, whether the fragment is being hidden or shown.
        loadPopularity();
        super.onHiddenChanged(hidden);
        LogUtil.e("homeFragment  hide", String.valueOf(hidden));
        // The hidden state is forwarded to pages 0 and 1 only. Any exception is caught and
        // ignored; if page 0 throws, page 1 is not reached.
        try {
            FragmentFactory.getFragment(0).onHiddenChanged(hidden);
            FragmentFactory.getFragment(1).onHiddenChanged(hidden);
        } catch (Exception e) {
        }
    }
}
