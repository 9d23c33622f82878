/*
 * Runs the first pairing stage. It reads a pair and a count from the launching intent and shows a
 * detail fragment in the frame. Once a user is selected or graded, it swaps in an end fragment.
 * The fragments report back through the listener interfaces, and the selection callbacks all lead
 * into onGradeUserOk, which replaces currentFragment and retitles the navigation bar. The right
 * navigation button opens a popup of bulk select and abandon actions, but only while the detail
 * fragment is current. currentFragment must match what the frame shows, because back handling and
 * the popup check both branch on its type.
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
import com.midenix.peanut.view.fragmentimpl.PairStage1DetailFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage1EndFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage1GradeFragment;
import com.midenix.peanut.view.fragmentimpl.PairStage1NewEndFragment;
import com.midenix.peanut.view.widget.NavigationBar;

public class PairStage1CommonActivity extends BaseActivity implements View.OnClickListener,
        IHasMoreMoneyView, PairCommonView, PairStage1DetailFragment.PairStage1DetailListener,
        PairStage1EndFragment.PairStage1EndListener,
        PairStage1GradeFragment.PairStage1GradeListener,
        PairStage1NewEndFragment.PairStage1EndListener {
    PairCommonPresenter pairCommonPresenter;
    /**
     * Tracks the fragment last placed in the frame; it must be reassigned whenever the frame
     * changes, since the popup guard and back handling test its type.
     */
    private BaseFragment currentFragment;
    /**
     * Pair taken from the "pair" intent extra and handed to every fragment as an argument; it may
     * be null, which the bulk actions check before touching it.
     */
    UserRoundPairView pair;
    /**
     * Kept so that tapping the right button again while the popup is showing does not build and
     * show a second one.
     */
    private PopupWindow moreActionPopup;
    private NavigationBar navigationBar;
    private HasMoreMoneyPresenter hasMoreMoneyPresenter;
    /**
     * Read from the "selectRcount" extra with 0 as the default and forwarded unchanged to each
     * fragment.
     */
    private int selectCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_tage1);
        pair = getIntent().getParcelableExtra("pair");
        selectCount = getIntent().getIntExtra("selectRcount",0);
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setmCenterTitle("初选阶段");
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);
        // After a recreation the fragment manager has already restored the fragment, so it is
        // looked up rather than adding a new one, which would stack a duplicate on the back stack.
        if (savedInstanceState != null) {
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.pair_stage1_frame);
        }
        if (currentFragment == null) {
            currentFragment = new PairStage1DetailFragment();
            showCurrentFragment();
        }
        pairCommonPresenter = new PairCommonPresenter(this);
        hasMoreMoneyPresenter = new HasMoreMoneyPresenter(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                handleBack();
                break;
            case R.id.navi_right_btn:
                // Only the detail fragment offers bulk actions; on any other fragment, or while
                // the popup is already showing, the tap does nothing.
                if (currentFragment instanceof PairStage1DetailFragment && (moreActionPopup == null || !moreActionPopup.isShowing())) {
                    moreActionPopup = DialogUtils.getMoreAcitonDialog(getWindow(),
                            new PairMoreActionListener() {
                                public final void selectAll() {
                                    DialogUtils.showDialogFragment(getString(R.string.pair_select_all_text), new MyDialogListener() {
                                        @Override
                                        public void onConfirm(DialogFragment dialogFragment) {
                                            dialogFragment.dismiss();
                                            // Confirming select-all only marks the pair locally
                                            // and moves on to the end fragment; no presenter is
                                            // called on this path.
                                            markPairSelected();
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
                                                // Both check flags are cleared to 0 before the pair
                                                // goes to the presenter, so the request carries the
                                                // abandoned state.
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

    /**
     * Sets both check flags and the show flag to 1, then advances through onSelectLikeUser; a null
     * pair leaves the screen as it is.
     */
    final void markPairSelected() {
        if (pair != null) {
            pair.setPidCheck1(1);
            pair.setPidCheck2(1);
            pair.setShow(1);
            onSelectLikeUser();
        }
    }

    public void onBackPressed() {
        handleBack();
    }

    /**
     * The end fragment handles back itself. Otherwise, because the first fragment is also pushed
     * on the back stack, a count of 1 means only that fragment remains, and popping it would leave
     * an empty frame, so the activity finishes instead. With a count of 2 (detail, then end), the
     * pop returns to the detail fragment.
     */
    private void handleBack() {
        if (currentFragment instanceof PairStage1NewEndFragment) {
            ((PairStage1NewEndFragment)currentFragment).onBack();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                super.onBackPressed();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onGradeUserOk() {
        // Shows the end fragment, then hides the right button so the bulk popup can no longer be
        // opened, and hides the left arrow.
        currentFragment = new PairStage1NewEndFragment();
        showCurrentFragment();
        if (navigationBar != null) {
            navigationBar.setmCenterTitle("选择完成");
            navigationBar.setRightBtnVisiable(View.GONE);
        }
        navigationBar.setLeftArrowVis(View.GONE);
    }

    @Override
    public void onSelectLikeUser() {
        onGradeUserOk();
    }

    /**
     * Arguments are rebuilt from pair and selectCount on every call, so currentFragment must be a
     * new instance that has not yet been added to a manager.
     */
    private void showCurrentFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("pair",pair);
        bundle.putInt("selectRcount",selectCount);
        currentFragment.setArguments(bundle);
        // If the layout has no such frame, the arguments are still set but nothing is shown.
        if (findViewById(R.id.pair_stage1_frame) != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.pair_fragment_enter, R.anim.pair_fragment_exit);
            fragmentTransaction.replace(R.id.pair_stage1_frame, currentFragment);
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets the swap go ahead even after the activity has saved its
            // state; the cost is that the change is missing if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void close() {
        // Returns result code 2 to the caller before finishing.
        setResult(2);
        finish();
    }

    @Override
    public void showNextUser() {
        onSelectLikeUser();
    }

    @Override
    public void payIntercepte(int status) {
        // Status 1 marks the pair selected, just as confirming select-all does. Status 2 logs and
        // shows a pay prompt: confirming opens PayInterceptH5Activity with request code 101 and
        // logs the store visit, and cancelling logs the dismissal. Any other status shows an error
        // toast.
        switch (status){
            case 1:
                markPairSelected();
                break;
            case 2:
                UmsAgentManager.showPayDialog("shuangxuan");
                DialogUtils.showDialogFragment(getResources().getString(R.string.pay_prompt_selectall),
                        getResources().getString(R.string.pay_prompt_btn_cancel),
                        getResources().getString(R.string.pay_prompt_btn_text), new MyDialogListener() {
                            @Override
                            public void onConfirm(DialogFragment dialogFragment) {
                                Intent intent = new Intent(PairStage1CommonActivity.this, PayInterceptH5Activity.class);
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
