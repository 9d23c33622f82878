/*
 * Shows a stage-three or stage-four pair with both users side by side, and lets the viewer pick
 * one, open a profile, or look up a Q&A answer. onActivityCreated reads the "pair" argument,
 * creates the presenter and binds the left and right columns. A pick button writes the check flags
 * into the pair and shows a full-screen popup whose mask icon scales in; 200ms after the animation
 * ends, the popup is dismissed and onStage3Like is called. The Q&A buttons save userId and
 * answerId, then ask the presenter. The presenter answers through setData, which opens the
 * comparison, or StartQAActivity, which opens the question page with request code 2; a result from
 * that page repeats the lookup with the saved ids.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.presenter.PairQaAnswerComparePresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.PairQaAnswerCompareView;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.PairQaAnswerCompareActivity;
import com.midenix.peanut.view.activityimpl.QAActivity;
import com.midenix.peanut.view.custome.MyAmimatorListener;

public class PairStage3DetailFragment extends BaseFragment implements View.OnClickListener, PairQaAnswerCompareView {

    /**
     * onClick mutates this object when the user picks a side.
     */
    private UserRoundPairView pair;
    /**
     * Parent for showAtLocation. The popup is match-parent, so this view mainly supplies the
     * window to attach to.
     */
    private RelativeLayout anchorLayout;
    /**
     * Non-null only while a pick popup exists. It is set in initPopwindow and cleared in the
     * delayed runnable after the animation.
     */
    private PopupWindow popupWindow;

    //选择配对之后的回调
    private PairStage3DetailListener listener;
    private PairQaAnswerComparePresenter presenter;
    /**
     * Ids of the last Q&A lookup. StartQAActivity passes userId to the question page, and
     * onActivityResult repeats the lookup with both.
     */
    private String userId, answerId;
    /**
     * The animator and maskIcon belong to the popup view built by the first initPopwindow call;
     * showPop reuses them whenever that popup is shown again.
     */
    private ObjectAnimator scaleAnimator;
    private ImageView maskIcon;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (PairStage3DetailListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pair_stage3, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            pair = getArguments().getParcelable("pair");
        }
        // Created before the click listeners are registered below, so every Q&A click finds a
        // presenter.
        presenter = new PairQaAnswerComparePresenter(this);
        //anchor
        anchorLayout = (RelativeLayout) getView().findViewById(R.id.pair_stage3_detail_left_layout);

        ImageView mStageIco = (ImageView) getView().findViewById(R.id.pair_detail_stage3_tag);
        TextView mLeftNick = (TextView) getView().findViewById(R.id.pair_detail_left_nick);

        ImageView mLeftIcon = (ImageView) getView().findViewById(R.id.pair_stage3_detail_left_icon);
        getView().findViewById(R.id.pair_stage3_detail_left_icon_mask);
        ImageView mLeftVip = (ImageView) getView().findViewById(R.id.pair_stage3_detail_left_icon_vip);
        TextView mLeftAge = (TextView) getView().findViewById(R.id.pair_stage3_detail_left_age);
        TextView mLeftArea = (TextView) getView().findViewById(R.id.pair_stage3_detail_left_area);
        TextView mLeftCarrer = (TextView) getView().findViewById(R.id.pair_stage3_detail_left_career);
        TextView mLeftHeight = (TextView) getView().findViewById(R.id.pair_stage3_detail_left_height);


        ImageView mLeftGift = (ImageView) getView().findViewById(R.id.pair_detail_stage3_left_gift);
        TextView mLeftGiftPrice = (TextView) getView().findViewById(R.id.pair_stage3_detail_left_gift_price);

        TextView mRightNick = (TextView) getView().findViewById(R.id.pair_detail_right_nick);

        ImageView mRightIcon = (ImageView) getView().findViewById(R.id.pair_stage3_detail_right_icon);
        getView().findViewById(R.id.pair_stage3_detail_right_icon_mask);
        ImageView mRightVip = (ImageView) getView().findViewById(R.id.pair_stage3_detail_right_icon_vip);
        TextView mRightAge = (TextView) getView().findViewById(R.id.pair_stage3_detail_right_age);
        TextView mRightArea = (TextView) getView().findViewById(R.id.pair_stage3_detail_right_area);
        TextView mRightCarrer = (TextView) getView().findViewById(R.id.pair_stage3_detail_right_career);
        TextView mRightHeight = (TextView) getView().findViewById(R.id.pair_stage3_detail_right_height);

        ImageView mRightGift = (ImageView) getView().findViewById(R.id.pair_detail_stage3_right_gift);
        TextView mRightGiftPrice = (TextView) getView().findViewById(R.id.pair_stage3_detail_right_gift_price);


        getView().findViewById(R.id.pair_detail_left_btn).setOnClickListener(this);

        getView().findViewById(R.id.pair_detail_right_btn).setOnClickListener(this);

        getView().findViewById(R.id.pair_stage3_detail_left_qa_btn).setOnClickListener(this);
        getView().findViewById(R.id.pair_stage3_detail_right_qa_btn).setOnClickListener(this);
        getView().findViewById(R.id.pair_stage3_detail_left_layout).setOnClickListener(this);
        getView().findViewById(R.id.pair_stage3_detail_right_layout).setOnClickListener(this);

        if (pair != null) {
            // One catch covers the whole binding. A failing getter or resource lookup stops the
            // binding at that point and only logs; views already filled keep their values.
            try {
                // Only steps 3 and 4 set the stage tag; any other step keeps the layout's
                // background.
                switch (pair.getStep()) {
                    case 3:
                        mStageIco.setBackgroundResource(R.drawable.pair_stage_3);
                        break;
                    case 4:
                        mStageIco.setBackgroundResource(R.drawable.pair_stage_4);
                        break;
                }

                mLeftNick.setText(pair.getNickName1());
                if (!StringUtil.isEmpty(pair.getUserIcon1())) {
                    PicassoUtil.loadAvatarImg(pair.getUserIcon1(), mLeftIcon, UIUtils.dip2px(113), UIUtils.dip2px(113),
                            R.drawable.default_usericon, R.drawable.default_usericon);
                }

                mLeftAge.setText("年龄 : " + pair.getAge1() + "岁");
                mLeftArea.setText("地区 : " + pair.getArea1());
                // An empty industry shows a placeholder phrase instead of a blank value.
                if (StringUtil.isEmpty(pair.getIndustry1())) {
                    mLeftCarrer.setText("职业 : 你猜咯");
                } else {
                    mLeftCarrer.setText("职业 : " + pair.getIndustry1());
                }
                // A height of 0 is treated as unknown and shows a placeholder phrase.
                if (pair.getHeight1() == 0) {
                    mLeftHeight.setText("身高 : 来问我吧");
                } else {
                    mLeftHeight.setText("身高 : " + pair.getHeight1());
                }

                // With a gift image, the gift is loaded at 64x60dp, a price of 0 shows a free
                // label, any other price shows the number with a currency suffix, and the text is
                // red. Without an image, the label and text colour change to grey and the
                // empty-gift drawable is used.
                if (!StringUtil.isEmpty(pair.getGiftImg1())) {
                    PicassoUtil.loadSourceImg(pair.getGiftImg1(), mLeftGift, UIUtils.dip2px(64), UIUtils.dip2px(60), R.drawable.gift_emplty, R.drawable.gift_emplty);
                    if (pair.getPrice1() == 0) {
                        mLeftGiftPrice.setText("免费");
                    } else {
                        mLeftGiftPrice.setText(pair.getPrice1() + "贝币");
                    }
                    mLeftGiftPrice.setTextColor(getResources().getColor(R.color.color_F75555));
                } else {
                    mLeftGiftPrice.setText("还没有赠送礼物");
                    mLeftGiftPrice.setTextColor(getResources().getColor(R.color.color_b4b4b4));
                    mLeftGift.setBackgroundResource(R.drawable.gift_emplty);
                }

                mRightNick.setText(pair.getNickName2());
                if (!StringUtil.isEmpty(pair.getUserIcon2())) {
                    PicassoUtil.loadAvatarImg(pair.getUserIcon2(), mRightIcon, UIUtils.dip2px(113), UIUtils.dip2px(113), R.drawable.default_usericon, R.drawable.default_usericon);
                }

                mRightAge.setText("年龄 : " + pair.getAge2() + "岁");
                mRightArea.setText("地区 : " + pair.getArea2());
                if (StringUtil.isEmpty(pair.getIndustry2())) {
                    mRightCarrer.setText("职业 : 你猜咯");
                } else {
                    mRightCarrer.setText("职业 : " + pair.getIndustry2());
                }
                if (pair.getHeight2() == 0) {
                    mRightHeight.setText("身高 : 来问我吧");
                } else {
                    mRightHeight.setText("身高 : " + pair.getHeight2());
                }
                if (!StringUtil.isEmpty(pair.getGiftImg2())) {
                    PicassoUtil.loadSourceImg(pair.getGiftImg2(), mRightGift, UIUtils.dip2px(64), UIUtils.dip2px(60), R.drawable.gift_emplty, R.drawable.gift_emplty);
                    if (pair.getPrice2() == 0) {
                        mRightGiftPrice.setText("免费");
                    } else {
                        mRightGiftPrice.setText(pair.getPrice2() + "贝币");
                    }
                    mRightGiftPrice.setTextColor(getResources().getColor(R.color.color_F75555));
                } else {
                    mRightGiftPrice.setText("还没有赠送礼物");
                    mRightGiftPrice.setTextColor(getResources().getColor(R.color.color_b4b4b4));
                    mRightGift.setBackgroundResource(R.drawable.gift_emplty);
                }

                // A positive VIP level also turns the nickname red. The else branch only hides the
                // badge and leaves the nickname colour unchanged.
                if (pair.getVipLevel1() > 0) {
                    mLeftVip.setVisibility(View.VISIBLE);
                    mLeftNick.setTextColor(getResources().getColor(R.color.color_F75555));
                } else {
                    mLeftVip.setVisibility(View.GONE);
                }

                if (pair.getVipLevel2() > 0) {
                    mRightVip.setVisibility(View.VISIBLE);
                    mRightNick.setTextColor(getResources().getColor(R.color.color_F75555));
                } else {
                    mRightVip.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "some error in bindle data to ui");
            }
        } else {
            LogUtil.e(TAG, "the stage3 pair is null ");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pair_detail_left_btn:
                // The flags are written before the popup opens, so the pair already holds the
                // choice when onStage3Like fires. The 1/0 pattern is the same one
                // PairStage2SuccessFragment reads as "user 1 only".
                if (pair != null) {
                    pair.setPidCheck1(1); //选择user1,更新配对数据
                    pair.setPidCheck2(0);
                }
                // Each side uses its own mask layout; both must contain
                // pair_result_mask_layout_icon.
                initPopwindow(R.layout.pair_select_mask_layout_left);
                break;
            case R.id.pair_detail_right_btn:
                if (pair != null) {
                    pair.setPidCheck1(0);
                    pair.setPidCheck2(1); //选择user2,更新配对数据
                }
                initPopwindow(R.layout.pair_select_mask_layout_right);
                break;
            case R.id.pair_stage3_detail_left_layout:
                if (pair != null) {
                    openHerSpace(String.valueOf(pair.getPid1()));
                }
                break;
            case R.id.pair_stage3_detail_left_qa_btn:
                if (pair != null) {
                    // The ids are saved before the request, because the presenter callbacks and
                    // onActivityResult read them later.
                    userId = String.valueOf(pair.getPid1());
                    answerId = pair.getAnswerId1();
                    presenter.getOaById(String.valueOf(pair.getPid1()), pair.getAnswerId1());
                }

                break;
            case R.id.pair_stage3_detail_right_layout:
                if (pair != null) {
                    openHerSpace(String.valueOf(pair.getPid2()));
                }
                break;
            case R.id.pair_stage3_detail_right_qa_btn:
                if (pair != null) {
                    userId = String.valueOf(pair.getPid2());
                    answerId = pair.getAnswerId2();
                    presenter.getOaById(String.valueOf(pair.getPid2()), pair.getAnswerId2());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Passes the user id as a string under KEY_USERID.
     */
    private void openHerSpace(String uId) {
        Intent intent = new Intent(getActivity(), HerSpaceActivity.class);
        intent.putExtra("KEY_USERID", uId);
        startActivity(intent);
    }

    @Override
    public void setData(CommonQAView commonQAView) {
        // A null result does nothing. Otherwise the whole CommonQAView is sent to the compare page
        // under the "lookUserId" key.
        if (commonQAView != null) {
            Intent intent = new Intent(getActivity(), PairQaAnswerCompareActivity.class);
            intent.putExtra("lookUserId", commonQAView);
            startActivity(intent);
        }

    }

    @Override
    public void StartQAActivity(QaView qaView) {
        LogUtil.i(TAG, "don't hava common question !!");
        //去提问页面
        if (qaView != null && !StringUtil.isEmpty(userId)) {
            Intent intent = new Intent(getActivity(), QAActivity.class);
            intent.putExtra("KEY_LOOKUSERID", userId);
            intent.putExtra("KEY_PARCELABLE_QUESTION_QAVIEW", qaView);
            intent.putExtra("key_from", true);
            startActivityForResult(intent, 2);
        } else {
            LogUtil.e(TAG, "the qaView is null !");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repeats the last lookup with the saved ids only when the question page returns a result:
        // it sets 2 once the question is answered, and a back press cancels.
        if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
            presenter.getOaById(userId, answerId);
        }
    }

    /**
     * A second tap while a popup still exists dismisses that popup and shows it again with its
     * existing view and animator, so that call's layoutId has no effect.
     */
    public void initPopwindow(int layoutId) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            showPop();
            return;
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View popView = inflater.inflate(layoutId, null);
        maskIcon = (ImageView) popView.findViewById(R.id.pair_result_mask_layout_icon);
        // Scales the icon horizontally from 0 to full width over 500ms. The pivot is the view's
        // default, its centre.
        scaleAnimator = ObjectAnimator.ofFloat(maskIcon, "scaleX", 0f, 1f);
        scaleAnimator.setDuration(500);
        scaleAnimator.addListener(new MyAmimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // When the animation ends, the popup is dismissed and cleared, and the host is
                // notified; both steps are posted 200ms later, so the full-width icon stays
                // visible briefly.
                if (listener != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            listener.onStage3Like(); //回调出去
                        }
                    }, 200);
                }
            }
        });

        // Full-screen and focusable, so it takes touches and key events while shown.
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        showPop();


    }

    /**
     * Requires popupWindow to be non-null. The popup is shown at the left edge with no offset, and
     * the animation starts 200ms later, once the window is attached; the icon is made visible just
     * before scaling.
     */
    public void showPop() {
        popupWindow.showAtLocation(anchorLayout, Gravity.LEFT, 0, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scaleAnimator != null) {
                    maskIcon.setVisibility(View.VISIBLE);
                }
                scaleAnimator.start();
            }
        }, 200);
    }

    /**
     * Implemented by the host activity and called after the user has picked a side and the pick
     * animation has finished.
     */
    public interface PairStage3DetailListener {
        public void onStage3Like();
    }
}
