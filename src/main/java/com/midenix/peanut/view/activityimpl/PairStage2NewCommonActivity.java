/*
 * Hosts one pairing round in a single frame and swaps fragments as each one reports through its
 * listener callbacks. The detail view leads to the question view, then the gift view, then the
 * complete view. A like match, a next-user request or an approved select-all jumps straight to the
 * complete view. Every swap records the new fragment in currentFragment, which the back handling
 * and the right nav button read to decide what to do. The pair parcel from the launching intent is
 * kept here, changed by the select-all, abandon-all and pay paths, and passed as the "pair"
 * argument of each new fragment.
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
import com.midenix.peanut.view.fragmentimpl.PairStage1DetailFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage1EndFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage2GiftFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage2QAFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage2SuccessFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage4NewCompleteFragment;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class PairStage2NewCommonActivity extends BaseActivity implements View.OnClickListener,IHasMoreMoneyView,
        PairCommonView,PairStage1DetailFragment.PairStage1DetailListener,
        PairStage1EndFragment.PairStage1EndListener,PairStage2GiftFragment.PairStage2GiftListener,
        PairStage2QAFragment.PairStage2QAListener,PairStage2SuccessFragment.PairStage2SuccessListener,
        PairStage4NewCompleteFragment.PairStage4CompleteListener{
    private NavigationBar navigationBar;
    /**
     * Fragment this activity treats as on screen. It is reassigned before each showFragment call,
     * and after a back pop from the question view it is pointed back at the detail fragment.
     * onClick and handleBack branch on this field rather than querying the frame.
     */
    private BaseFragment currentFragment;
    /**
     * Round data read from the intent's "pair" extra; it is null when the extra is absent. The
     * menu and pay callbacks check for null before using it, and it is put into each new
     * fragment's arguments as is.
     */
    UserRoundPairView pair;
    /**
     * Kept so that a second tap on the right button while the popup is showing does not build
     * another one.
     */
    private PopupWindow moreActionPopup;
    PairCommonPresenter pairCommonPresenter;
    HasMoreMoneyPresenter hasMoreMoneyPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_stage2_common);
        pair = getIntent().getParcelableExtra("pair");
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setmCenterTitle("决选阶段");
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        // After recreation the fragment manager restores the frame's fragment itself, so it is
        // looked up rather than rebuilt. On a first launch currentFragment stays null and the
        // detail fragment is added below.
        if (savedInstanceState != null) {
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.pair_stage2_frame);
        }
        if (currentFragment == null) {
            currentFragment = new PairStage1DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("pair",pair);
            currentFragment.setArguments(bundle);
            showFragment(currentFragment);
        }
        pairCommonPresenter = new PairCommonPresenter(this);
        hasMoreMoneyPresenter = new HasMoreMoneyPresenter(this);
    }
    /**
     * Replaces whatever is in the stage frame and puts the step on the back stack, including the
     * first detail fragment, so a back stack count of 1 means only that first step is left. If the
     * layout has no such frame nothing happens, even though the caller has already updated
     * currentFragment.
     */
    private void showFragment(BaseFragment currentFragment) {
        if (findViewById(R.id.pair_stage2_frame) != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.pair_fragment_enter, R.anim.pair_fragment_exit);
            transaction.replace(R.id.pair_stage2_frame, currentFragment);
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
                if(currentFragment instanceof PairStage1DetailFragment && (moreActionPopup == null || !moreActionPopup.isShowing())){
                        moreActionPopup = DialogUtils.getMoreAcitonDialog(getWindow(), new PairMoreActionListener() {
                            @Override
                            public void selectAll() {
                                DialogUtils.showDialogFragment(
                                        getString(R.string.pair_select_all_text), new MyDialogListener() {
                                            @Override
                                            public void onConfirm(DialogFragment dialog) {
                                                // Shows a progress dialog, then asks
                                                // hasMoreMoneyPresenter about the pair's current
                                                // step. That presenter was built with this activity
                                                // as its view, and its reply is not handled inside
                                                // this listener.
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
                                                    // Both check flags are cleared to 0 on the pair
                                                    // itself before the presenter receives it, so the
                                                    // request carries the abandoned state.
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
     * The gift, end and complete fragments handle back themselves through their onBack. For any
     * other fragment the back stack is popped, or the activity finishes when only the first entry
     * is left. For example, after detail then question the count is 2, so back returns to the
     * detail step; at detail alone the count is 1, so the activity closes.
     */
    private void handleBack() {
        if (currentFragment instanceof PairStage2GiftFragment) {
                ((PairStage2GiftFragment)currentFragment).onBack();
        } else if (currentFragment instanceof PairStage1EndFragment) {
                ((PairStage1EndFragment)currentFragment).onBack();
        }else if (currentFragment instanceof PairStage4NewCompleteFragment){
            ((PairStage4NewCompleteFragment)currentFragment).onBack();
        }
        else {
            // Leaving the question step brings back the detail step, so the right menu button is
            // shown again. The pop does not update currentFragment, so the field is pointed at the
            // detail fragment found among the manager's fragments, with the last match winning.
            if (currentFragment instanceof PairStage2QAFragment) {
                if(navigationBar != null){
                    navigationBar.setRightBtnVisiable(View.VISIBLE);
                }
                List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if(fragment instanceof PairStage1DetailFragment){
                        currentFragment = (PairStage1DetailFragment) fragment;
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
     * 匹配到好感用户
     */
    @Override
    public void onSelectLikeUser() {
        // A like match skips the question and gift steps and goes straight to the completion
        // screen.
        jumpCompleteDirectly();
    }

    @Override
    public void onStage2Success() {
        // The detail step succeeded, so the question fragment is shown next with the same pair.
        currentFragment = new PairStage2QAFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pair",pair);
        currentFragment.setArguments(bundle);
        showFragment(currentFragment);
    }

    @Override
    public void onAnswerQuestion() {
        // Answering the question moves on to the gift step.
        currentFragment = new PairStage2GiftFragment();
        Bundle gifBundle = new Bundle();
        gifBundle.putParcelable("pair",pair);
        currentFragment.setArguments(gifBundle);
        showFragment(currentFragment);
    }

    @Override
    public void onJumpSendGift() {
        //跳转到完成页面
        currentFragment = new PairStage4NewCompleteFragment();
        Bundle completeBundle = new Bundle();
        completeBundle.putParcelable("pair",pair);
        currentFragment.setArguments(completeBundle);
        showFragment(currentFragment);
        // On the complete step both sides of the nav bar are hidden. Back is then left to the
        // system key, which handleBack routes to the complete fragment's onBack.
        if(navigationBar != null){
            navigationBar.setRightBtnVisiable(View.GONE);
            navigationBar.setLeftLayoutVisiable(View.GONE);
        }
    }
    /**
     * 直接完成
     */
    public void jumpCompleteDirectly() {

        // show is set to 1 only when both check flags are 1. With pidCheck1 at 1 and pidCheck2 at
        // 0, show keeps whatever value it already had.
        if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 1) {
            pair.setShow(1);
        }
        currentFragment = new PairStage4NewCompleteFragment();
        Bundle completeBundle = new Bundle();
        completeBundle.putParcelable("pair",pair);
        currentFragment.setArguments(completeBundle);
        showFragment(currentFragment);
        // Unlike onJumpSendGift, this path also retitles the bar as well as hiding both nav sides.
        if(navigationBar != null){
            navigationBar.setmCenterTitle("配对成功");
            navigationBar.setRightBtnVisiable(View.GONE);
            navigationBar.setLeftLayoutVisiable(View.GONE);
        }
    }

    @Override
    public void showNextUser() {
        // Moving to the next user reuses the like path, so it also lands on the completion screen.
        onSelectLikeUser();
    }

    @Override
    public void close() {
        // Result code 2 goes back to the launching screen, the same code onChatWithTa uses.
        setResult(2);
        finish();
    }

    @Override
    public void payIntercepte(int gift) {
        // gift picks the outcome. A value of 1 marks both sides checked and shown, then goes to
        // completion; there jumpCompleteDirectly sees both checks at 1 and keeps show at 1. A
        // value of 2 offers the paid store page, and any other value shows an error toast.
        switch (gift){
            case 1:
                if(pair!=null){
                    pair.setPidCheck1(1);
                    pair.setPidCheck2(1);
                    pair.setShow(1);
                    onSelectLikeUser();
                }
                break;
            case 2:
                // Each step of the pay prompt is reported to UmsAgentManager under the same tag:
                // shown here, store opened on confirm, and cancelled on cancel.
                UmsAgentManager.showPayDialog("shuangxuan");
                DialogUtils.showDialogFragment(getResources().getString(R.string.pay_prompt_selectall),
                        getResources().getString(R.string.pay_prompt_btn_cancel),
                        getResources().getString(R.string.pay_prompt_btn_text),
                        new MyDialogListener() {

                            @Override
                            public void onConfirm(DialogFragment dialog) {
                                Intent intent = new Intent(PairStage2NewCommonActivity.this, PayInterceptH5Activity.class);
                                // The pay page is opened with request code 101.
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

    @Override
    public void onChatWithTa() {
        setResult(2);
        finish();
    }


}
