/*
 * Shows two candidate users side by side for one pairing round and lets the viewer like one of
 * them. onAttach takes the host activity as the listener. onActivityCreated reads a parcelable
 * pair and a round count from the arguments, binds the views and fills both sides. onClick sends
 * taps on a profile area to that user's space, or records the pick on the pair object and starts a
 * heart burst. The listener is told about the pick 800 ms later. A touch listener on the heart
 * layout saves the press position in static fields, and the burst starts from that point.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.heartanim.HeartLayout;
import com.midenix.peanut.heartanim.ScreenUtil;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;

import java.util.Random;

/**
 * Implementing OnClickListener lets the two profile areas and two like buttons share one onClick,
 * which tells them apart by view id.
 */
public class PairStage1DetailFragment extends BaseFragment implements View.OnClickListener {

    private ImageView leftVipIcon, rightVipIcon ;
    private TextView leftNickText, rightNickText, leftAgeText, rightAgeText, leftAreaText, leftCareerText, leftHeightText ;
    private TextView rightAreaText, rightCareerText, rightHeightText ;
    private ImageView leftIcon, rightIcon ;
    private View leftLine ;
    private TextView refreshTimeText ;
    private RelativeLayout detailLayout ;

    private PairStage1DetailListener listener ;
    private UserRoundPairView pairView ;

    /**
     * Each new view binding replaces it, and the delayed heart runnables use whichever layout it
     * holds when they run.
     */
    public HeartLayout heartLayout;
    /**
     * Holds 28 entries, and playLikeAnimation picks from it with nextInt(28). Removing entries
     * would make some picks go past the end of the array.
     */
    int[] heartDrawables = {R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3, R.drawable.colorheart_4,
            R.drawable.colorheart_5, R.drawable.colorheart_6, R.drawable.colorheart_7, R.drawable.colorheart_8,
            R.drawable.colorheart_9, R.drawable.colorheart_10, R.drawable.colorheart_11, R.drawable.colorheart_12,
            R.drawable.colorheart_13, R.drawable.colorheart_14, R.drawable.colorheart_15, R.drawable.colorheart_16,
            R.drawable.colorheart_17, R.drawable.colorheart_18, R.drawable.colorheart_19, R.drawable.colorheart_20,
            R.drawable.colorheart_21, R.drawable.colorheart_22, R.drawable.colorheart_23, R.drawable.colorheart_24,
            R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27, R.drawable.colorheart_28};


    /**
     * Set true when a like starts, so a second tap on either button is ignored. It is set back to
     * false only after a data bind completes without an exception.
     */
    private boolean selectionMade = false ;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the heart layout. Being static, they are
     * shared by every instance of this fragment. They stay 0 until some press is recorded.
     */
    public static float pointX ;
    public static float pointY ;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here makes a host without the interface fail at attach time. Later calls to
        // onSelectLikeUser then need no type check.
        try {
            listener = (PairStage1DetailListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pair_stage1, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, pairView stays null and selectRoundCount stays 0. Binding is then
        // skipped and only an error is logged.
        if (getArguments() != null) {
            pairView = (UserRoundPairView) getArguments().getParcelable("pair");
            selectRoundCount = getArguments().getInt("selectRcount");
        }

        View rootView = getView() ;
        refreshTimeText = (TextView) rootView.findViewById(R.id.pair_top_refresh_time);
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.pair_detail_layout);

        leftLine = rootView.findViewById(R.id.pair_left_line);

        leftNickText = (TextView) rootView.findViewById(R.id.pair_detail_left_nick);
        leftIcon = (ImageView) rootView.findViewById(R.id.pair_detail_left_icon);
        leftAgeText = (TextView) rootView.findViewById(R.id.pair_detail_left_age);
        leftAreaText = (TextView) rootView.findViewById(R.id.pair_detail_left_area);
        leftCareerText = (TextView) rootView.findViewById(R.id.pair_detail_left_career);
        leftHeightText = (TextView) rootView.findViewById(R.id.pair_detail_left_height);

        rightNickText = (TextView) rootView.findViewById(R.id.pair_detail_right_nick);
        rightIcon = (ImageView) rootView.findViewById(R.id.pair_detail_right_icon);
        rightAgeText = (TextView) rootView.findViewById(R.id.pair_detail_right_age);
        rightAreaText = (TextView) rootView.findViewById(R.id.pair_detail_right_area);
        rightCareerText = (TextView) rootView.findViewById(R.id.pair_detail_right_career);
        rightHeightText = (TextView) rootView.findViewById(R.id.pair_detail_right_height);

        getView().findViewById(R.id.pair_detail_left_btn).setOnClickListener(this);
        getView().findViewById(R.id.pair_detail_right_btn).setOnClickListener(this);
        rootView.findViewById(R.id.pair_detail_left_layout).setOnClickListener(this);
        rootView.findViewById(R.id.pair_detail_right_layout).setOnClickListener(this);
        leftVipIcon = (ImageView) rootView.findViewById(R.id.pair_detail_left_icon_vip);
        rightVipIcon = (ImageView) rootView.findViewById(R.id.pair_detail_right_icon_vip);

        heartLayout = (HeartLayout) rootView.findViewById(R.id.heart_layout);
        // Returning false leaves the event unconsumed, so the layout's normal touch handling still
        // runs; the listener only records the press point.
        heartLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pointX = event.getRawX();
                        pointY = event.getRawY();
                        break;
                }
                return false;
            }
        });


        if (pairView != null) {
            // Any exception while binding is caught and logged, which can leave the screen half
            // filled. selectionMade is then not reset.
            try {

                // Only step 1 shows the top banner, filled with the remaining count from the
                // arguments.
                if (pairView.getStep() == 1) {
                    //是否显示刷新时间
                    getView().findViewById(R.id.pair_top_refresh_layout).setVisibility(View.VISIBLE);
                    refreshTimeText.setText(getString(R.string.pair_r1_top_text, String.valueOf(selectRoundCount)));
                }

                int step = pairView.getStep();
                ImageView i = (ImageView) getView().findViewById(R.id.pair_detail_stage_tag);
                // A step outside 1 to 4 leaves the stage tag with whatever background the layout
                // gave it.
                switch (step) {
                    case 1:
                        i.setBackgroundResource(R.drawable.pair_stage_1);
                        break;
                    case 2:
                        i.setBackgroundResource(R.drawable.pair_stage_2);
                        break;
                    case 3:
                        i.setBackgroundResource(R.drawable.pair_stage_3);
                        break;
                    case 4:
                        i.setBackgroundResource(R.drawable.pair_stage_4);
                        break;
                }

                leftNickText.setText(pairView.getNickName1());
                // Nothing is loaded when the URL is empty, so the icon keeps its layout image.
                // Loading uses a 113 dp square and passes pair_img_default for both fallback
                // drawables.
                if (!StringUtil.isEmpty(pairView.getUserIcon1())) {
                    PicassoUtil.loadRoundCornerImg(pairView.getUserIcon1(), leftIcon, UIUtils.dip2px(113), UIUtils.dip2px(113), R.drawable.pair_img_default, R.drawable.pair_img_default);
                }
                leftAgeText.setText("年龄 : " + pairView.getAge1() + "岁");
                leftAreaText.setText("地区 : " + pairView.getArea1());
                if (StringUtil.isEmpty(pairView.getIndustry1())) {
                    leftCareerText.setText("职业 : 你猜吖");
                } else {
                    leftCareerText.setText("职业 : " + pairView.getIndustry1());
                }
                // A height of 0 means no value, so a prompt text is shown instead of a number.
                if (pairView.getHeight1() == 0) {
                    leftHeightText.setText("身高 : 来问我吧");
                } else {
                    leftHeightText.setText("身高 : " + pairView.getHeight1());
                }

                rightNickText.setText(pairView.getNickName2());
                if (!StringUtil.isEmpty(pairView.getUserIcon2())) {
                    PicassoUtil.loadRoundCornerImg(pairView.getUserIcon2(), rightIcon, UIUtils.dip2px(113), UIUtils.dip2px(113), R.drawable.pair_img_default, R.drawable.pair_img_default);
                }
                rightAgeText.setText("年龄 : " + pairView.getAge2() + "岁");
                rightAreaText.setText("地区 : " + pairView.getArea2());
                if (StringUtil.isEmpty(pairView.getIndustry2())) {
                    rightCareerText.setText("职业 : 你猜吖");
                } else {
                    rightCareerText.setText("职业 : " + pairView.getIndustry2());
                }
                if (pairView.getHeight2() == 0) {
                    rightHeightText.setText("身高 : 来问我吧");
                } else {
                    rightHeightText.setText("身高 : " + pairView.getHeight2());
                }

                // A level above 0 shows the badge and recolours the nickname. Otherwise only the
                // badge is hidden, and the text colour is not reset.
                if (pairView.getVipLevel1() > 0) {
                    leftVipIcon.setVisibility(View.VISIBLE);
                    leftNickText.setTextColor(getResources().getColor(R.color.color_F75555));
                } else {
                    leftVipIcon.setVisibility(View.GONE);
                }
                if (pairView.getVipLevel2() > 0) {
                    rightVipIcon.setVisibility(View.VISIBLE);
                    rightNickText.setTextColor(getResources().getColor(R.color.color_F75555));
                } else {
                    rightVipIcon.setVisibility(View.GONE);
                }

                // Re-enables liking only once every field above was bound without an exception.
                selectionMade = false ;

            } catch (Exception e) {
                LogUtil.e(TAG, "some error in bindle data to ui");
            }
        } else {
            LogUtil.e(TAG, "the pair is null!!");
        }

    }

    /**
     * Round count passed in as "selectRcount". playLikeAnimation only displays this value minus
     * one and never changes the field.
     */
    private int selectRoundCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pair_detail_left_layout:
                if (pairView != null) {
                    openUserSpace(String.valueOf(pairView.getPid1()));
                }
                break ;
            case R.id.pair_detail_left_btn:
                // A like needs a listener, a pair and no earlier pick. Otherwise the tap does
                // nothing.
                if (listener != null && pairView != null && !selectionMade) {
                    // The pick is stored as check flags on the pair object: 1 for the chosen side
                    // and 0 for the other.
                    pairView.setPidCheck1(1);
                    pairView.setPidCheck2(0);
                    playLikeAnimation();
                }
                break ;
            case R.id.pair_detail_right_layout:
                if (pairView != null) {
                    openUserSpace(String.valueOf(pairView.getPid2()));
                }
                break ;
            case R.id.pair_detail_right_btn:
                if (listener != null && pairView != null && !selectionMade) {
                    pairView.setPidCheck1(0);
                    pairView.setPidCheck2(1);
                    playLikeAnimation();
                }
                break ;
        }
    }

    /**
     * The id goes to HerSpaceActivity as a string under "KEY_USERID".
     */
    private void openUserSpace(String userId) {
        Intent intent = new Intent(getActivity(), HerSpaceActivity.class);
        intent.putExtra("KEY_USERID", userId);
        startActivity(intent);
    }

    /**
     * Updates the banner, locks further picks, launches the hearts and schedules the listener
     * callback. Callers must make sure pairView is not null.
     */
    private void playLikeAnimation() {
        //如果是第一步，刷新次数-1
        if (pairView.getStep() == 1) {
            // With a count of 3 the banner shows 2. With a count of 0, the -1 is clamped so the
            // banner shows 0.
            int count = selectRoundCount - 1 ;
            if (count < 0) {
                count = 0 ;
            }

            refreshTimeText.setText(getString(R.string.pair_r1_top_text, String.valueOf(count)));
        }

        // Locked before anything is scheduled, so taps during the 800 ms delay cannot start a
        // second like.
        selectionMade = true;
        // Screen height minus the raw touch Y. For example, a 1920 px screen and pointY of 1500
        // give 420, which is the vertical value passed to addHeart.
        final float heigth = ScreenUtil.getScreenHeightInPx(getActivity()) - pointY;
        // Posts six batches at 0, 130, 260, 390, 520 and 650 ms. Each batch adds three hearts with
        // random drawables, for 18 hearts in all.
        for (int i = 0; i < 6; i++) {
            heartLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    heartLayout.addHeart(heartDrawables[new Random().nextInt(28)], pointX, heigth);
                    heartLayout.addHeart(heartDrawables[new Random().nextInt(28)], pointX, heigth);
                    heartLayout.addHeart(heartDrawables[new Random().nextInt(28)], pointX, heigth);
                }
            }, i * 130);
        }

        // Fires at 800 ms, after the last batch at 650 ms. If the activity is gone or finishing,
        // the callback is skipped, so the listener is not called for a dead screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                heartLayout.clearAnimation();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                listener.onSelectLikeUser();
            }
        }, 800);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The host activity must implement this. onSelectLikeUser is called once per like, 800 ms
     * after the tap; by then the pair object already carries the check flags.
     */
    public interface PairStage1DetailListener {
        void onSelectLikeUser() ;
    }
}
