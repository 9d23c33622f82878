/*
 * Hosts the third pairing stage in one frame and swaps fragments when each one reports through its
 * listener. From the detail view, a like opens the received-gift view and a gift confirmation
 * opens the gift-sending view; sending the gift then leads to the end view. Each swap stores the
 * new fragment in currentFragment, which handleBack and the right nav button menu branch on. The
 * intent's pair parcel is kept here, changed by the select-all, abandon-all and pay callbacks, and
 * passed as the "pair" argument of every new fragment.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.presenter.HasMoreMoneyPresenter;
import com.midenix.peanut.presenter.PairCommonPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.IHasMoreMoneyView;
import com.midenix.peanut.view.PairCommonView;
import com.midenix.peanut.view.PairMoreActionListener;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.fragmentimpl.PairStage1EndFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage2GiftFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage3DetailFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage3ReceiveGiftFragment;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class PairStage3CommonActivity extends BaseActivity implements View.OnClickListener,IHasMoreMoneyView,
        PairCommonView,
        PairStage1EndFragment.PairStage1EndListener,PairStage2GiftFragment.PairStage2GiftListener,
        PairStage3DetailFragment.PairStage3DetailListener,PairStage3ReceiveGiftFragment.PairStage3ReceiveGiftListener{
    private NavigationBar navigationBar;
    /**
     * Fragment treated as on screen. It is set before each showFragment call and reset to the
     * detail fragment when the received-gift step is popped.
     */
    private BaseFragment currentFragment;
    UserRoundPairView pair;
    /**
     * Held so that tapping the right button while the popup is visible does not create a second
     * one.
     */
    private PopupWindow moreActionPopup;
    PairCommonPresenter pairCommonPresenter;
    HasMoreMoneyPresenter hasMoreMoneyPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_stage3_common);
        pair = getIntent().getParcelableExtra("pair");
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        navigationBar.setmCenterTitle("第三阶段");
        // On recreation the manager restores the frame's fragment, so it is looked up. Only a
        // missing fragment leads to a fresh detail fragment being added.
        if (savedInstanceState != null) {
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.pair_stage3_frame);
        }
        if (currentFragment == null) {
            currentFragment =  new PairStage3DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("pair",pair);
            currentFragment.setArguments(bundle);
            showFragment(currentFragment);
        }
        pairCommonPresenter = new PairCommonPresenter(this);
        hasMoreMoneyPresenter = new HasMoreMoneyPresenter(this);
    }
    /**
     * Every replace goes on the back stack, the first detail fragment included. A count of 1
     * therefore means only the starting step remains, and handleBack finishes instead of popping.
     */
    private void showFragment(BaseFragment currentFragment) {
        if (findViewById(R.id.pair_stage3_frame) != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.pair_fragment_enter, R.anim.pair_fragment_exit);
            transaction.replace(R.id.pair_stage3_frame, currentFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navi_left_btn:
                handleBack();
                break;
            case R.id.navi_right_btn:
                //提示全选
                if(currentFragment instanceof PairStage3DetailFragment && (moreActionPopup == null || !moreActionPopup.isShowing())){
                    moreActionPopup = DialogUtils.getMoreAcitonDialog(getWindow(), new PairMoreActionListener() {
                        @Override
                        public void selectAll() {
                            DialogUtils.showDialogFragment(
                                    getString(R.string.pair_select_all_text), new MyDialogListener() {
                                        @Override
                                        public void onConfirm(DialogFragment dialog) {
                                            // Shows progress, then asks hasMoreMoneyPresenter
                                            // about the pair's step. The presenter was built with
                                            // this activity as its view, so its answer comes back
                                            // through this activity.
                                            DialogUtils.showProgressFragment(null,getSupportFragmentManager());
                                            if(pair!=null){
                                                hasMoreMoneyPresenter.hasMoney(null,4,null,pair.getStep());
                                            }

                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }, getSupportFragmentManager());
                        }

                        @Override
                        public void abandonAll() {
                            DialogUtils.showDialogFragment(
                                    getString(R.string.pair_abandon_all_text), new MyDialogListener() {
                                        @Override
                                        public void onConfirm(DialogFragment dialog) {
                                            if(pair!=null){
                                                // The pair is marked with both checks at 0 before
                                                // the presenter sends it on.
                                                pair.setPidCheck1(0);
                                                pair.setPidCheck2(0);
                                                pairCommonPresenter.abandonAll(pair);
                                            }

                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }, getSupportFragmentManager());
                        }
                    });
                    if (moreActionPopup != null && !moreActionPopup.isShowing()) {
                        moreActionPopup.showAtLocation(((View) navigationBar.getParent()),
                                Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        handleBack();
    }
    /**
     * The gift and end fragments handle back through their own onBack. Other steps pop the back
     * stack, or finish the activity when only the first entry is left. After detail then received
     * gift the count is 2, so back returns to detail.
     */
    private void handleBack() {
        if (currentFragment instanceof PairStage2GiftFragment) {
            ((PairStage2GiftFragment)currentFragment).onBack();
        } else if (currentFragment instanceof PairStage1EndFragment) {
            ((PairStage1EndFragment)currentFragment).onBack();
        }else {
            // Returning from the received-gift step restores the right menu button. It also points
            // currentFragment at the detail fragment among the manager's fragments, since the pop
            // alone leaves the field on the old step.
            if (currentFragment instanceof PairStage3ReceiveGiftFragment){
                if(navigationBar != null){
                    navigationBar.setRightBtnVisiable(View.VISIBLE);
                }
                List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if(fragment instanceof PairStage3DetailFragment){
                        currentFragment = (PairStage3DetailFragment) fragment;
                    }
                }
            }
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                super.onBackPressed();
            } else {
                finish();
            }
        }
    }
    /**
     * 和默契成员喜欢，直接跳转到收到小礼物的界面
     */
    @Override
    public void onStage3Like() {
        //跳转到收到小礼物的界面
        currentFragment = new PairStage3ReceiveGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pair",pair);
        currentFragment.setArguments(bundle);
        showFragment(currentFragment);
        if(navigationBar != null){
            // The right menu button is hidden because the menu only acts on the detail step;
            // handleBack shows it again when this step is popped.
            navigationBar.setRightBtnVisiable(View.GONE);
        }
    }

    /**
     * 赠送成员礼物
     */
    @Override
    public void onAffirmGift() {
        // Opens the gift-sending step with the same pair. Because the gift fragment handles back
        // itself, handleBack does not restore the right button hidden below.
        currentFragment = new PairStage2GiftFragment();
        Bundle gifBundle = new Bundle();
        gifBundle.putParcelable("pair",pair);
        currentFragment.setArguments(gifBundle);
        showFragment(currentFragment);
        if(navigationBar != null){
            navigationBar.setRightBtnVisiable(View.GONE);
        }
    }

    @Override
    public void onJumpSendGift() {
        // Sending the gift ends the stage on the end fragment, with both sides of the nav bar
        // hidden. Back then reaches that fragment's onBack through handleBack.
        currentFragment = new PairStage1EndFragment();
        Bundle completeBundle = new Bundle();
        completeBundle.putParcelable("pair",pair);
        currentFragment.setArguments(completeBundle);
        showFragment(currentFragment);
        if(navigationBar != null){
            navigationBar.setRightBtnVisiable(View.GONE);
            navigationBar.setLeftLayoutVisiable(View.GONE);
        }

    }

    @Override
    public void showNextUser() {
        // Next user reuses the like path and opens the received-gift step.
        onStage3Like();
    }
    @Override
    public void close() {
        // Returns result code 2 to the launching screen before closing.
        setResult(2);
        finish();
    }
    @Override
    public void payIntercepte(int gift) {
        // A gift of 1 sets both checks and show to 1 and opens the received-gift step. A value of
        // 2 offers the paid store page behind a confirm dialog, and any other value shows an error
        // toast.
        switch (gift){
            case 1:
                if(pair!=null){
                    pair.setPidCheck1(1);
                    pair.setPidCheck2(1);
                    pair.setShow(1);
                    onStage3Like();
                }
                break;
            case 2:
                // The dialog's display, confirm and cancel are each reported to UmsAgentManager
                // under one shared tag.
                UmsAgentManager.showPayDialog("shuangxuan");
                DialogUtils.showDialogFragment(getResources().getString(R.string.pay_prompt_selectall),
                        getResources().getString(R.string.pay_prompt_btn_cancel),
                        getResources().getString(R.string.pay_prompt_btn_text),
                        new MyDialogListener() {

                            @Override
                            public void onConfirm(DialogFragment dialog) {
                                Intent intent = new Intent(PairStage3CommonActivity.this, PayInterceptH5Activity.class);
                                // The pay page starts with request code 101.
                                startActivityForResult(intent, 101);
                                UmsAgentManager.openStore("shuangxuan");

                            }

                            @Override
                            public void onCancel() {
                                UmsAgentManager.cancelPayDialog("shuangxuan");
                            }
                        }, getSupportFragmentManager());
                break;
            default:
                UIUtils.showToastSafe("服务器错误～～");
                break;


        }
    }
}
