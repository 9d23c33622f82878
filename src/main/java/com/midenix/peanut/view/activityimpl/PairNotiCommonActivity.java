/*
 * Shows the pairing notification passed as the "noti" extra inside one container,
 * pair_stage1_frame, and swaps fragments as the flow advances. The screen starts on a
 * result-review fragment and sets its title from the notification's step. When that fragment
 * reports onActionEnd, isChecked and step choose a success, completion or failure fragment.
 * onStage1ResultConfirm moves to the end fragment with the other user's icon and vip value. Every
 * swap goes through showFragment and updates currentFragment, which handleBack uses to decide who
 * handles back.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.fragmentimpl.PairNotiStage1FairFragment;
import com.midenix.peanut.view.fragmentimpl.PairNotiStage1SuccessFragment;
import com.midenix.peanut.view.fragmentimpl.PairNotiStage1ViewResultFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage1EndFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage4CompleteFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage4NewCompleteFragment;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 同时是第一阶段用户选择和能时结果显示的page
 */
public class PairNotiCommonActivity extends BaseActivity implements View.OnClickListener,
        PairNotiStage1SuccessFragment.PairNotiStage1SuccessListener,
        PairNotiStage1ViewResultFragment.PairNotiStage1ViewResultFragmentListener, PairStage1EndFragment.PairStage1EndListener,
        PairStage4CompleteFragment.PairStage4CompleteListener, PairStage4NewCompleteFragment.PairStage4CompleteListener{
    /**
     * Holds the most recently shown fragment. After recreation it is taken from the container
     * instead.
     */
    private BaseFragment currentFragment;
    private UserNotifyPairView pairNotiPair;
    NavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_noti_tage1);

        // The value may be null. It is passed unchanged to every fragment under the "noti" key.
        pairNotiPair = getIntent().getParcelableExtra("noti");

        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setmCenterTitle(getString(R.string.pair_tage_one));
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);

        // On recreation the FragmentManager has already restored the container's fragment. Reusing
        // it avoids stacking a second review fragment on top.
        if (savedInstanceState != null) {
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.pair_stage1_frame);
        }
        if (currentFragment == null) {
            currentFragment = new PairNotiStage1ViewResultFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("noti", pairNotiPair);
            currentFragment.setArguments(bundle);
            showFragment(currentFragment, "review");
        }


        if (pairNotiPair != null) {


            // Steps 1 to 4 each get their own title. Any other step keeps the pair_tage_one title
            // set above.
            int step = pairNotiPair.getStep();
            switch (step) {
                case 1:
                    navigationBar.setmCenterTitle("初选阶段");
                    break;
                case 2:
                    navigationBar.setmCenterTitle("决选阶段");
                    break;
                case 3:
                    navigationBar.setmCenterTitle("第三阶段");
                    break;
                case 4:
                    navigationBar.setmCenterTitle("第四阶段");
                    break;

            }

        }



    }

    /**
     * Does nothing if the container is missing. Each call adds a back-stack entry, so the initial
     * review fragment is entry 1. commitAllowingStateLoss avoids an exception when the state is
     * already saved, but such a commit can be lost if the activity is later restored.
     */
    private void showFragment(BaseFragment targetFragment, String addToBackStackTag) {
        View view = findViewById(R.id.pair_stage1_frame);
        if (view != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.pair_fragment_enter,
                    R.anim.pair_fragment_exit);
            fragmentTransaction.replace(R.id.pair_stage1_frame, targetFragment);


            if (StringUtil.isEmpty(addToBackStackTag))
                fragmentTransaction.addToBackStack(null);
            else
                fragmentTransaction.addToBackStack(addToBackStackTag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // The right button is registered too but falls into default and does nothing.
        switch (v.getId()) {
            case R.id.navi_left_btn:
                handleBack();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActionEnd() {

        // With a null notification the review fragment stays on screen. An isChecked value outside
        // 0 to 3 also leaves the screen unchanged.
        if (pairNotiPair != null) {

            // 根据 isChecked 与 step 决定显示的页面：1、3 显示成功页，0、2 显示未通过页
            if (pairNotiPair.getIsChecked() == 1) {
                // Step 2 goes to the completion fragment with a "配对成功" title, with both the right
                // button and the left layout hidden so the bar offers no exit. Other steps go to
                // the stage-one success fragment and hide only the right button.
                if (pairNotiPair.getStep() == 2) {
                    currentFragment = new PairStage4NewCompleteFragment();
                    if (navigationBar != null) {
                        navigationBar.setmCenterTitle("配对成功");
                        navigationBar.setRightBtnVisiable(View.GONE);
                        navigationBar.setLeftLayoutVisiable(View.GONE);
                    }
                } else {

                    currentFragment = new PairNotiStage1SuccessFragment();
                    if (navigationBar != null)
                        navigationBar.setRightBtnVisiable(View.GONE);
                }


                Bundle bundle = new Bundle();
                bundle.putParcelable("noti", pairNotiPair);
                currentFragment.setArguments(bundle);
                showFragment(currentFragment, null);
            } else if (pairNotiPair.getIsChecked() == 2) {

                showFairFragment();
            } else if (pairNotiPair.getIsChecked() == 3) {


                // This makes the same step-based choice as the isChecked 1 branch.
                if (pairNotiPair.getStep() == 2) {
                    currentFragment = new PairStage4NewCompleteFragment();
                    if (navigationBar != null) {
                        navigationBar.setmCenterTitle("配对成功");
                        navigationBar.setRightBtnVisiable(View.GONE);
                        navigationBar.setLeftLayoutVisiable(View.GONE);
                    }
                } else {

                    currentFragment = new PairNotiStage1SuccessFragment();
                    if (navigationBar != null)
                        navigationBar.setRightBtnVisiable(View.GONE);
                }

                Bundle bundle = new Bundle();
                bundle.putParcelable("noti", pairNotiPair);
                currentFragment.setArguments(bundle);
                showFragment(currentFragment, null);
            } else if (pairNotiPair.getIsChecked() == 0) {



                showFairFragment();
            }


        }

    }

    /**
     * The failure page hides the left arrow and the right button. The back key still reaches it
     * through handleBack.
     */
    private void showFairFragment() {


        currentFragment = new PairNotiStage1FairFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("noti", pairNotiPair);
        currentFragment.setArguments(bundle);
        showFragment(currentFragment, null);
        if (navigationBar != null) {
            navigationBar.setLeftArrowVis(View.GONE);
            navigationBar.setRightBtnVisiable(View.GONE);


        }
    }

    @Override
    public void onStage1ResultConfirm(String userIcon, int vip) {
        LogUtil.i(TAG, "the other userIcon is ::" + userIcon);
        currentFragment = new PairStage1EndFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("noti", pairNotiPair);
        bundle.putString("icon", userIcon);
        bundle.putInt("vip", vip);
        currentFragment.setArguments(bundle);
        showFragment(currentFragment, null);
    }

    @Override
    public void showNextUser() {

    }

    @Override
    public void onChatWithTa() {

    }


    /**
     * The system back key follows the same path as the navigation bar's left button.
     */
    @Override
    public void onBackPressed() {
        handleBack();

    }
    /**
     * The end, failure, completion and success fragments handle back themselves, and the activity
     * neither pops nor finishes. For any other fragment, such as the review page, more than one
     * entry pops the stack. One entry means only the first fragment is showing, so the activity
     * finishes instead of popping to an empty container.
     */
    private void handleBack() {
        if (currentFragment instanceof PairStage1EndFragment) {

            ((PairStage1EndFragment) currentFragment).onBack();


        } else if (currentFragment instanceof PairNotiStage1FairFragment) {
            ((PairNotiStage1FairFragment) currentFragment).onBack();

        } else if (currentFragment instanceof PairStage4NewCompleteFragment) {

            ((PairStage4NewCompleteFragment) currentFragment).onBack();
        } else if (currentFragment instanceof PairNotiStage1SuccessFragment) {


            ((PairNotiStage1SuccessFragment) currentFragment).onBack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
