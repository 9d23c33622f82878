/*
 * Runs the second pairing stage as a chain of fragments in one frame: detail, success, question,
 * gift and end. Each listener callback builds the next fragment with the pair as its argument,
 * shows it through showFragment and updates currentFragment. The right navigation button offers
 * bulk select and abandon actions while the detail fragment is current. Select-all asks
 * HasMoreMoneyPresenter, and moving on happens in payIntercepte; abandon-all goes through
 * PairCommonPresenter. Back handling depends on currentFragment matching the fragment at the top
 * of the back stack.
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
import com.midenix.peanut.view.widget.NavigationBar;

public class PairStage2CommonActivity extends BaseActivity implements View.OnClickListener,
        IHasMoreMoneyView, PairCommonView,
        PairStage1DetailFragment.PairStage1DetailListener, PairStage1EndFragment.PairStage1EndListener,
        PairStage2GiftFragment.PairStage2GiftListener,
        PairStage2QAFragment.PairStage2QAListener, PairStage2SuccessFragment.PairStage2SuccessListener {
    /**
     * Mirrors the fragment at the top of the frame; goBack reassigns it before popping so that the
     * type checks still hold after the pop.
     */
    private BaseFragment currentFragment;
    /**
     * Pair from the "pair" intent extra, passed as the argument of every fragment in the chain; it
     * may be null, which the bulk actions check.
     */
    UserRoundPairView pair;
    /**
     * Kept so a repeated tap does not stack a second popup while one is showing.
     */
    private PopupWindow moreActionPopup;
    private NavigationBar navigationBar;
    PairCommonPresenter pairCommonPresenter;
    HasMoreMoneyPresenter hasMoreMoneyPresenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_stage2_common);
        pair = getIntent().getParcelableExtra("pair");
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setmCenterTitle("决选阶段");
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        // On recreation the restored fragment is looked up instead of adding a fresh detail
        // fragment on top of it.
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
     * Every step is pushed on the back stack so that back walks the chain in reverse. Plain commit
     * throws if it is called after the activity has saved its state, and a frame missing from the
     * layout means nothing is shown.
     */
    private void showFragment(BaseFragment fragment) {
        if (findViewById(R.id.pair_stage2_frame) != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.pair_fragment_enter, R.anim.pair_fragment_exit);
            fragmentTransaction.replace(R.id.pair_stage2_frame, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                goBack();
                break;
            case R.id.navi_right_btn:
                // Bulk actions are offered only on the detail fragment, and only when no popup is
                // already showing.
                if (currentFragment instanceof PairStage1DetailFragment && (moreActionPopup == null || !moreActionPopup.isShowing())) {
                    moreActionPopup = DialogUtils.getMoreAcitonDialog(getWindow(),
                            new PairMoreActionListener() {
                                public final void selectAll() {
                                    DialogUtils.showDialogFragment(getString(R.string.pair_select_all_text), new MyDialogListener() {
                                        @Override
                                        public void onConfirm(DialogFragment dialogFragment) {
                                            // Shows a progress dialog and starts a money check
                                            // with 4 and the pair's step. Nothing advances here;
                                            // moving to the success fragment is left to
                                            // payIntercepte.
                                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                                            if (pair != null) {
                                                hasMoreMoneyPresenter.hasMoney(null, 4,null,pair.getStep());
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }, getSupportFragmentManager());
                                }

                                public final void abandonAll() {
                                    DialogUtils.showDialogFragment(getString(R.string.pair_abandon_all_text), new MyDialogListener() {
                                        @Override
                                        public void onConfirm(DialogFragment dialogFragment) {
                                            if (pair != null) {
                                                // Clears both check flags to 0 so that the presenter
                                                // receives the pair in its abandoned state.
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
                        moreActionPopup.showAtLocation((View)navigationBar.getParent(),
                                Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onBackPressed() {
        goBack();
    }

    /**
     * Gift and end fragments handle back themselves. Leaving the success fragment shows the right
     * button again and points currentFragment at the detail fragment the pop will reveal; leaving
     * the question fragment points it at the success fragment. If several fragments match, the
     * last one listed wins. Example: with detail, success and question on the stack (count 3),
     * back sets currentFragment to success and pops to it. With a count of 1 the activity finishes
     * rather than popping to an empty frame.
     */
    private void goBack() {
        if (currentFragment instanceof PairStage2GiftFragment) {
            ((PairStage2GiftFragment)currentFragment).onBack();
        }else if (currentFragment instanceof PairStage1EndFragment){
            ((PairStage1EndFragment)currentFragment).onBack();
        } else {
            if (currentFragment instanceof PairStage2SuccessFragment) {
                if (navigationBar != null) {
                    navigationBar.setRightBtnVisiable(View.VISIBLE);
                }
                for(Fragment f : getSupportFragmentManager().getFragments()) {
                    if(f instanceof PairStage1DetailFragment){
                        currentFragment = (PairStage1DetailFragment) f;
                    }
                }
            }
            if (currentFragment instanceof PairStage2QAFragment) {
                for(Fragment f : getSupportFragmentManager().getFragments()) {
                    if(f instanceof PairStage2SuccessFragment){
                        currentFragment = (PairStage2SuccessFragment) f;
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

    @Override
    public void onSelectLikeUser() {
        // The right button is hidden so that bulk actions cannot run while the success fragment is
        // showing; goBack shows it again when leaving.
        currentFragment = new PairStage2SuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pair",pair);
        currentFragment.setArguments(bundle);
        showFragment(currentFragment);
        if(null != navigationBar){
            navigationBar.setRightBtnVisiable(View.GONE);
        }
    }

    @Override
    public void onStage2Success() {
        // Advances from the success fragment to the question fragment; the navigation bar is left
        // unchanged.
        currentFragment = new PairStage2QAFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pair",pair);
        currentFragment.setArguments(bundle);
        showFragment(currentFragment);
    }

    @Override
    public void onAnswerQuestion() {
        // Advances to the gift fragment after a question is answered; from here on, back is handed
        // to the fragment.
        currentFragment = new PairStage2GiftFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pair",pair);
        currentFragment.setArguments(bundle);
        showFragment(currentFragment);
    }

    @Override
    public void onJumpSendGift() {
        // Both navigation sides are hidden at the end fragment, so back comes only from the system
        // key, which goBack passes on to the fragment.
        currentFragment = new PairStage1EndFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pair",pair);
        currentFragment.setArguments(bundle);
        showFragment(currentFragment);
        if(null != navigationBar){
            navigationBar.setRightBtnVisiable(View.GONE);
            navigationBar.setLeftLayoutVisiable(View.GONE);
        }
    }

    @Override
    public void showNextUser() {
        // Moves on exactly as a selection does, to the success fragment.
        onSelectLikeUser();
    }

    @Override
    public void close() {
        // Returns result code 2 to the caller before finishing.
        setResult(2);
        finish();
    }

    @Override
    public void payIntercepte(int status) {
        // Status 1 sets both check flags and the show flag to 1 and moves to the success fragment,
        // unless the pair is null. Status 2 shows the pay prompt, whose confirm opens
        // PayInterceptH5Activity with request code 101. Any other status shows an error toast.
        switch (status) {
            case 1:
                if (pair != null) {
                    pair.setPidCheck1(1);
                    pair.setPidCheck2(1);
                    pair.setShow(1);
                    onSelectLikeUser();
                }
                break;
            case 2:
                UmsAgentManager.showPayDialog("shuangxuan");
                DialogUtils.showDialogFragment(getResources().getString(R.string.pay_prompt_selectall),
                        getResources().getString(R.string.pay_prompt_btn_cancel),
                        getResources().getString(R.string.pay_prompt_btn_text), new MyDialogListener() {
                            @Override
                            public void onConfirm(DialogFragment dialogFragment) {
                                Intent intent = new Intent(PairStage2CommonActivity.this, PayInterceptH5Activity.class);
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
