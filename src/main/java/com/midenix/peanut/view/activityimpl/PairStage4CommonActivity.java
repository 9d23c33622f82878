/*
 * Runs the fourth pairing stage as a chain of fragments shown one at a time in pair_stage4_frame:
 * a detail fragment first, then a receive-gift fragment from onStage3Like, then a completion
 * fragment from onAffirmGift. The pair parcelled in the "pair" extra is passed to every fragment
 * and is changed along the way: its two check flags and its show value decide which fragment comes
 * next. The navigation bar's right button opens a popup with select-all and abandon-all actions,
 * but only while the detail fragment is current. Select-all asks HasMoreMoneyPresenter, and
 * payIntercepte either advances the pair or shows a payment prompt. currentFragment records what
 * is on screen and decides how back navigation behaves.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import com.midenix.peanut.view.fragmentimpl.PairStage3DetailFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage3ReceiveGiftFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage4CompleteFragment;
import com.midenix.peanut.view.widget.NavigationBar;

public class PairStage4CommonActivity extends BaseActivity implements View.OnClickListener, IHasMoreMoneyView, PairCommonView, PairStage3DetailFragment.PairStage3DetailListener, PairStage3ReceiveGiftFragment.PairStage3ReceiveGiftListener, PairStage4CompleteFragment.PairStage4CompleteListener {

    /**
     * Pair read from the "pair" extra; may be null, which the popup actions and payIntercepte
     * check before use, while onAffirmGift reads it directly.
     */
    UserRoundPairView roundPair;
    private NavigationBar navigationBar;
    /**
     * Last fragment handed to showFragment, or the one restored from the fragment manager; goBack
     * and the right-button handler branch on its runtime type.
     */
    private BaseFragment currentFragment;
    /**
     * Kept so that a tap while the popup is already showing does not build and show a second one.
     */
    private PopupWindow morePopup;
    PairCommonPresenter pairPresenter;
    HasMoreMoneyPresenter hasMoneyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_stage4_common);
        roundPair = getIntent().getParcelableExtra("pair");
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        navigationBar.setmCenterTitle("第四阶段");
        // After recreation the fragment manager has already restored the shown fragment, so it is
        // reused instead of stacking a fresh detail fragment on top.
        if (savedInstanceState != null) {
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.pair_stage4_frame);
        }
        if (currentFragment == null) {
            currentFragment = new PairStage3DetailFragment();
            Bundle args = new Bundle();
            args.putParcelable("pair", roundPair);
            currentFragment.setArguments(args);
            showFragment(currentFragment);
        }
        // The presenters are built after the first fragment is queued, with this activity as their
        // view.
        pairPresenter = new PairCommonPresenter(this);
        hasMoneyPresenter = new HasMoreMoneyPresenter(this);
    }

    /**
     * Replaces the frame's content with an enter/exit animation and pushes a back-stack entry, so
     * each stage adds one entry that goBack counts; nothing happens if the layout has no frame.
     */
    private void showFragment(final BaseFragment fragment) {
        if (findViewById(R.id.pair_stage4_frame) != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.pair_fragment_enter, R.anim.pair_fragment_exit);
            transaction.replace(R.id.pair_stage4_frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navi_left_btn:
                goBack();
                break;
            case R.id.navi_right_btn:
                // The more-actions popup is offered only on the detail stage and only when no
                // popup is already visible.
                if (currentFragment instanceof PairStage3DetailFragment && (morePopup == null || !morePopup.isShowing())) {
                    morePopup = DialogUtils.getMoreAcitonDialog(getWindow(), new PairMoreActionListener() {
                        @Override
                        public void selectAll() {
                            DialogUtils.showDialogFragment(getString(R.string.pair_select_all_text), new MyDialogListener() {
                                @Override
                                public void onConfirm(DialogFragment fragment) {
                                    // A progress dialog is shown before the hasMoney request;
                                    // payIntercepte, a callback of this activity, branches on the
                                    // outcome code.
                                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                                    if (roundPair != null) {
                                        // The constant 4 and the pair's current step are passed
                                        // unchanged; the two nulls fill the remaining parameters.
                                        hasMoneyPresenter.hasMoney(null, 4, null, roundPair.getStep());
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            }, getSupportFragmentManager());
                        }

                        @Override
                        public void abandonAll() {
                            DialogUtils.showDialogFragment(getString(R.string.pair_abandon_all_text), new MyDialogListener() {
                                @Override
                                public void onConfirm(DialogFragment fragment) {
                                    if (roundPair != null) {
                                        // Both check flags are cleared before the pair goes to the
                                        // presenter, so the abandon request carries 0 for both
                                        // sides.
                                        roundPair.setPidCheck1(0);
                                        roundPair.setPidCheck2(0);
                                        pairPresenter.abandonAll(roundPair);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            }, getSupportFragmentManager());
                        }
                    });
                    // The popup is anchored to the navigation bar's parent view with bottom
                    // gravity, so it appears at the bottom of the window.
                    if (morePopup != null && !morePopup.isShowing()) {
                        morePopup.showAtLocation((View) navigationBar.getParent(),
                                Gravity.BOTTOM, 0, 0);
                    }
                }
        }
    }

    /**
     * Moves to the receive-gift fragment and hides the right button and the left layout; from then
     * on only the system back key leads to goBack, which hands back handling to the fragment.
     */
    @Override
    public void onStage3Like() {
        currentFragment = new PairStage3ReceiveGiftFragment();
        Bundle args = new Bundle();
        args.putParcelable("pair", roundPair);
        currentFragment.setArguments(args);
        showFragment(currentFragment);
        if (navigationBar != null) {
            navigationBar.setRightBtnVisiable(View.GONE);
            navigationBar.setLeftLayoutVisiable(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * The receive-gift and completion fragments handle back themselves; on any other fragment one
     * back-stack entry is popped if more than one exists, otherwise the activity finishes. For
     * example, with only the first detail fragment the count is 1, so the activity finishes
     * instead of popping to an empty frame.
     */
    private void goBack() {
        if (currentFragment instanceof PairStage4CompleteFragment) {
            ((PairStage4CompleteFragment) currentFragment).onBack();
        } else if (currentFragment instanceof PairStage3ReceiveGiftFragment) {
            ((PairStage3ReceiveGiftFragment) currentFragment).onBack();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                super.onBackPressed();
            } else {
                finish();
            }
        }
    }

    /**
     * With both checks set to 1 and show equal to 1, show becomes 2 and a second receive-gift
     * fragment is shown; any other combination goes to the completion fragment. Traced:
     * payIntercepte(1) sets 1, 1, 1, so the first affirm shows the second gift with show 2, and
     * the next affirm reaches completion.
     */
    @Override
    public void onAffirmGift() {
        if (roundPair.getPidCheck1() == 1 && roundPair.getPidCheck2() == 1 && roundPair.getShow() == 1) {
            roundPair.setShow(2);
            onStage3Like();
        } else {
            currentFragment = new PairStage4CompleteFragment();
            Bundle args = new Bundle();
            args.putParcelable("pair", roundPair);
            currentFragment.setArguments(args);
            showFragment(currentFragment);
            if (navigationBar != null) {
                navigationBar.setRightBtnVisiable(View.GONE);
                navigationBar.setLeftLayoutVisiable(View.GONE);
            }
        }
    }

    @Override
    public void onChatWithTa() {
        // Returns result code 2 and closes, the same as close().
        setResult(2);
        finish();
    }

    @Override
    public void close() {
        setResult(2);
        finish();
    }

    /**
     * Code 1 marks both sides checked with show 1 and advances to the receive-gift stage; code 2
     * logs the pay-dialog event and offers a payment page; any other code shows a server-error
     * toast.
     */
    @Override
    public void payIntercepte(int intercepte) {
        switch (intercepte) {
            case 1:
                if (roundPair != null) {
                    roundPair.setPidCheck1(1);
                    roundPair.setPidCheck2(1);
                    roundPair.setShow(1);
                    onStage3Like();
                }
                break;
            case 2:
                // The "shuangxuan" tag is used for the show, store and cancel analytics events of
                // this one prompt.
                UmsAgentManager.showPayDialog("shuangxuan");
                DialogUtils.showDialogFragment(getResources().getString(R.string.pay_prompt_selectall),
                        getResources().getString(R.string.pay_prompt_btn_cancel),
                        getResources().getString(R.string.pay_prompt_btn_text), new MyDialogListener() {

                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        Intent liansu_in = new Intent(PairStage4CommonActivity.this, PayInterceptH5Activity.class);
                        // The payment page is started with request code 101.
                        startActivityForResult(liansu_in, 101);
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
